/*
 * Lays a CameraViewfinder out at 200x300, gives it a white 40x60 frame, draws it into a bitmap and
 * samples pixels to see where the frame shows through the mask shapes. Touch events go through the
 * view's normal dispatch as down, move and up, to drag a shape. Private state (pathItemView and
 * its items) is read by reflection to check the placed template and the loaded paths. Setup drags
 * before setFrame. The later check that (100,118) is blank confirms that drag did nothing: a 20 px
 * move would have brought x 100 inside the shape.
 */
package com.ixlevia.cameraplus.visual.components;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixlevia.cameraplus.b.Mask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * A 200x300 viewfinder: the 100x100 mask fills a 200x200 square 50 px down, drawn at 0.7 about
 * the centre, so the first shape covers about (44..93, 94..143).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskViewfinderTest {
    /**
     * A new viewfinder is built for each test, so drags from one test never carry into another.
     */
    private CameraViewfinder viewfinder;

    @Before
    public void showAWhiteFrame() {
        viewfinder = new CameraViewfinder(RuntimeEnvironment.getApplication(), null);
        // The view only has its size once both measure and layout have run with these exact specs.
        // The 200x200 square, 50 px down, in the class comment follows from this 200x300 size.
        viewfinder.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        viewfinder.layout(0, 0, 200, 300);
        // A drag before the first frame moves neither the shapes nor the mask layer.
        touch(MotionEvent.ACTION_DOWN, 68, 118);
        touch(MotionEvent.ACTION_MOVE, 88, 118);
        touch(MotionEvent.ACTION_UP, 88, 118);
        // The frame has the view's 2:3 proportion. It is set after the drag, so that drag happens
        // before the first frame.
        Bitmap frame = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        viewfinder.setFrame(frame);
    }

    /**
     * Draws into a fresh transparent bitmap, so any pixel nothing paints reads as 0.
     */
    private Bitmap screen() {
        Bitmap screen = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        viewfinder.draw(new Canvas(screen));
        return screen;
    }

    /**
     * Down time and event time are the same instant, with no meta state.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void frameShowsInsideTheShapesOnlyAndADragMovesThem() {
        Bitmap screen = screen();
        // (68,118) lies inside the first shape's (44..93, 94..143), so the frame shows white.
        // (100,118) is to its right and stays transparent. (34,150) is outside the shape and holds
        // the given opaque colour.
        assertEquals(Color.WHITE, screen.getPixel(68, 118));
        assertEquals(0, screen.getPixel(100, 118));
        assertEquals(0xFFFF9800, screen.getPixel(34, 150));

        // A 20 px drag from inside the shape moves it to about 64..113, so x 100 turns white. The
        // coloured sample moves only 14 px, from x 34 to x 48.
        touch(MotionEvent.ACTION_DOWN, 68, 118);
        touch(MotionEvent.ACTION_MOVE, 88, 118);
        touch(MotionEvent.ACTION_UP, 88, 118);
        screen = screen();
        assertEquals(Color.WHITE, screen.getPixel(100, 118));
        assertEquals(0xFFFF9800, screen.getPixel(48, 150));

        // Turns the dragged view back into a Mask and checks its point count and stored values.
        Mask placed = ((PathItemView) ReflectionHelpers.getField(viewfinder, "pathItemView")).toTemplate();
        assertEquals(3, placed.getPoints().size());
        assertEquals(0.1f, placed.getPoints().get(0).thickness, 1e-6f);
        assertEquals(0f, placed.getPoints().get(0).scaleX, 1e-6f);
        assertEquals(0.1f, placed.getAngle(), 1e-6f);
        assertEquals(100f, placed.getIntensity(), 0f);
    }

    @Test
    public void loadGivesTheMaskPathsInOrderWithTheGroupMatrixOnTheLast() {
        // Reads the private items array: three paths in load order, with only the last carrying
        // the 15 degree rotation. The second path's exact bounds fit within the 100x100 mask.
        PathItem[] items = ReflectionHelpers.getField(ReflectionHelpers.getField(viewfinder, "pathItemView"), "items");
        assertEquals(3, items.length);
        assertEquals(0f, items[0].getRotation(), 0f);
        assertEquals(0f, items[1].getRotation(), 0f);
        assertEquals(15f, items[2].getRotation(), 0f);
        android.graphics.RectF bounds = new android.graphics.RectF();
        items[1].getPath().computeBounds(bounds, true);
        assertEquals(new android.graphics.RectF(55, 10, 90, 45), bounds);
    }
}
