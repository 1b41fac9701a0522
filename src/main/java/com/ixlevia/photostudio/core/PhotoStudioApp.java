/*
 * Keeps process-wide statics that are set in onCreate: the instance behind getContext, and the
 * Settings. getContext and getSettings give usable results only after onCreate has run. The
 * PackagesStore is created on the first getPackageStore call and reused after that.
 */
package com.ixlevia.photostudio.core;

import android.app.Application;
import android.content.Context;

import com.ixlevia.photostudio.utils.packs.PackagesStore;

/**
 * The application object as the photo-editor library sees it.
 */
public class PhotoStudioApp extends Application {
    private static PhotoStudioApp instance;
    private static Settings settings;
    private static PackagesStore packageStore;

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

    public static PackagesStore getPackageStore() {
        if (packageStore == null) {
            packageStore = new PackagesStore();
        }
        return packageStore;
    }
}
