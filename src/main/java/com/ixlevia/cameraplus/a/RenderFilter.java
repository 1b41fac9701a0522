package com.ixlevia.cameraplus.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Type;

import com.ixlevia.cameraplus.AdjustableFilter;

/**
 * A filter that runs on RenderScript: its input allocation holds the frame, its output allocation
 * the pixels that land in the bitmap. Without a RenderScript context (the fallback) it does
 * nothing.
 */
public abstract class RenderFilter extends AdjustableFilter {
    // No initialisers: setupNative runs in the super constructor, before they would.
    protected RenderScript renderScript;
    protected Allocation input;
    protected Allocation output;

    public RenderFilter(int filterId, int[] params, Bitmap bitmap, Context context, int mode) {
        super(filterId, params, bitmap, context, mode);
    }

    @Override
    protected void setupNative() {
        renderScript = RenderScript.create(context);
        onPrepare();
    }

    @Override
    protected void setupFallback() {
    }

    /**
     * Creates the output allocation at the bitmap's size and the input one: an NV21 frame of that
     * size when yuv is set, else RGBA like the output.
     */
    protected void createAllocations(boolean yuv) {
        destroyAllocations();
        Type rgba = new Type.Builder(renderScript, Element.U8_4(renderScript)).setX(width).setY(height).create();
        input = Allocation.createTyped(renderScript, !yuv ? rgba
                : new Type.Builder(renderScript, Element.U8(renderScript)).setX(width * height * 3 / 2).create());
        output = Allocation.createTyped(renderScript, rgba);
    }

    private void destroyAllocations() {
        if (input != null) {
            input.destroy();
            output.destroy();
            input = output = null;
        }
    }

    protected abstract void onPrepare();

    public abstract void runFilter();

    public abstract void onBitmapChanged(Bitmap bitmap);

    public abstract void processFrame(byte[] data);

    /** From now on the frames land in that filter's bitmap. */
    public void setOutput(AdjustableFilter outputFilter) {
        bitmap = outputFilter.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    protected void render() {
        runFilter();
    }

    @Override
    public void process(Bitmap orig) {
        onBitmapChanged(orig);
        render();
    }

    @Override
    public void release() {
        destroyAllocations();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
