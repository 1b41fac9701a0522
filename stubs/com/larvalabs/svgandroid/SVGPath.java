// Stand-in for svg-android (com.larvalabs.svgandroid), which fails on current JVMs: a path
// element, holding the android.graphics.Path that SVGParser builds with androidx.core's PathParser.
package com.larvalabs.svgandroid;

import android.graphics.Path;

/** A path element. */
public class SVGPath {
    private final Path path;

    public SVGPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }
}
