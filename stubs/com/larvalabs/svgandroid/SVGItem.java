// Stand-in for svg-android (com.larvalabs.svgandroid), which fails on current JVMs: one item
// of the document model, a path or a group; plain Java, no library.
package com.larvalabs.svgandroid;

/** One item of a document: a path ({@link SVGPath}) or a group ({@link SVGGroup}). */
public class SVGItem {
    private final Object element;

    public SVGItem(Object element) {
        this.element = element;
    }

    public Object getElement() {
        return element;
    }
}
