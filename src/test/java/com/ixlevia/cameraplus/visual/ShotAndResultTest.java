/*
 * Tests the way from the shutter to the result screen. The @Before method opens CameraActivity and
 * takes one grey shot. shot feeds a uniform frame, clicks the shutter and returns the photo path
 * from the PreviewActivity intent; open starts that screen for a path. waitFor advances the main
 * looper and real time together until work started by the screen completes, and pinch sends
 * multi-touch events. The tests cover display and zoom, keep, delete, close, a null path and video
 * playback.
 */
package com.ixlevia.cameraplus.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.visual.components.PreviewImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotAndResultTest {
    private CameraActivity camera;
    private String photo;

    @Before
    public void shoot() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Value 128 in every luma and chroma byte gives a mid-grey photo.
        photo = shot((byte) 128);
    }

    /** Shows one frame of the given grey and clicks Shoot; the path of the photo that opens. */
    private String shot(byte grey) {
        Camera device = ReflectionHelpers.getField(camera, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The whole buffer is filled, luma and chroma alike, so the frame is one flat colour
        // decided by grey.
        Arrays.fill(frame, grey);
        shadowOf(device).invokePreviewCallback(frame);

        camera.findViewById(R.id.shutter).performClick();
        // The shutter has to start PreviewActivity with the saved file's path in the PATH extra.
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("PATH");
        assertEquals(size.width, BitmapFactory.decodeFile(path).getWidth());
        // The photo must also be registered as media; −1 means it has no media id.
        assertNotEquals(-1, CameraApplication.getMediaId(Uri.parse(path)));
        return path;
    }

    private static PreviewActivity open(String path) {
        return Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("PATH", path)).setup().get();
    }

    /** Lets the main looper's clock run with real time until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds. The looper's clock and the real clock
        // move together, so posted tasks run and background threads get time; if the condition
        // never holds, the final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Touches the view with one or two fingers, spread apart on both sides of its middle. */
    private static void pinch(View view, int action, int fingers, int spread) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // With one finger only index 0 exists, placed spread pixels left of centre; a second
            // finger goes the same distance to the right.
            at[i].x = view.getWidth() / 2f + (i == 0 ? -spread : spread);
            at[i].y = view.getHeight() / 2f;
        }
        // One event with the given action, pointer count, ids and coordinates, meta state 0,
        // button state 0, precision 1 and 1, and device id, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theShotShowsOnTheResultScreenAndDeleteRemovesIt() throws Exception {
        PreviewActivity result = open(photo);
        PreviewImageView view = result.findViewById(R.id.result_photo_view_holder);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        // A 640x480 shot fits the width of the 320x422 view, centred: blank above, photo in the middle.
        assertEquals(view.getWidth(), view.getBitmapWidth());
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Row 10 lies in the blank band above the photo, so that pixel is transparent 0.
        assertEquals(0, screen.getPixel(view.getWidth() / 2, 10));
        // The view's centre shows the photo's centre pixel (320,240).
        assertEquals(BitmapFactory.decodeFile(photo).getPixel(320, 240), screen.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        PhotoViewAttacher attacher = ReflectionHelpers.getField(view, "attacher");
        pinch(view, MotionEvent.ACTION_DOWN, 1, 20);
        // ACTION_POINTER_DOWN combined with pointer index 1 puts the second finger down.
        pinch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 20);
        // The fingers move from 40 to 400 px apart in 18 steps, a tenfold spread, so the
        // attacher's scale must go above 1.5.
        for (int spread = 30; spread <= 200; spread += 10) pinch(view, MotionEvent.ACTION_MOVE, 2, spread);
        pinch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 200);
        assertTrue(attacher.getScale() > 1.5f);

        // Keep leaves both the file and the screen open.
        result.findViewById(R.id.result_keep).performClick();
        assertTrue(new File(photo).exists());
        assertFalse(result.isFinishing());

        // Delete removes the file and its media entry, then finishes the screen.
        result.findViewById(R.id.result_delete).performClick();
        assertFalse(new File(photo).exists());
        assertEquals(-1, CameraApplication.getMediaId(Uri.parse(photo)));
        assertTrue(result.isFinishing());
    }

    @Test
    public void twoShotsGiveTwoPhotos() {
        // A second shot in a different grey must give a separate path, a separate media id and a
        // different first pixel.
        String second = shot((byte) 200);
        assertNotEquals(photo, second);
        assertNotEquals(CameraApplication.getMediaId(Uri.parse(photo)), CameraApplication.getMediaId(Uri.parse(second)));
        assertNotEquals(BitmapFactory.decodeFile(photo).getPixel(0, 0), BitmapFactory.decodeFile(second).getPixel(0, 0));
    }

    @Test
    public void closeFinishesAndKeepsTheShot() {
        PreviewActivity result = open(photo);
        // Close finishes the screen but keeps both the file and its media id.
        result.findViewById(R.id.result_close).performClick();
        assertTrue(result.isFinishing());
        assertTrue(new File(photo).exists());
        assertNotEquals(-1, CameraApplication.getMediaId(Uri.parse(photo)));
    }

    @Test
    public void withoutAPathTheLastShotShows() {
        PreviewActivity result = open(null);
        // With no path, the screen must show the very bitmap in CameraApplication.currentBitmap,
        // not a copy, once posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        PreviewImageView view = result.findViewById(R.id.result_photo_view_holder);
        assertSame(CameraApplication.currentBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void aVideoPathPlaysOnceReadyAndPausesWithTheScreen() throws Exception {
        ActivityController<PreviewActivity> screen = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("PATH", new File(photo).getParent() + "/clip.mp4")).setup();
        VideoView video = screen.get().findViewById(R.id.videoView);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        // Calling the video view's registered prepared listener starts playback.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        // The video then fades to full alpha while the photo view is INVISIBLE, and pausing the
        // screen stops playback.
        waitFor(() -> video.getAlpha() == 1f);
        assertEquals(View.INVISIBLE, screen.get().findViewById(R.id.result_photo_view_holder).getVisibility());
        screen.pause();
        assertFalse(video.isPlaying());
    }
}
