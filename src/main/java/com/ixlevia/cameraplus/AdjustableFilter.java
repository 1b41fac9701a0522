/*
 * Holds six tuning values for an image filter (intensity, hue, saturation, shadows, highlights,
 * temperature) and mirrors them in a static cache keyed by filter id, so all instances with the
 * same id share one stored array. The constructor seeds the fields, runs the subclass's native
 * setup or its fallback, then either registers the id or overwrites the fields from the cache.
 * Each setter writes both its field and its cache slot and then calls render, so the cache must
 * already hold an entry for the id.
 */
package com.ixlevia.cameraplus;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixlevia.cameraplus.utils.NDKBridge;

import java.util.Arrays;
import java.util.HashMap;

public abstract class AdjustableFilter {

    protected NDKBridge bridge;
    protected Bitmap bitmap;
    protected int intensity;
    protected int hue;
    protected int saturation;
    protected int shadows;
    protected int highlights;
    protected int temperature;
    protected int width;
    protected int height;
    protected int filterId;
    protected Context context;
    protected int[] paramValues;
    private int mode;
    /**
     * Shared across instances; indexes 0 to 5 follow the order intensity, hue, saturation,
     * shadows, highlights, temperature.
     */
    private final static HashMap<Integer, int[]> paramCache = new HashMap<Integer, int[]>();

    /**
     * A non-null params array needs at least six entries. setupNative runs inside this
     * constructor, so it runs before any subclass constructor body or field initializer.
     */
    public AdjustableFilter(int filterId, int[] params, Bitmap bitmap, Context context, int mode) {
        this.bitmap = bitmap;
        this.filterId = filterId;
        this.context = context;
        if (params != null) {
            intensity = params[0];
            hue = params[1];
            saturation = params[2];
            shadows = params[3];
            highlights = params[4];
            temperature = params[5];
        } else {
            intensity = 0;
            hue = 0;
            saturation = 0;
            shadows = 0;
            highlights = 0;
            temperature = 0;
        }
        this.mode = mode;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        bridge = new NDKBridge();
        // Any Exception from setupNative switches to setupFallback instead of failing
        // construction.
        try {
            setupNative();
        } catch (Exception e) {
            setupFallback();
        }

        // The first instance for an id caches only its intensity, leaving the other five values at
        // zero; a later instance takes every value from the cache, so its own params are
        // discarded.
        if (!paramCache.containsKey(filterId)) {
            int[] defaultParams = new int[6];
            defaultParams[0] = intensity;
            paramCache.put(filterId, defaultParams);
        } else {
            applyParams(paramCache.get(filterId));
        }
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to it reach the cache; null
     * becomes six zeros.
     */
    public static void cacheParams(int filterId, int[] params) {
        if (params == null)
            params = new int[6];
        paramCache.put(filterId, params);
    }

    private void applyParams(int[] params) {
        intensity = params[0];
        hue = params[1];
        saturation = params[2];
        shadows = params[3];
        highlights = params[4];
        temperature = params[5];
    }

    public void increaseIntensity(int percent) {
        // Adds five per percent and stops at 50, doing nothing once intensity is already 50 or
        // more; for example 40 with percent 3 gives 55, clamped to 50.
        if (intensity < 50) {
            intensity += percent * 5;
            if (intensity > 50)
                intensity = 50;
            paramCache.get(filterId)[0] = intensity;
            render();
        }
    }

    public abstract void process(Bitmap orig);

    public void setParams(int[] params) {
        if (params == null)
            params = new int[6];
        applyParams(params);
        // The copy keeps the cache from sharing the caller's array; an array shorter than six has
        // already failed in applyParams.
        int[] newParams = new int[params.length];
        System.arraycopy(params, 0, newParams, 0, params.length);
        paramCache.put(filterId, newParams);
        render();
    }

    protected abstract void setupNative();

    /**
     * Runs only while intensity is above -50. Each percent takes away five, capped at -50.
     */
    public void decreaseIntensity(int percent) {
        if (intensity > -50) {
            // For example -40 with percent 4 gives -60, which is stored as -50.
            intensity -= percent * 5;
            if (intensity < -50)
                intensity = -50;
            paramCache.get(filterId)[0] = intensity;
            render();
        }
    }

    protected abstract void setupFallback();

    /**
     * No range check here, unlike the step methods, so any value is cached and rendered.
     */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
        paramCache.get(filterId)[0] = intensity;
        render();
    }

    protected abstract void render();

    public void setTemperature(int temp) {
        this.temperature = temp;
        paramCache.get(filterId)[5] = temp;
        render();
    }

    public abstract void release();

    public void setHighlights(int highlights) {
        this.highlights = highlights;
        paramCache.get(filterId)[4] = highlights;
        render();
    }

    public int getFilterId() {
        return filterId;
    }

    public void setShadows(int shadows) {
        this.shadows = shadows;
        paramCache.get(filterId)[3] = shadows;
        render();
    }

    /**
     * Zeroes the cached array in place, then setParams swaps in a zeroed copy and renders once.
     */
    public void reset() {
        int[] params = paramCache.get(filterId);
        if (params != null) {
            Arrays.fill(params, 0);
            setParams(params);
        }
    }

    public void setSaturation(int saturation) {

        this.saturation = saturation;
        paramCache.get(filterId)[2] = saturation;
        render();
    }

    public int getMode() {
        return mode;
    }

    public void setHue(int hue) {
        this.hue = hue;
        paramCache.get(filterId)[1] = hue;
        render();
    }

    public int getIntensity() {
        return intensity;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHighlights() {
        return highlights;
    }

    public int getShadows() {
        return shadows;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getHue() {
        return hue;
    }

    /**
     * Returns the live cached array, so writes to it change the shared cache without rendering.
     */
    public int[] getParams() {
        return paramCache.get(filterId);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
