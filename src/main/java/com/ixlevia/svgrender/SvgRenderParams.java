/*
 * A mutable holder that passes the picture, its cookies and the fit and zoom factors to
 * drawWithParams; kind and name are only stored.
 */
package com.ixlevia.svgrender;

import com.larvalabs.svgandroid.SVG;

public class SvgRenderParams {
    public SVG image;
    public SvgCookies cookies;
    public float zoomX;
    public float zoomY;
    public float fitX;
    public float fitY;
    public int kind;
    public String name;

    public SvgRenderParams(int kind, String name) {
        this.name = name;
        this.kind = kind;
    }
}
