/*
 * Draws an SVG picture onto a canvas at a position and size derived from its SvgCookies. The draw
 * method fits the picture's aspect ratio to the canvas and calls drawWithParams, which gets a
 * rectangle from computeRect, shifts it by the offset, sets the canvas matrix for rotation and
 * flips about its centre, can outline it, and then stretches the picture into it. When swapAxes or
 * mirrored is set, width and height are exchanged in both the fit factors and the rectangle, so
 * the two places must stay in step.
 */
package com.ixlevia.svgrender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;

public class SvgImageView extends ImageView {

    public SvgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scale widens the rectangle about a fixed centre and padding shifts it: with canvasWidth 100,
     * fitX 1, scaleX 1 and paddingLeft 0.1, the plain branch gives left 10 and right 110.
     */
    private static RectF computeRect(SvgCookies cookies, int canvasWidth, int canvasHeight, float fitX, float fitY) {
        RectF border;
        if (!cookies.swapAxes && !cookies.mirrored) {
            float bottomRightX = canvasWidth * cookies.getScaleX() * fitX + canvasWidth * cookies.getPaddingLeft();
            float upperLeftX = canvasWidth * fitX - bottomRightX;
            upperLeftX += canvasWidth * 2 * cookies.getPaddingLeft();
            float bottomRightY = canvasHeight * cookies.getScaleY() * fitY + canvasHeight * cookies.getPaddingTop();
            float upperLeftY = canvasHeight * fitY - bottomRightY;
            upperLeftY += canvasHeight * 2 * cookies.getPaddingTop();
            border = new RectF(upperLeftX, upperLeftY, bottomRightX, bottomRightY);
        } else {
            // Here fitX pairs with the height and fitY with the width, because draw computed them
            // against swapped canvas sides.
            float bottomY = canvasHeight * cookies.getScaleY() * fitX + canvasHeight * cookies.getPaddingTop();
            float bottomX = canvasWidth * cookies.getScaleX() * fitY + canvasWidth * cookies.getPaddingLeft();
            float topY = canvasHeight * fitX - bottomY;
            topY += canvasHeight * 2 * cookies.getPaddingTop();
            float topX = canvasWidth * fitY - bottomX;
            topX += canvasWidth * 2 * cookies.getPaddingLeft();

            // Gives the rectangle a quarter turn about its centre by swapping its width and
            // height: topX 0, bottomX 200, topY 0, bottomY 100 give left 50, right 150, top -50,
            // bottom 150, still centred at (100, 50).
            float left = (bottomX + topX - (bottomY - topY)) / 2;
            float right = (bottomX + topX + (bottomY - topY)) / 2;
            float top = (bottomY + topY - (bottomX - topX)) / 2;
            float bottom = (bottomY + topY + (bottomX - topX)) / 2;

            // Mirroring reflects the vertical position across the canvas height and keeps the
            // height at the absolute x-extent.
            if (cookies.mirrored) {
                top = canvasHeight - bottom;
                bottom = top + Math.abs(bottomX - topX);
            }
            border = new RectF(left, top, right, bottom);
        }

        return border;
    }

    /**
     * Draw picture with set parameters in a specified position
     *
     * @param c Canvas in which we need to draw the picture
     * @param offsetX Shift on horizontal axis
     * @param offsetY Shift on vertical axis
     * @param canvasWidth Canvas width
     * @param canvasHeight Canvas height
     * @param params - Picture drawing parameters object
     * @param depth When non-zero, a frame is drawn around the picture
     */
    public static void drawWithParams(Canvas c, int offsetX, int offsetY, int canvasWidth, int canvasHeight, SvgRenderParams params, int depth) {
        if (c != null) {
            Matrix matrix = new Matrix();
            RectF currentImageBounds = computeRect(params.cookies, canvasWidth, canvasHeight, params.fitX, params.fitY);
            RectF scaledRect = new RectF(currentImageBounds.left + offsetX, currentImageBounds.top + offsetY,
                    currentImageBounds.right + offsetX, currentImageBounds.bottom + offsetY);
            // The flip is pre-concatenated, so points are flipped first and then rotated, both
            // about the shifted rectangle's centre.
            matrix.postRotate(params.cookies.getRotation(), scaledRect.centerX(), scaledRect.centerY());
            matrix.preScale((params.cookies.getFlippedHorizontal() ? -1f : 1f), (params.cookies.getFlippedVertical() ? -1f : 1f), scaledRect.centerX(), scaledRect.centerY());
            // setMatrix replaces any transform the canvas already had.
            c.setMatrix(matrix);
            // The outline marks the bounds before zoom: a white stroke on the rectangle and a
            // black one inset by a pixel give a two-tone border.
            if (depth != 0) {
                Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
                p.setColor(Color.WHITE);
                p.setStrokeWidth(1);
                p.setStyle(Paint.Style.STROKE);
                c.drawRect(scaledRect.left, scaledRect.top, scaledRect.right - 1, scaledRect.bottom - 1, p);
                c.drawRect(scaledRect, p);
                p.setColor(Color.BLACK);
                c.drawRect(scaledRect.left + 1, scaledRect.top + 1, scaledRect.right - 2, scaledRect.bottom - 2, p);
            }

            // Zoom resizes from the top-left corner, so zoomX 0.5 on a 200-wide rectangle leaves
            // it 100 wide with the same left edge.
            scaledRect.right = scaledRect.left + scaledRect.width() * params.zoomX;
            scaledRect.bottom = scaledRect.top + scaledRect.height() * params.zoomY;

            c.drawPicture(params.image.getPicture(), scaledRect);
        }
    }

    /**
     * Draw SVG file on canvas
     *
     * @param c Canvas on which we draw the image
     * @param image SVG file
     * @param cookies SVG drawing settings
     */
    public static void draw(Canvas c, SVG image, SvgCookies cookies) {
        if (c != null) {
            SvgRenderParams params = new SvgRenderParams(0, "");
            params.image = image;
            params.cookies = cookies;

            Picture pic = image.getPicture();

            params.zoomX = 1.0f;
            params.zoomY = 1.0f;
            Point cBounds = new Point(c.getWidth(), c.getHeight());

            // Fit is picture size over canvas size, with the canvas sides swapped on the same
            // condition computeRect uses to choose its branch.
            if (!cookies.swapAxes && !cookies.mirrored) {
                params.fitX = pic.getWidth() / (float) cBounds.x;
                params.fitY = pic.getHeight() / (float) cBounds.y;
            } else {
                params.fitX = pic.getWidth() / (float) cBounds.y;
                params.fitY = pic.getHeight() / (float) cBounds.x;
            }
            normalizeScale(params);

            drawWithParams(c, 0, 0, c.getWidth(), c.getHeight(), params, 0);
        }
    }

    /**
     * Scale the fit factors relative to the larger one and apply the zoom
     *
     * @param params Picture drawing parameters
     */
    private static void normalizeScale(SvgRenderParams params) {
        // Dividing by the larger factor makes that factor 1: a 200x100 picture on a 400x400 canvas
        // gives 0.5 and 0.25, then 1 and 0.5, then 0.5 and 0.25 with zoom 2. A zero-sized picture
        // yields NaN.
        float max = Math.max(params.fitX, params.fitY);
        params.fitX = (params.fitX / max) / params.cookies.getZoom();
        params.fitY = (params.fitY / max) / params.cookies.getZoom();
    }
}
