package com.ixlevia.cameraplus.utils;

import android.hardware.Camera;
import android.util.Log;

import com.ixlevia.cameraplus.visual.components.CameraViewfinder;
import com.ixlevia.photostudio.utils.ErrorReporter;

public class CameraUtils {

    /**
     * @return true if the device has at least two cameras
     */
    public static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() >= 2;
    }

    /**
     * Returns null if the camera cannot be opened, for example when it is busy or the id is
     * invalid. The error is logged and reported, not rethrown, so callers must check for null.
     */
    public static Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            // camera is not available
            Log.d(CameraViewfinder.class.getSimpleName(), "error opening camera : " + e);
            ErrorReporter.logException(e);
        }
        return camera;
    }

    public enum PreferPreviewSize {

        RATIO_4_3(0x01, 800, 600),
        RATIO_16_9(0x02, 1280, 720),
        RATIO_SQUARE(0x03, 640, 640),
        /**
         * This uses the same 800x600 as RATIO_4_3, so the ratio is also 1.333. Only the id tells
         * them apart.
         */
        RATIO_PSEUDO_SQUARE(0x04, 800, 600);

        final int id;
        final public int width;
        final public int height;
        final public float ratio;

        PreferPreviewSize(int id, int width, int height) {
            this.id = id;
            this.width = width;
            this.height = height;
            // The float cast avoids integer division: 1280/720 gives 1.777, 800/600 gives 1.333
            // and 640/640 gives 1.0, where integer division would give 1 for all three.
            this.ratio = (float) width / height;
        }

        /**
         * The 16/9 ~ 1.77 is wide; 4/3 ~ 1.33 and square are narrow.
         *
         * @param ratio from preset list.
         * @return true if the ratio is at most 1.66 (4/3 or square).
         */
        public static boolean isNarrowRatio(float ratio) {
            // The cutoff lies between 4:3 (1.333) and 16:9 (1.777). A 5:3 ratio (1.667) is just
            // above 1.66, so it counts as wide.
            return ratio <= 1.66f;
        }

    }
}
