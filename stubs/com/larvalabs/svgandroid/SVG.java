// Stand-in for svg-android (com.larvalabs.svgandroid), which fails on current JVMs: a parsed
// SVG, the document model and the Picture that SVGParser records; plain Java on android.graphics.
package com.larvalabs.svgandroid;

import android.graphics.Picture;

/** A parsed SVG: its document and its picture. */
public class SVG {
    private final SVGDocument document;
    private final Picture picture;

    SVG(SVGDocument document, Picture picture) {
        this.document = document;
        this.picture = picture;
    }

    public SVGDocument getDocument() {
        return document;
    }

    public Picture getPicture() {
        return picture;
    }
}
