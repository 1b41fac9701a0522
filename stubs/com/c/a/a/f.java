// Stand-in for an SVG document library (package com.c.a) that no registry serves: a group element,
// its android.graphics.Matrix transform and bounds, as com.c.a.e fills them.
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
