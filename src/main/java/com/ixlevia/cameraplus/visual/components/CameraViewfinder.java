package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the current camera frame, fitted into the view.
 */
public class CameraViewfinder extends View {
    private Bitmap frame;

    public CameraViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
        invalidate();
    }

    public Bitmap getFrame() {
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(frame, fit, null);
        }
    }
}
