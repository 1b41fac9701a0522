package com.ixlevia.common.media;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

/**
 * The device's media library (the media store), by file path.
 */
public class MediaLibrary {

    public static void addToLibrary(Context context, String path, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    public static void removeFromLibrary(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }
}
