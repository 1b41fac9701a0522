// Stand-in for an SVG document library (package com.c.a) that no registry serves: only the
// members this app calls, with the names it calls them by. Path data and whole pictures are
// handed to svg-android.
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
