/*
 * Tests CameraActivity under Robolectric with native graphics: a preview frame reaching the
 * viewfinder, the tool bar and tune panel, tune values written into the activity's filter,
 * rotation of controls when the device turns, and the CameraUtils helpers. Each test starts from a
 * fresh activity built in the @Before method once camera 0 is registered with the camera shadow.
 * Private fields are read through reflection to reach the camera, the filter and a seek bar's
 * listener.
 */
package com.ixlevia.cameraplus.visual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.a.YuvRgbFilter;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.utils.CameraUtils;
import com.ixlevia.cameraplus.visual.components.BottomBar;
import com.ixlevia.cameraplus.visual.components.CameraViewfinder;
import com.ixlevia.cameraplus.visual.components.HorizontalListView;
import com.ixlevia.cameraplus.visual.components.ToolBar;
import com.ixlevia.cameraplus.visual.components.TuneComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private CameraActivity activity;

    @Before
    public void start() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // setup runs the activity through create, start and resume, so the camera is open and the
        // views are laid out.
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    @Test
    public void aPreviewFrameShowsUpInTheViewfinder() {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 235 with neutral chroma 128 is full white in BT.601 video range, so the centre of
        // the shown frame must be Color.WHITE.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 235);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);

        Bitmap shown = ((CameraViewfinder) activity.findViewById(R.id.viewfinder)).getFrame();
        // The shown bitmap keeps the preview width, so the frame is not scaled before display.
        assertEquals(size.width, shown.getWidth());
        assertEquals(Color.WHITE, shown.getPixel(size.width / 2, size.height / 2));
    }

    @Test
    public void toolBarListsTheToolsAndAnItemClickOpensTheTunePanel() {
        ToolBar toolBar = activity.findViewById(R.id.tool_bar);
        HorizontalListView list = (HorizontalListView) toolBar.getChildAt(0);
        // The tool bar list holds 4 items; item 1 is titled "Filters Pack G1".
        assertEquals(4, list.getChildCount());
        assertEquals("Filters Pack G1", ((TextView) list.getChildAt(1)).getText().toString());
        assertNotNull(toolBar.findViewById(R.id.tool_bar_apply_button));

        View tune = activity.findViewById(R.id.tune_component);
        // Clicking item 2 opens the tune panel, and the apply button hides it again with GONE.
        list.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, tune.getVisibility());
        toolBar.findViewById(R.id.tool_bar_apply_button).performClick();
        assertEquals(View.GONE, tune.getVisibility());
    }

    @Test
    public void tuneValuesGoIntoTheFilterOnApplyAndResetZeroesThem() {
        ToolBar toolBar = activity.findViewById(R.id.tool_bar);
        ((HorizontalListView) toolBar.getChildAt(0)).getChildAt(0).performClick();
        TuneComponent tune = activity.findViewById(R.id.tune_component);
        HorizontalListView channels = tune.findViewById(R.id.horizontal_list_view);
        // Each channel click shows its name as a toast: child 5 is Brightness and child 3
        // Highlights. Child 3 stays as the channel that the seek bar edits.
        channels.getChildAt(5).performClick();
        assertEquals("Brightness", ShadowToast.getTextOfLatestToast());
        channels.getChildAt(3).performClick();
        assertEquals("Highlights", ShadowToast.getTextOfLatestToast());

        BottomBar bottomBar = tune.findViewById(R.id.bottomBar);
        // The seek bar is child 1 of the bottom bar's scroll bar group.
        SeekBar seekBar = (SeekBar) ((android.view.ViewGroup) bottomBar.getScrollBar()).getChildAt(1);
        // The listener is read from the platform SeekBar field and called with fromUser true, as
        // if the user had dragged to progress 80.
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(seekBar, "mOnSeekBarChangeListener");
        listener.onProgressChanged(seekBar, 80, true);
        // Values reach the filter only when apply is clicked.
        tune.findViewById(R.id.bottom_bar_apply).performClick();

        YuvRgbFilter filter = ReflectionHelpers.getField(activity, "filter");
        // Progress 80 is stored as 30 at index 3, which the filter reports as its shadows value;
        // the other five values stay 0.
        assertArrayEquals(new int[]{0, 0, 0, 30, 0, 0}, filter.getParams());
        assertEquals(30, filter.getShadows());

        tune.findViewById(R.id.bottom_bar_reset).performClick();
        // reset sets all six filter values back to zero.
        assertArrayEquals(new int[6], filter.getParams());
        assertEquals(0, filter.getShadows());
    }

    @Test
    public void aDeviceTurnTurnsTheToolItemsAndTheApplyButton() throws Exception {
        // The manifest locks the activity to portrait, so a turn is shown by rotating the
        // controls, not the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        CameraApplication.getInstance().setAngle(-90);
        ToolBar toolBar = activity.findViewById(R.id.tool_bar);
        // An angle of −90 rotates each tool item to −90 degrees and starts an animation on the
        // apply button.
        assertEquals(-90f, ((HorizontalListView) toolBar.getChildAt(0)).getChildAt(0).getRotation(), 0f);
        assertNotNull(toolBar.findViewById(R.id.tool_bar_apply_button).getAnimation());
        // Puts the angle back to 0 so the turn does not remain set on the application instance.
        CameraApplication.getInstance().setAngle(0);
    }

    @Test
    public void cameraUtilsCountsCamerasAndSortsRatios() {
        // Only camera 0 is registered by the @Before method; adding camera 1 makes
        // hasMultipleCameras true.
        assertFalse(CameraUtils.hasMultipleCameras());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        assertTrue(CameraUtils.hasMultipleCameras());
        // The 4:3 and square ratios count as narrow; 16:9 and 5:3 do not.
        assertTrue(CameraUtils.PreferPreviewSize.isNarrowRatio(CameraUtils.PreferPreviewSize.RATIO_4_3.ratio));
        assertTrue(CameraUtils.PreferPreviewSize.isNarrowRatio(CameraUtils.PreferPreviewSize.RATIO_SQUARE.ratio));
        assertFalse(CameraUtils.PreferPreviewSize.isNarrowRatio(CameraUtils.PreferPreviewSize.RATIO_16_9.ratio));
        assertFalse(CameraUtils.PreferPreviewSize.isNarrowRatio(5f / 3));
    }
}
