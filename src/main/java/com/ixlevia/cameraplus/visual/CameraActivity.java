/*
 * onResume opens camera 0, chooses a preview size and creates a YuvRgbFilter whose bitmap has that
 * size. It then starts the preview with this activity as the frame callback. onPreviewFrame runs
 * each frame through the filter into that same bitmap and hands the bitmap to the viewfinder.
 * onPause gives up the camera, but the filter lives until onDestroy and is reused when the next
 * size matches. Device orientation becomes an angle on CameraApplication, which turns the
 * registered views. The shutter saves a copy of the bitmap as a JPEG and opens PreviewActivity on
 * it.
 */
package com.ixlevia.cameraplus.visual;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.a.YuvRgbFilter;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.utils.CameraUtils;
import com.ixlevia.cameraplus.visual.components.CameraViewfinder;
import com.ixlevia.cameraplus.visual.components.ToolBar;
import com.ixlevia.cameraplus.visual.components.TuneComponent;
import com.ixlevia.cameraplus.visual.components.TuneListener;
import com.ixlevia.common.media.MediaLibrary;
import com.ixlevia.photostudio.utils.ErrorReporter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The camera screen: the preview frames go through the filter into the viewfinder; the tool bar
 * picks a filter pack and opens the tune panel for the filter's values.
 */
public class CameraActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TuneListener, Camera.PreviewCallback {
    private Camera camera;
    private YuvRgbFilter filter;
    private CameraViewfinder viewfinder;
    private ToolBar toolBar;
    private TuneComponent tune;
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        viewfinder = findViewById(R.id.viewfinder);
        tune = findViewById(R.id.tune_component);
        toolBar = findViewById(R.id.tool_bar);
        float angle = CameraApplication.getInstance().getAngle();
        toolBar.showCategory(0, angle);
        toolBar.addApplyButton(angle);
        findViewById(R.id.shutter).setOnClickListener(this);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Lying flat gives ORIENTATION_UNKNOWN; skipping it keeps the last angle.
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn and negates it, e.g. 100 gives (145/90)%4
                    // = 1, so -90; 350 gives 395/90 = 4, and 4%4 = 0, so 0.
                    CameraApplication.getInstance().setAngle(-90 * (((orientation + 45) / 90) % 4));
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request does not wait for an answer; the code below runs at once.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
        // These preferred sizes stay in use when no camera opens, so a filter and bitmap still
        // exist for the shutter and the tool bar.
        CameraUtils.PreferPreviewSize prefer = CameraUtils.PreferPreviewSize.RATIO_4_3;
        int width = prefer.width;
        int height = prefer.height;
        camera = CameraUtils.openCamera(0);
        if (camera == null) {
            Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_LONG).show();
        } else {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters, prefer);
            width = size.width;
            height = size.height;
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
        }
        // The filter is rebuilt only when there is none or the preview size changed; the old one
        // is released first to free its RenderScript resources.
        if (filter == null || filter.getBitmap().getWidth() != width || filter.getBitmap().getHeight() != height) {
            if (filter != null) {
                filter.release();
            }
            filter = new YuvRgbFilter(0, null, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), this, 0);
        }
        if (camera != null) {
            try {
                // The camera needs a preview target before startPreview; the frames themselves are
                // read from the callback, not from this texture.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                ErrorReporter.logException(e);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    /** The supported size nearest the preferred ratio, and among those the nearest in width. */
    private static Camera.Size choosePreviewSize(Camera.Parameters parameters, CameraUtils.PreferPreviewSize prefer) {
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // The ratio difference is weighted by 10000, so ratio dominates: for a preferred ratio
            // of 1.333, 1280x720 adds about 4444 while 1280x960 scores only its width gap. Ties
            // keep the earlier size.
            if (best == null || distance(size, prefer) < distance(best, prefer)) {
                best = size;
            }
        }
        return best;
    }

    private static float distance(Camera.Size size, CameraUtils.PreferPreviewSize prefer) {
        return Math.abs((float) size.width / size.height - prefer.ratio) * 10000 + Math.abs(size.width - prefer.width);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The filter writes into the same bitmap each time, so the viewfinder only invalidates and
        // does not refit it.
        filter.processFrame(data);
        viewfinder.setFrame(filter.getBitmap());
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        if (camera != null) {
            // The callback is cleared before release so no frame arrives after the camera is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The filter is released only here, not in onPause, so a resume with the same size reuses
        // it.
        if (filter != null) {
            filter.release();
        }
        super.onDestroy();
    }

    /** The tool bar's apply button closes the tune panel; the shutter takes a shot. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tool_bar_apply_button) {
            tune.setVisibility(View.GONE);
        } else if (view.getId() == R.id.shutter) {
            takeShot();
        }
    }

    /** Saves the current frame as a JPEG photo in the media library and shows it. */
    private void takeShot() {
        // The shot is a copy, so later preview frames do not overwrite it; it stays in
        // CameraApplication.currentBitmap for the next screen.
        CameraApplication.currentBitmap = filter.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        Uri photo = MediaLibrary.addToLibrary(this, "IMG_" + System.currentTimeMillis() + ".jpg", "image/jpeg");
        // On a write failure the error is logged and the preview screen is not opened.
        try (OutputStream out = getContentResolver().openOutputStream(photo)) {
            CameraApplication.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return;
        }
        startActivity(new Intent(this, PreviewActivity.class).putExtra("PATH", MediaLibrary.getPath(this, photo)));
    }

    /** A tool item selects its filter pack and opens the tune panel with the filter's values. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ToolAdapter's item ids are positions, so this highlights the tapped item.
        toolBar.getAdapter().setSelected((int) id);
        tune.setValues(filter.getParams());
        tune.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTuneReset() {
        // After the reset the panel is refilled so it shows the filter's restored values.
        filter.reset();
        tune.setValues(filter.getParams());
    }

    @Override
    public void onTuneApply() {
        // Hands the filter back its own current values, then refreshes the panel from them.
        filter.setParams(filter.getParams());
        tune.setValues(filter.getParams());
    }

    @Override
    public void onTuneSelected(String channelName) {
        Toast.makeText(this, channelName, Toast.LENGTH_SHORT).show();
    }
}
