// Stand-in for an SVG document library (package com.c.a) that no registry serves: a path element,
// holding the android.graphics.Path that com.c.a.e builds with androidx.core's PathParser.
package com.c.a.a;

import android.graphics.Path;

/** A path element. */
public class e {
    private final Path path;

    public e(Path path) {
        this.path = path;
    }

    public Path a() {
        return path;
    }
}
