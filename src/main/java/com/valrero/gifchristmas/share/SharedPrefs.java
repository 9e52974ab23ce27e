/*
 * Reads and writes ints in a private preferences file. A missing key reads as 0. apply() saves in
 * the background, while the in-memory value changes at once.
 */
package com.valrero.gifchristmas.share;

import android.content.Context;

public class SharedPrefs {

    private static final String PREFS_NAME = "gifchristmas";
    public static final String MORE_APP_INDEX = "more_app_index";

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void save(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
