/*
 * Represents a mask item with an id and a favorite flag. Its thumbnail sits in a static
 * "text_masks_thumbs" image cache keyed by the id's decimal string. saveIcon ignores null bitmaps,
 * and getIcon returns null when the cache is missing or has no entry for the id.
 */
package com.ixlevia.photostudio.data;

import android.graphics.Bitmap;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.utils.ImageCache;

import java.io.File;

public class TextMask implements Thumbnail {
	private static ImageCache cache;

    static {
        File folder = ImageCache.getDiskCacheDir(PhotoStudioApp.getContext(), "text_masks_thumbs");
        cache = ImageCache.create(PhotoStudioApp.getContext(), folder, 1024 * 10240);
    }

	private int id;
    /**
     * Set only by the constructor; removeFromFavorite leaves it unchanged.
     */
    private boolean favorite;

	public TextMask(int id, boolean favorite) {
		this.id = id;
        this.favorite = favorite;
	}

	public static void putCachedBitmap(String key, Bitmap bitmap) {
        if (cache != null && !cache.containsKey(key)) {
            cache.put(key, bitmap);
        }
    }

    public static Bitmap getCachedBitmap(String key) {
        if (cache != null) {
            return cache.getBitmap(key);
        }
        return null;
    }

	@Override
	public boolean isCached() {
		return cache != null && cache.containsKey(String.valueOf(id));
	}

	@Override
	public int getPackId() {
		// Masks carry no pack id, so every instance reports 0.
		return 0;
	}

	@Override
	public void removeFromFavorite() {}

    public boolean isFavorite() {
        return favorite;
    }

	public void saveIcon(Bitmap bitmap) {
		if (bitmap != null) {
			putCachedBitmap(String.valueOf(id), bitmap);
		}
	}

	@Override
	public Bitmap getIcon() {
		return getCachedBitmap(String.valueOf(id));
	}

	@Override
	public int getId() {
		return id;
	}
}
