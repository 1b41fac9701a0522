// Stand-in for an SVG document library (package com.c.a) that no registry serves: the document
// model that com.c.a.e builds; plain Java, no library.
package com.c.a.a;

import java.util.List;

/** An SVG document: its items in order, its size, and fields b and c its x and y scales. */
public class h {
    private final List<i> items;
    private final float width;
    private final float height;
    public final float b;
    public final float c;

    public h(List<i> items, float width, float height, float scaleX, float scaleY) {
        this.items = items;
        this.width = width;
        this.height = height;
        this.b = scaleX;
        this.c = scaleY;
    }

    public List<i> a() {
        return items;
    }

    public float b() {
        return width;
    }

    public float c() {
        return height;
    }
}
