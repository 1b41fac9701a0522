package com.ixlevia.util.media;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaFiles {
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "webm", "mkv", "mov", "m4v");

    /** True when the path names a video file, by its file type; null is no video. */
    public static boolean isVideo(String path) {
        return path != null && VIDEO_TYPES.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }
}
