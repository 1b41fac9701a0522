/*
 * Gives a template id a thumbnail whose bitmap is kept in the shared ImageCache, keyed by the id's
 * decimal string.
 */
package com.ixlevia.cameraplus.data;

import android.graphics.Bitmap;

import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.photostudio.data.Thumbnail;
import com.ixlevia.photostudio.utils.ImageCache;

import java.io.File;

public class TemplateMiniature implements Thumbnail {
    private int templateId;
    static {
        File cacheDir = ImageCache.getCacheDir(CameraApplication.getContext(), "template_thumbs");
        ImageCache.initCache(CameraApplication.getContext(), cacheDir, 10 * 1024 * 1024);
    }
    
    public TemplateMiniature(int templateId) {
        this.templateId = templateId;
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @Override
    public int getPackId() {
        return 0;
    }

    /**
     * Does nothing, so getIcon still returns whatever entry cacheIcon stored.
     */
    @Override
    public void clearIcon() {

    }
    public static void storeIcon(String key, Bitmap icon) {
        ImageCache.put(key, icon);
    }

    public static Bitmap loadIcon(String key) {
        return ImageCache.get(key);
    }

    public void cacheIcon(Bitmap icon) {
        // A null icon is skipped, so it never replaces a stored entry; template 42 is stored under
        // the key "42".
        if (icon != null) {
            TemplateMiniature.storeIcon(String.valueOf(templateId), icon);
        }
    }

    @Override
    public Bitmap getIcon() {
        return loadIcon(String.valueOf(templateId));
    }

    @Override
    public int getId() {
        return templateId;
    }
}
