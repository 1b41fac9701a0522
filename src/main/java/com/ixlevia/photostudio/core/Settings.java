package com.ixlevia.photostudio.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept across restarts in SharedPreferences. Values are stored as strings; a
 * key never set reads as its default.
 */
public class Settings {
    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return "LAST_STICKER_ID".equals(key) ? -1 : 0;
        }
        return Integer.parseInt(value);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(preferences.getString(key, null));
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
