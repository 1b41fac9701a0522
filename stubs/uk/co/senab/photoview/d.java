// Stand-in for a pinch-zoom attacher for an ImageView (uk.co.senab.photoview, class d) that no
// registry serves: only the members this app calls, written from its callers.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Lets the user pinch to zoom and drag to pan the view's image. */
public class d implements View.OnTouchListener {
    private final ImageView view;
    private final ScaleGestureDetector scaler;
    private float lastX;
    private float lastY;

    public d(ImageView imageView) {
        view = imageView;
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix step = new Matrix();
                step.setScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                apply(step);
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    /** Adds the step to the image's current placement. */
    private void apply(Matrix step) {
        Matrix matrix = new Matrix(view.getImageMatrix());
        matrix.postConcat(step);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaler.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaler.isInProgress()) {
            Matrix step = new Matrix();
            step.setTranslate(event.getX() - lastX, event.getY() - lastY);
            apply(step);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Detaches from the view. */
    public void a() {
        view.setOnTouchListener(null);
    }
}
