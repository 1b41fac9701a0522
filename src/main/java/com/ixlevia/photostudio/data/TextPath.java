/*
 * Describes a text path item with two ids. id is the key for the thumbnail cache and for the raw
 * resource URI, and pathId selects the geometry that TextPathUtils builds. getPath builds the Path
 * on its first call, mirrors it when the id is in the mirrored set, and returns that same object
 * on every later call. This class only reads its "text_path" cache; none of its methods write to
 * it.
 */
package com.ixlevia.photostudio.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.utils.ImageCache;
import com.ixlevia.photostudio.utils.TextPathUtils;

import java.io.File;
import java.util.Locale;

public class TextPath implements Thumbnail {
	private static ImageCache cache;

    static {
        File folder = ImageCache.getDiskCacheDir(PhotoStudioApp.getContext(), "text_path");
        cache = ImageCache.create(PhotoStudioApp.getContext(), folder, 1024 * 10240);
    }

	/**
	 * Built once by getPath and then shared, so a caller that transforms the returned Path changes
	 * what every later call gets.
	 */
	private Path path;

	private int id;
	private int pathId;

    public TextPath(int id, int pathId) {
        this.id = id;
        this.pathId = pathId;
    }

    public static Bitmap getCachedBitmap(String key) {
        if (cache != null) {
            return cache.getBitmap(key);
        }
        return null;
    }

    @Override
    public int getId() {
        return id;
    }

	@Override
	public boolean isCached() {
		return cache != null && cache.containsKey(String.valueOf(id));
	}

    @Override
    public int getPackId() {
        return 0;
    }

    @Override
    public void removeFromFavorite() {}

    public int getPathId() {
        return pathId;
    }

    public Path getPath() {
		if (path == null) {
			path = TextPathUtils.createPath(pathId);
			// Some paths are mirrored horizontally around their center
			if (TextPathUtils.mirroredIds.contains(id)) {
				Matrix m = new Matrix();
				RectF r = new RectF();
				path.computeBounds(r, false);
				// Scaling x by -1 about the centre keeps the path inside the same bounds: with
				// bounds from x=10 to x=50 the centre is 30, so x=10 moves to 50.
				m.postScale(-1,1,r.centerX(),r.centerY());
				path.transform(m);
			}
		}
		return path;
	}

	public Uri getUri() {
        // Resource names are 1-based and padded to two digits: id 0 gives "/raw/txt_path01" and id
        // 11 gives "/raw/txt_path12".
        return Uri.parse("android.resource://" + PhotoStudioApp.getContext().getPackageName() + String.format(Locale.ENGLISH, "/raw/txt_path%1$02d", id + 1));
    }

	@Override
	public Bitmap getIcon() {
		return getCachedBitmap(String.valueOf(id));
	}
}
