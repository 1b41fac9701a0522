/*
 * Describes one mask as image layers, a raw mask resource, a list of drawn strokes, and position,
 * size, rotation, alpha, intensity and saturation settings. The constructor is private, so create
 * is the way to obtain one. It gives exactly one layer (index 0) and sets maskResId, and every
 * other value is then changed through plain setters and getters. Strokes accumulate in order
 * through addPoint and are handed back as the live Vector.
 */
package com.ixlevia.cameraplus.b;

import android.graphics.Path;

import com.ixlevia.cameraplus.R;

import java.util.Vector;

public class Mask {
    /**
     * Pairs a layer index with a drawable resource id; name is always null here, so layer names
     * read back as null.
     */
    public static class Layer {
        private int index;
        private int resId;
        private String name;

        Layer(int index, int resId) {
            this.index = index;
            this.resId = resId;
            this.name = null;
        }
    }

    /**
     * Bundles a Path with the thickness, x/y scale and angle given to the constructor; all fields
     * are public and can be changed afterwards.
     */
    public static class Stroke {
        public Path path;
        public float thickness;
        public float scaleX;
        public float scaleY;
        public float strokeAngle;

        public Stroke(Path path, float thickness, float scaleX, float scaleY, float angle) {
            this.path = path;
            this.thickness = thickness;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.strokeAngle = angle;
        }
    }

    private int id;
    /**
     * The default -1 makes hasMask report false until a resource id is assigned.
     */
    private int maskResId = -1;
    private int kind;
    private String name;
    private int maskIndex = -1;

    private boolean active;
    private boolean visible;
    private boolean locked;

    private float posX;
    private float posY;
    private float skewX = 0.0f;
    private float skewY = 0.0f;
    private float size = 0.0f;
    private float rotation;
    private float angle = 0.0f;
    /**
     * Alpha starts fully opaque at 1.0, while size and angle start at 0.
     */
    private float alpha = 1.0f;

    private float intensity;
    private float saturation;
    private float zoom = 1.0f;
    private boolean enabled;

    private Vector<Layer> layers = new Vector<Layer>();
    private Vector<Stroke> points = new Vector<Stroke>();

    private Mask(int id) {
        this.id = id;
        // Only active is set here; visible, locked and enabled all start false.
        active = true;
    }

    public static Mask create(int maskId) {
        Mask m = new Mask(maskId);
        m.layers.addElement(new Layer(0, R.drawable.p5_07));
        m.maskResId = R.raw.p5_07_mask;

        return m;
    }

    /**
     * Returns the internal Vector, so changes made by a caller change this mask's strokes.
     */
    public Vector<Stroke> getPoints() {
        return points;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * Null strokes are ignored, so the list never holds null entries.
     */
    public void addPoint(Stroke stroke) {
        if (stroke != null) {
            points.add(stroke);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getIntensity() {
        return intensity;
    }

    /**
     * elementAt throws ArrayIndexOutOfBoundsException outside 0 to getLayerCount()-1; after create
     * only index 0 is valid.
     */
    public int getLayerResId(int index) {
        return layers.elementAt(index).resId;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float getSaturation() {
        return saturation;
    }

    public String getLayerName(int index) {
        return layers.elementAt(index).name;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMaskResId() {
        return maskResId;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAngle() {
        return angle;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getSize() {
        return size;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getId() {
        return id;
    }

    public int getLayerCount() {
        return layers.size();
    }

    /**
     * Builds a new Vector each call, in layer order, so changing it does not affect the mask.
     */
    public Vector<Integer> getLayerResIds() {
        Vector<Integer> resIds = new Vector<Integer>();
        for (Layer layer : layers) {
            resIds.add(layer.resId);
        }

        return resIds;
    }

    public Vector<String> getLayerNames() {
        Vector<String> names = new Vector<String>();
        for (Layer layer : layers) {
            names.add(layer.name);
        }

        return names;
    }

    /**
     * Nothing in this class assigns kind, so this returns 0.
     */
    public int getKind() {
        return kind;
    }

    public boolean hasMask() {
        return maskResId > 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
