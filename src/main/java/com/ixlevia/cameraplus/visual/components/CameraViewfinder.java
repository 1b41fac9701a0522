package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlevia.cameraplus.b.Mask;

/**
 * Shows the current camera frame inside the mask's shapes, with the mask layer over it; a drag or
 * pinch moves and scales the shapes once a frame is shown.
 */
public class CameraViewfinder extends View {
    private final PathItemView pathItemView = new PathItemView();
    private Bitmap frame;
    private boolean loaded;

    public CameraViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The filter hands the same bitmap each frame: only a new one is fitted again. */
    public void setFrame(Bitmap frame) {
        if (frame != this.frame) {
            this.frame = frame;
            pathItemView.setItemBitmap(frame);
            fitFrame();
        }
        invalidate();
    }

    public Bitmap getFrame() {
        return frame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pathItemView.load(Mask.create(0), w, h);
        loaded = true;
        pathItemView.setItemBitmap(frame);
        fitFrame();
    }

    /** The frame fills the view, centred. */
    private void fitFrame() {
        if (frame != null && loaded) {
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            pathItemView.setTransform(fit, 0, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            pathItemView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        return loaded && frame != null && pathItemView.onTouchEvent(event);
    }
}
