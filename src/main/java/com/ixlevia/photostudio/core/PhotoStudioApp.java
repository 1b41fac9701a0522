package com.ixlevia.photostudio.core;

import android.app.Application;
import android.content.Context;

/**
 * The application object as the photo-editor library sees it.
 */
public class PhotoStudioApp extends Application {
    private static PhotoStudioApp instance;
    private static Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = new Settings(this);
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Settings getSettings() {
        return settings;
    }
}
