/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves. The app only
 * declares a field of this type, so it has no members.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
