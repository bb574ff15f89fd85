/*
 * Keeps the app's default SharedPreferences in one static field behind typed getters and setters.
 * init must run before any other call; until then the field is null and every getter or put throws
 * a NullPointerException. Each put goes through apply(), which updates the in-memory values at
 * once and writes to disk in the background, so a get right after a put sees the new value. There
 * is no float getter: floats are read through getPreferences().
 */
package com.midador.tafseer.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: static access to its default SharedPreferences, set up once by
 * QuranApplication before any screen or listener reads it.
 */
public final class PreferenceStore {
    /**
     * Null until init runs.
     */
    private static SharedPreferences preferences;

    private PreferenceStore() {
    }

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // Each put opens its own editor, so two puts are two separate writes, not one atomic
        // change.
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
