/*
 * Runs the camera filter pipeline on the JVM under Robolectric with native graphics. A
 * YuvRgbFilter converts an NV21 frame into its bitmap, or into the bitmap of a filter chained with
 * setOutput. Filters built with the same id share one array of six tune values. The three
 * RenderScript kernels reject allocations of the wrong element type or size.
 */
package com.ixlevia.cameraplus.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Type;

import com.ixlevia.cameraplus.BlendScript;
import com.ixlevia.cameraplus.MaskScript;
import com.ixlevia.cameraplus.ToneCurveScript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesPipelineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** 4x2 NV21: the left half grey (Y 128, U V 128), the right half red (Y 81, U 90, V 240). */
    private static final byte[] FRAME = {
            (byte) 128, (byte) 128, 81, 81, (byte) 128, (byte) 128, 81, 81,
            (byte) 128, (byte) 128, (byte) 240, 90};

    /**
     * Each colour channel may be off by up to 3; alpha must be exactly 255.
     */
    private static void assertColor(int r, int g, int b, int color) {
        assertEquals(r, Color.red(color), 3);
        assertEquals(g, Color.green(color), 3);
        assertEquals(b, Color.blue(color), 3);
        assertEquals(255, Color.alpha(color));
    }

    @Test
    public void nv21FrameLandsInTheOutputBitmapThenInTheChosenFiltersBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Id 101, no starting values, and the bitmap as the output to draw into.
        YuvRgbFilter filter = new YuvRgbFilter(101, null, bitmap, context, 0);
        filter.processFrame(FRAME);
        // Pixel (0,1) is in the grey left half. By the BT.601 video-range formula, 1.164 × (128 −
        // 16) ≈ 130 on each channel, and neutral chroma adds nothing.
        assertColor(130, 130, 130, bitmap.getPixel(0, 1));
        assertColor(255, 0, 0, bitmap.getPixel(3, 0));

        Bitmap other = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Once an output filter is set, the next frame lands in that filter's bitmap, other, at
        // (2,1) in the red half.
        filter.setOutput(new YuvRgbFilter(102, null, other, context, 0));
        filter.processFrame(FRAME);
        assertColor(255, 0, 0, other.getPixel(2, 1));
        filter.release();
    }

    @Test
    public void withoutAContextTheFilterFallsBackAndIgnoresFrames() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // With a null context no frame is drawn, so the bitmap keeps its initial transparent 0.
        new YuvRgbFilter(103, null, bitmap, null, 0).processFrame(FRAME);
        assertEquals(0, bitmap.getPixel(0, 0));
    }

    @Test
    public void filterValuesAreSharedByIdSteppedClampedCopiedAndReset() {
        YuvRgbFilter first = new YuvRgbFilter(201, new int[]{10, 1, 2, 3, 4, 5}, null, context, 0);
        // Same id 201 as first: second reads first's values (intensity 10), not the array passed
        // here.
        YuvRgbFilter second = new YuvRgbFilter(201, new int[]{40, 9, 9, 9, 9, 9}, null, context, 0);
        assertEquals(10, second.getIntensity());
        assertEquals(0, second.getHue());

        // Each step is worth 5, so 10 + 3 × 5 = 25, and second's array shows the same 25.
        first.increaseIntensity(3);
        assertEquals(25, first.getIntensity());
        assertEquals(25, second.getParams()[0]);
        // 25 + 10 × 5 = 75 is clamped to the upper bound of 50.
        first.increaseIntensity(10);
        assertEquals(50, first.getIntensity());
        // 50 − 30 × 5 = −100 is clamped to the lower bound of −50, and a further step stays there.
        first.decreaseIntensity(30);
        assertEquals(-50, first.getIntensity());
        first.decreaseIntensity(1);
        assertEquals(-50, first.getIntensity());

        int[] values = {1, 2, 3, 4, 5, 6};
        first.setParams(values);
        // setParams keeps a copy, so changing values[0] afterwards leaves the filter unchanged.
        assertNotSame(values, first.getParams());
        values[0] = 99;
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, first.getParams());
        // Index 5 of the values is read back as the temperature.
        assertEquals(6, first.getTemperature());

        // reset sets all six values to zero.
        first.reset();
        assertArrayEquals(new int[6], first.getParams());
        assertEquals(0, first.getSaturation());
    }

    @Test
    public void kernelLaunchesCheckElementsAndDimensions() {
        RenderScript rs = RenderScript.create(context);
        Allocation rgba = allocation(rs, Element.U8_4(rs), 4, 2);
        Allocation rgba2 = allocation(rs, Element.U8_4(rs), 4, 2);
        // Same element as rgba but 8 wide instead of 4, used to trigger the size check.
        Allocation wide = allocation(rs, Element.U8_4(rs), 8, 2);
        Allocation mono = allocation(rs, Element.U8(rs), 4, 2);

        BlendScript blend = new BlendScript(rs, context.getResources(), 0);
        // Blend takes two U8_4 allocations of equal size; a U8 input or a different width makes
        // the launch throw.
        blend.launch(rgba, rgba2);
        expectFailure(() -> blend.launch(mono, rgba2));
        expectFailure(() -> blend.launch(rgba, wide));

        MaskScript mask = new MaskScript(rs, context.getResources(), 0);
        // Mask and tone curve take a U8 input and a U8_4 output of the same size.
        mask.launch(mono, rgba);
        expectFailure(() -> mask.launch(rgba, rgba2));
        expectFailure(() -> mask.launch(mono, wide));

        ToneCurveScript tone = new ToneCurveScript(rs, context.getResources(), 0);
        tone.launch(mono, rgba);
        expectFailure(() -> tone.launch(mono, mono));
        expectFailure(() -> tone.launch(mono, wide));
    }

    private static Allocation allocation(RenderScript rs, Element element, int x, int y) {
        return Allocation.createTyped(rs, new Type.Builder(rs, element).setX(x).setY(y).create());
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a launch that succeeds
     * fails the test.
     */
    private static void expectFailure(Runnable launch) {
        try {
            launch.run();
            fail("launch should have been refused");
        } catch (RSRuntimeException expected) {
        }
    }
}
