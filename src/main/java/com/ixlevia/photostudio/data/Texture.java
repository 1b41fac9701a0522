/*
 * Describes a texture by id and pack id, with an optional local path, URL, big flag and last-used
 * time, and supplies its thumbnail. When a texture has a path or URL, getIcon decodes the icon
 * from that stream unless TextureUtils marks the id as cache-backed. In every other case the icon
 * comes from a static cache in "tex_thumbnails3", which is created when the class loads, after any
 * "tex_thumbnails2" folder has been deleted. The cache is written only when the "USE_CACHE2"
 * setting is on or the id is always cached. equals and hashCode compare only id and pack id.
 */
package com.ixlevia.photostudio.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.utils.FileIOTools;
import com.ixlevia.photostudio.utils.ImageCache;
import com.ixlevia.photostudio.utils.TextureUtils;

import java.io.File;
import java.io.InputStream;

public class Texture implements Thumbnail {
	private String url;
	private String path;
	private boolean big;
	private int id;
	private int packId;
	private long lastUsed;
	private static ImageCache cache;

    static {
        // Remove the previous thumbnail cache folder
        try {
            File folder = ImageCache.getDiskCacheDir(PhotoStudioApp.getContext(), "tex_thumbnails2");
            if (folder != null && folder.exists()) {
            	FileIOTools.deleteRecursive(folder);
            }
        } catch (Exception ignored) {
        }
        File folder = ImageCache.getDiskCacheDir(PhotoStudioApp.getContext(), "tex_thumbnails3");
        cache = ImageCache.create(PhotoStudioApp.getContext(), folder, 1024 * 10240, true);
    }

    public Texture(int id, int packId) {
        this(id, packId, false);
    }

	public Texture(int id, int packId, boolean big) {
		this.id = id;
		this.packId = packId;
		this.big = big;
	}

	/**
	 * This constructor goes through setPath and leaves packId at 0; the next one assigns path
	 * directly and also takes a pack id.
	 */
	public Texture(int id, String path) {
		this.id = id;
		setPath(path);
	}

	public Texture(int id, String path, int packId) {
		this.id = id;
		this.packId = packId;
		this.path = path;
	}

	public static void putCachedBitmap(String key, Bitmap bitmap) {
        // The key is parsed as an int only when USE_CACHE2 is off, because the check
        // short-circuits; in that case a non-numeric key throws NumberFormatException. Keys from
        // saveIcon are always numeric.
        if (cache != null && !cache.containsKey(key) && (PhotoStudioApp.getSettings().getBoolean("USE_CACHE2") || TextureUtils.isAlwaysCached(Integer.parseInt(key))))
            cache.put(key, bitmap);
    }

    public static void removeCachedBitmap(int id) {
        if (cache != null) {
            cache.remove(String.valueOf(id));
        }
    }

	public static Bitmap getCachedBitmap(String key) {
		if (cache != null) {
			return cache.getBitmap(key);
		}
		return null;
	}

	public static ImageCache getCache() {
		return cache;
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
	public void removeFromFavorite() {
		// Clears the favorite by writing "0" under a key built from the id, for example
		// "FAVORITE_TEXTURE_BG:12" for id 12.
		PhotoStudioApp.getSettings().setString("FAVORITE_TEXTURE_BG:" + getId(), "0");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		// Because the classes must match exactly, a subclass instance never equals a plain
		// Texture, even when the ids match.
		if (getClass() != o.getClass()) return false;
		Texture other = (Texture) o;
		if (id != other.id) return false;
		return packId == other.packId;
	}

	@Override
	public Bitmap getIcon() {
		// Decodes from a stream only for textures that have a path or URL and whose id neither
		// uses a cached icon nor is always cached; every other texture reads the cache.
		if ((path != null || url != null) && !TextureUtils.usesCachedIcon(id) && !TextureUtils.isAlwaysCached(id)) {
            InputStream fis = FileIOTools.openStream(PhotoStudioApp.getContext(), path, url);
            if (fis != null) {
                try {
                    return BitmapFactory.decodeStream(fis);
                } finally {
                    // The finally block closes the stream even if decoding throws; when openStream
                    // returns null, the method falls through and returns null.
                    FileIOTools.close(fis);
                }
            }
            FileIOTools.close(fis);
		} else {
			return getCachedBitmap(String.valueOf(id));
        }
        
		return null;
	}

	public long getLastUsed() {
		return lastUsed;
	}

	@Override
	public int hashCode() {
        // Matches equals by combining only id and packId: id 2 with pack 5 gives 33 * 31 + 5 =
        // 1028.
        return (31 + id) * 31 + packId;
    }

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	public boolean isBig() {
		return big;
	}


    @Override
    public int getId() {
        return id;
    }

    public boolean hasPath() {
		return path != null;
	}

	public void saveIcon(Bitmap bitmap) {
		if (bitmap != null) {
			putCachedBitmap(String.valueOf(id), bitmap);
		}
	}

	public void updateLastUsed() {
		// Stores wall-clock milliseconds, so values can be compared with other currentTimeMillis
		// readings.
		lastUsed = System.currentTimeMillis();
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "Texture [id=" + id + ", pack=" + packId + ", path=" + path + ", big=" + big + "]";
	}
}
