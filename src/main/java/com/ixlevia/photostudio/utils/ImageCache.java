/*
 * initCache must run first to set the directory and byte limit. put and get both resolve key +
 * ".png" inside that directory. Each put writes the bitmap as PNG and then trims the folder.
 * Trimming deletes the oldest files by modification time until the total fits. A failed write is
 * logged and the trim still runs. get returns null for a missing file.
 */
package com.ixlevia.photostudio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache of bitmaps, one PNG file a key. Past its size the oldest files go first.
 */
public class ImageCache {
    private static File cacheDir;
    private static long maxBytes;

    public static File getCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static void initCache(Context context, File dir, int maxSize) {
        dir.mkdirs();
        cacheDir = dir;
        maxBytes = maxSize;
    }

    public static void put(String key, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(new File(cacheDir, key + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorReporter.logException(e);
        }
        trim();
    }

    public static Bitmap get(String key) {
        File file = new File(cacheDir, key + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private static void trim() {
        // Every file in the folder is counted, not only the cache's own .png files.
        File[] files = cacheDir.listFiles();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Oldest first. Example: a limit of 100 KB with files of 60, 50 and 40 KB from oldest to
        // newest gives a total of 150; deleting the 60 KB file leaves 90, and the loop stops.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > maxBytes && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
