// Stand-in for svg-android (com.larvalabs.svgandroid), which fails on current JVMs: a group
// element, its android.graphics.Matrix transform and bounds, as SVGParser fills them.
package com.larvalabs.svgandroid;

import android.graphics.Matrix;
import android.graphics.RectF;

/** A group element: its transform (null without one) and the bounds of the paths inside it. */
public class SVGGroup {
    private final Matrix transform;
    private final RectF bounds = new RectF();

    public SVGGroup(Matrix transform) {
        this.transform = transform;
    }

    public Matrix getMatrix() {
        return transform;
    }

    public RectF getBounds() {
        return bounds;
    }
}
