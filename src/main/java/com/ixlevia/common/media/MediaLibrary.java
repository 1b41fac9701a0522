package com.ixlevia.common.media;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixlevia.cameraplus.core.CameraApplication;

/**
 * The device's media library (the media store). Files are added by name to the Pictures folder,
 * and known by the path that the library gives them.
 */
public class MediaLibrary {

    /** Adds an empty image to the library's Pictures folder; its content is written to the uri. */
    public static Uri addToLibrary(Context context, String name, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The file path of a library item, or null. */
    public static String getPath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static void removeFromLibrary(Context context, String path) {
        long id = CameraApplication.getMediaId(Uri.parse(path));
        if (id != -1) {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), null, null);
        }
    }
}
