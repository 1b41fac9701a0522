// Stand-in for an SVG document library (package com.c.a) that no registry serves: only the
// members this app calls, with the names it calls them by. Path data and whole pictures are
// handed to svg-android.
package com.c.a.a;

import android.graphics.Matrix;
import android.graphics.RectF;

/** A group element: its transform (null without one) and the bounds of the paths inside it. */
public class f {
    private final Matrix transform;
    private final RectF bounds = new RectF();

    public f(Matrix transform) {
        this.transform = transform;
    }

    public Matrix a() {
        return transform;
    }

    public RectF b() {
        return bounds;
    }
}
