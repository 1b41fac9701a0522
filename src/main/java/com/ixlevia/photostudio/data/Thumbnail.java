/*
 * Gives a thumbnail's id, pack id, custom flag and icon bitmap, with a way to clear the icon.
 */
package com.ixlevia.photostudio.data;

import android.graphics.Bitmap;

/**
 * A template's miniature picture.
 */
public interface Thumbnail {
    boolean isCustom();

    int getPackId();

    void clearIcon();

    Bitmap getIcon();

    int getId();
}
