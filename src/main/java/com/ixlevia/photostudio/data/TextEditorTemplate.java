/*
 * Links a template id to a pack id and keeps its thumbnail in a static image cache in the
 * "txt_tmpl_thumbs" disk folder. The cache is created once, when the class loads, and all
 * instances share it. saveIcon and getIcon use the id's decimal string as the key, and every
 * access checks the cache for null first.
 */
package com.ixlevia.photostudio.data;

import android.graphics.Bitmap;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.utils.ImageCache;

import java.io.File;

public class TextEditorTemplate implements Thumbnail {
	private static ImageCache cache;

    static {
        File folder = ImageCache.getDiskCacheDir(PhotoStudioApp.getContext(), "txt_tmpl_thumbs");
        cache = ImageCache.create(PhotoStudioApp.getContext(), folder, 1024 * 10240);
    }

	private int id;
	private int packId;

	public TextEditorTemplate(int id, int packId) {
		this.id = id;
		this.packId = packId;
	}

	public static void putCachedBitmap(String key, Bitmap bitmap) {
        // The put is skipped when the key is already present, so the first thumbnail stored for an
        // id is the one that stays.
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
		return packId;
	}

	@Override
	public void removeFromFavorite() {}

	public void saveIcon(Bitmap bitmap) {
		// A null bitmap is ignored, so isCached stays false until a real bitmap has been saved.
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
