/*
 * Converts raw camera frame bytes into RGB pixels in the filter's bitmap, using a RenderScript
 * YUV-to-RGB intrinsic that is built lazily. processFrame creates the allocations and the
 * intrinsic on the first frame after renderScript is available. It then copies each frame into
 * input, runs the intrinsic into output and copies output into bitmap. setOutput and release
 * destroy the intrinsic, so the next frame builds it again, while runFilter and onBitmapChanged do
 * no work.
 */
package com.ixlevia.cameraplus.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.ScriptIntrinsicYuvToRGB;

import com.ixlevia.cameraplus.AdjustableFilter;

public class YuvRgbFilter extends RenderFilter {

    private ScriptIntrinsicYuvToRGB yuvToRgb;

    public YuvRgbFilter(final int filterId, final int[] params, final Bitmap bitmap, final Context context, final int mode) {
        super(filterId, params, bitmap, context, mode);
    }

    @Override
    protected void onPrepare() {
        // empty
    }

    /**
     * Allocations must exist before setInput, because the intrinsic is bound to the input
     * allocation created here.
     */
    private void initScript() {
        createAllocations(true);
        yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8(renderScript));
        yuvToRgb.setInput(input);
    }

    @Override
    public void runFilter() {
        onBitmapChanged(bitmap);
    }

    @Override
    public void onBitmapChanged(final Bitmap bitmap) {
        // empty
    }

    @Override
    public void setOutput(final AdjustableFilter outputFilter) {
        super.setOutput(outputFilter);

        // Clearing the field makes the next processFrame call initScript again, recreating the
        // allocations for the new output.
        if (yuvToRgb != null) {
            yuvToRgb.destroy();
            yuvToRgb = null;
        }
    }

    @Override
    public void processFrame(final byte[] data) {
        // Frames that arrive while renderScript is null are dropped without touching the bitmap.
        if (renderScript != null) {
            if (yuvToRgb == null) {
                initScript();
            }
            input.copyFrom(data);
            yuvToRgb.forEach(output);
            output.copyTo(bitmap);
        }
    }

    @Override
    public void release() {
        if (yuvToRgb != null) {
            yuvToRgb.destroy();
            yuvToRgb = null;
        }

        super.release();
    }

}
