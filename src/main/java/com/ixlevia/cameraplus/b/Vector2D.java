/*
 * Mutable float pair; length gives the Euclidean norm, e.g. (3, 4) gives 5.0.
 */
package com.ixlevia.cameraplus.b;

public class Vector2D {
    public float x;
    public float y;

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public double length() {
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public String toString() {
        return "x = " + x + "   y = " + y;
    }
}
