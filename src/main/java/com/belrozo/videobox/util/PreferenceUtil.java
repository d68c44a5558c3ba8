/*
 * Every save opens a new editor on the context that init stored, so init must run before any save.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saves values into the app's default shared preferences, on the Context given to init.
 */
public final class PreferenceUtil {
    private static Context context;

    private PreferenceUtil() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void saveStringValue(String key, String value) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit().putString(key, value).apply();
    }

    public static void saveBooleanValue(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences.Editor edit() {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
