package com.ixlevia.cameraplus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlevia.cameraplus.core.CameraApplication;

public class BitmapLoader {

    /**
     * Decodes a drawable resource scaled to the given width, keeping its aspect ratio. A null
     * context means the application's, a null config ARGB_8888.
     */
    public static Bitmap loadBitmap(Context context, int resId, int width, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(
                (context != null ? context : CameraApplication.getInstance()).getResources(), resId, options);
        if (bitmap == null || bitmap.getWidth() == width) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }
}
