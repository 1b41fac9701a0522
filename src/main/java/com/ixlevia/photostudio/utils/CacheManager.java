/*
 * One shared LruCache of bitmaps keyed by string. Entries are sized in bytes, so once the total
 * passes 8 MB the least recently used ones are evicted. clear empties it.
 */
package com.ixlevia.photostudio.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Thumbnails in memory, by key, up to 8 MB.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting bytes makes the 8 * 1024 * 1024 limit a byte limit. A single bitmap larger
            // than that is evicted as soon as it is put.
            return value.getByteCount();
        }
    };

    public static CacheManager getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
