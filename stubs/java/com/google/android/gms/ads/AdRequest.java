/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry here serves. It requests nothing;
 * only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
