// Stand-in for svg-android (com.larvalabs.svgandroid), which fails on current JVMs: the
// document model that SVGParser builds; plain Java, no library.
package com.larvalabs.svgandroid;

import java.util.List;

/** An SVG document: its items in order, its size, and its x and y scales. */
public class SVGDocument {
    private final List<SVGItem> items;
    private final float width;
    private final float height;
    public final float scaleX;
    public final float scaleY;

    public SVGDocument(List<SVGItem> items, float width, float height, float scaleX, float scaleY) {
        this.items = items;
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public List<SVGItem> getItems() {
        return items;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
