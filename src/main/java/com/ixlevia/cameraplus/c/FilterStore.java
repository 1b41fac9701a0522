/*
 * Persists each filter's title and selected flag in the private "filters" preferences, under the
 * keys "title" plus id and "selected" plus id, and reads them back as a FilterInfo. One shared
 * instance is created on first use.
 */
package com.ixlevia.cameraplus.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlevia.cameraplus.b.FilterInfo;
import com.ixlevia.cameraplus.b.FilterManager;
import com.ixlevia.cameraplus.core.CameraApplication;

/**
 * Keeps each filter pack's title and selection across restarts.
 */
public class FilterStore {
    private static FilterStore instance;

    public static FilterStore getInstance() {
        if (instance == null) {
            instance = new FilterStore();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return CameraApplication.getContext().getSharedPreferences("filters", Context.MODE_PRIVATE);
    }

    public boolean exists(int id) {
        // Only the title key is checked; saveFilter always writes both keys together.
        return preferences().contains("title" + id);
    }

    public FilterInfo loadFilter(int id) {
        // A missing title reads as "" and a missing selection as false.
        FilterInfo info = new FilterInfo(id, preferences().getString("title" + id, ""), FilterManager.getPackName(id));
        info.setSelected(preferences().getBoolean("selected" + id, false));
        return info;
    }

    public void saveFilter(int id, String title, boolean selected) {
        // Both keys go in one edit; apply writes them to disk asynchronously.
        preferences().edit().putString("title" + id, title).putBoolean("selected" + id, selected).apply();
    }
}
