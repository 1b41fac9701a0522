// Stand-in for an SVG document library (package com.c.a) that no registry serves: one item of the
// document model, a path or a group; plain Java, no library.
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
