// Stand-in for an SVG document library (package com.c.a) that no registry serves: only the
// members this app calls, with the names it calls them by. Path data and whole pictures are
// handed to svg-android.
package com.c.a.a;

/** One item of a document: a path ({@link e}) or a group ({@link f}). */
public class i {
    private final Object element;

    public i(Object element) {
        this.element = element;
    }

    public Object a() {
        return element;
    }
}
