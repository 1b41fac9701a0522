/*
 * Holds the drawing settings for one SVG picture (padding, scale, rotation, flips, axis swap,
 * mirroring, zoom, crop, blend, opacity, source Uri, layer order) and moves them through an
 * Android Parcel. SvgImageView reads padding, scale, rotation, flips, zoom and the public swap and
 * mirror flags; the remaining private fields are only carried through the parcel. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, so a field added to
 * one needs the same position in the other.
 */
package com.ixlevia.svgrender;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixlevia.cameraplus.core.CameraApplication;

public class SvgCookies implements Parcelable {
    /**
     * Android finds this creator by name to rebuild instances from a parcel, and it hands each one
     * to the parcel constructor.
     */
    public final static Parcelable.Creator<SvgCookies> CREATOR =
            new Parcelable.Creator<SvgCookies>() {

                @Override
                public SvgCookies createFromParcel(Parcel in) {
                    return new SvgCookies(in);
                }

                @Override
                public SvgCookies[] newArray(int size) {
                    return new SvgCookies[size];
                }
            };
    private float paddingTop;
    private float paddingLeft;
    private float scaleX;
    private float scaleY;
    private int offsetX;
    private int offsetY;
    /**
     * These initial values (-1, 255, -1, -1, 1.0f) last only in the no-argument constructor, since
     * the parcel constructor overwrites every field except zoom.
     */
    private int colorIndex = -1;
    private int alpha = 255;
    public boolean swapAxes = false;
    public boolean mirrored = false;
    /**
     * Zoom is never written to or read from the parcel, so a restored instance has zoom 1.0;
     * SvgImageView divides the fit factors by it, so 2.0 halves the drawn size.
     */
    private float zoom = 1.0f;
    public boolean flippedHorizontal;
    public boolean flippedVertical;
    private float rotation;
    private int frameWidth;
    private int frameHeight;
    private String caption;
    private int cropX;
    private int cropY;
    private float cropWidth;
    private float cropHeight;
    private int blendMode = -1;
    @SuppressWarnings("FieldCanBeLocal")
    private float opacity = -1;
    private Uri imageUri;
    private int layerOrder;

    /**
     * Starts from an identity setup (scale 1, no rotation, padding, offset or flip), so
     * computeRect places the fitted picture at the canvas origin.
     */
    public SvgCookies() {
        rotation = 0;
        scaleX = scaleY = 1;
        paddingTop = paddingLeft = 0;

        offsetX = offsetY = 0;

        flippedHorizontal = flippedVertical = false;
    }

    /**
     * Reads in the same order writeToParcel writes, and the four booleans come back from single
     * bytes where only 1 means true.
     */
    public SvgCookies(Parcel in) {
        paddingTop = in.readFloat();
        paddingLeft = in.readFloat();
        this.scaleX = in.readFloat();
        this.scaleY = in.readFloat();
        this.rotation = in.readFloat();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
        this.colorIndex = in.readInt();
        this.alpha = in.readInt();
        this.swapAxes = in.readByte() == 1;
        this.mirrored = in.readByte() == 1;
        this.flippedHorizontal = in.readByte() == 1;
        this.flippedVertical = in.readByte() == 1;
        this.frameWidth = in.readInt();
        this.frameHeight = in.readInt();
        this.caption = in.readString();
        this.cropX = in.readInt();
        this.cropY = in.readInt();
        this.cropWidth = in.readFloat();
        this.cropHeight = in.readFloat();
        this.blendMode = in.readInt();
        this.opacity = in.readFloat();
        // Needs CameraApplication.getInstance() to return an instance, because its class loader is
        // used to restore the Uri.
        imageUri = in.readParcelable(CameraApplication.getInstance().getClassLoader());
        layerOrder = in.readInt();
    }

    public boolean getFlippedVertical() {
        return flippedVertical;
    }

    public boolean getFlippedHorizontal() {
        return flippedHorizontal;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getZoom() {
        return zoom;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(paddingTop);
        dest.writeFloat(paddingLeft);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeFloat(rotation);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(colorIndex);
        dest.writeInt(alpha);
        // Each boolean is written as one byte, 1 or 0, which matches the == 1 checks on read.
        dest.writeByte((byte) (swapAxes ? 1 : 0));
        dest.writeByte((byte) (mirrored ? 1 : 0));
        dest.writeByte((byte) (flippedHorizontal ? 1 : 0));
        dest.writeByte((byte) (flippedVertical ? 1 : 0));
        dest.writeInt(frameWidth);
        dest.writeInt(frameHeight);
        dest.writeString(caption);
        dest.writeInt(cropX);
        dest.writeInt(cropY);
        dest.writeFloat(cropWidth);
        dest.writeFloat(cropHeight);
        dest.writeInt(blendMode);
        dest.writeFloat(opacity);
        dest.writeParcelable(imageUri, flags);
        dest.writeInt(layerOrder);
    }
}
