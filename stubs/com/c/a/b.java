// Stand-in for an SVG document library (package com.c.a) that no registry serves: a parsed SVG,
// the document model and the Picture that com.c.a.e records; plain Java on android.graphics.
package com.c.a;

import android.graphics.Picture;

import com.c.a.a.h;

/** A parsed SVG: its document and its picture. */
public class b {
    private final h document;
    private final Picture picture;

    b(h document, Picture picture) {
        this.document = document;
        this.picture = picture;
    }

    public h a() {
        return document;
    }

    public Picture b() {
        return picture;
    }
}
