/*
 * A mutable float vector whose operations change it in place, and whose diff writes into a vector
 * the caller passes, so one instance can be reused instead of allocating a new one for each
 * result.
 */
package com.telsavio.msr.drunkmode.utils;

import android.graphics.PointF;

/**
 * A 2D vector for the balls' directions and the offsets between them.
 */
public class GeoVector {
    private float x;
    private float y;

    public GeoVector() {
    }

    public GeoVector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** out = a - b: the offset that points from b to a. */
    public static void diff(PointF a, PointF b, GeoVector out) {
        out.x = a.x - b.x;
        out.y = a.y - b.y;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Makes the length 1; a zero vector stays zero. */
    public void normalize() {
        // Example: (3, 4) has length 5 and becomes (0.6, 0.8).
        float length = length();
        if (length > 0) {
            x /= length;
            y /= length;
        }
    }

    public void scale(float factor) {
        x *= factor;
        y *= factor;
    }

    public void add(GeoVector other) {
        x += other.x;
        y += other.y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
