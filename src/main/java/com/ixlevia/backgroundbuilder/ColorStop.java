package com.ixlevia.backgroundbuilder;

/**
 * One stop of a gradient: its offset from 0.0 to 1.0 and its colour as "#rrggbb".
 */
public class ColorStop {
    private final float offset;
    private final String color;

    public ColorStop(float offset, String color) {
        this.offset = offset;
        this.color = color;
    }

    public float getOffset() {
        return offset;
    }

    public String getColor() {
        return color;
    }
}
