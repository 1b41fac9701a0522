/*
 * An ImageView for a shot that can be blanked, clipped inward from its edges and put back to its
 * plain state. onDraw draws only while canDraw is set, inside a rectangle inset by clipLeft on the
 * left and right and by clipTop on the top and bottom. Each setter calls invalidate so the change
 * shows on the next frame. The bitmap size and the square's position are measured from the
 * drawable's bounds mapped through the image matrix, so they follow how the view currently scales
 * the image.
 */
package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a shot once drawing is allowed, clipped by clipLeft and clipTop on each side; the square
 * is the centred square of the image as shown.
 */
public class PreviewImageView extends ImageView {
    private boolean canDraw = true;
    private PhotoViewAttacher attacher;
    private int clipLeft;
    private int clipTop;

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
        invalidate();
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    /** The attacher fits each new image to the view. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // attacher is null until setAttacher is called, so images set before then are not passed
        // to it.
        if (attacher != null) attacher.update();
    }

    /** Back to no scale, move or clip. */
    public void reset() {
        setScaleX(1);
        setScaleY(1);
        setTranslationX(0);
        setTranslationY(0);
        setClipLeft(0);
        setClipTop(0);
    }

    /** The image's bounds in the view. */
    private RectF shown() {
        // With no drawable the rect stays empty, so the width, the height and both square offsets
        // come out as 0.
        RectF bounds = new RectF();
        if (getDrawable() != null) {
            bounds.set(getDrawable().getBounds());
            // mapRect turns drawable coordinates into view coordinates. The view's own scale and
            // translation, which reset clears, are not part of the image matrix.
            getImageMatrix().mapRect(bounds);
        }
        return bounds;
    }

    public int getBitmapWidth() {
        return (int) shown().width();
    }

    public int getBitmapHeight() {
        return (int) shown().height();
    }

    public int getSquareLeft() {
        RectF shown = shown();
        // The square's side is the shorter side, centred along the longer one. Example: a shown
        // image 400 by 300 at left 10 has side 300 and square left 10 + (400 - 300) / 2 = 60; the
        // cast truncates.
        return (int) (shown.left + (shown.width() - Math.min(shown.width(), shown.height())) / 2);
    }

    public int getSquareTop() {
        RectF shown = shown();
        // For a landscape image the height is the shorter side, so the offset is 0 and this is
        // just the shown top.
        return (int) (shown.top + (shown.height() - Math.min(shown.width(), shown.height())) / 2);
    }

    public int getClipLeft() {
        return clipLeft;
    }

    public void setClipLeft(int clipLeft) {
        this.clipLeft = clipLeft;
        invalidate();
    }

    public int getClipTop() {
        return clipTop;
    }

    public void setClipTop(int clipTop) {
        this.clipTop = clipTop;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While drawing is off, onDraw draws nothing, so only the view's background shows.
        if (canDraw) {
            // For a 1080-wide view with clipLeft 100, only x from 100 to 980 is drawn. Once a clip
            // reaches half the size, the rectangle is empty and nothing shows.
            canvas.clipRect(clipLeft, clipTop, getWidth() - clipLeft, getHeight() - clipTop);
            super.onDraw(canvas);
        }
    }
}
