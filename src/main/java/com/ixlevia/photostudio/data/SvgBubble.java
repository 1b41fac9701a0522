/*
 * Holds an id, a pack id, three size values and a favorite flag for one item. Its icon bitmap
 * lives in one image cache that all instances share, keyed by the id as a decimal string. The
 * cache is built once, when the class loads, in a "svg_bubble" disk folder. saveIcon and getIcon
 * both go through the static helpers, and those helpers check the cache for null, so a missing
 * cache makes lookups return null instead of throwing.
 */
package com.ixlevia.photostudio.data;

import android.graphics.Bitmap;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.utils.ImageCache;

import java.io.File;

public class SvgBubble implements Thumbnail {
	private static ImageCache cache;

    static {
        File folder = ImageCache.getDiskCacheDir(PhotoStudioApp.getContext(), "svg_bubble");
        // 1024 * 10240 is 10,485,760, the size value passed to ImageCache.create.
        cache = ImageCache.create(PhotoStudioApp.getContext(), folder, 1024 * 10240);
    }

	private int id;
	private int packId;
    private boolean favorite = false;

    private int sizeX;
    private int sizeY;
    private int sizeZ;

	public SvgBubble(int id, int packId, int sizeX, int sizeY, int sizeZ) {
		this.id = id;
		this.packId = packId;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
	}

	public SvgBubble(int id, int packId, int sizeX, int sizeY, int sizeZ, boolean favorite) {
		this.id = id;
		this.packId = packId;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
		this.favorite = favorite;
	}

	public static void putCachedBitmap(String key, Bitmap bitmap) {
        // An existing entry is never replaced, so if two puts use the same key, the first bitmap
        // stays.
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
		// The key is String.valueOf(id), so id 7 checks "7", the same key that saveIcon writes and
		// getIcon reads.
		return cache != null && cache.containsKey(String.valueOf(id));
	}

	@Override
	public int getPackId() {
		return packId;
	}

	@Override
	public void removeFromFavorite() {}

	public int getSizeY() {
        return sizeY;
    }

    public int getSizeZ() {
        return sizeZ;
    }

	@Override
	public Bitmap getIcon() {
		return getCachedBitmap(String.valueOf(id));
	}

	public int getSizeX() {
        return sizeX;
    }


	public boolean isFavorite() {return favorite;}

	public void saveIcon(Bitmap bitmap) {
		if (bitmap != null) {
			putCachedBitmap(String.valueOf(id), bitmap);
		}
	}

	@Override
	public int getId() {
		return id;
	}
}
