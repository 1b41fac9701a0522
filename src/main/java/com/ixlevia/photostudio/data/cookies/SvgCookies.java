package com.ixlevia.photostudio.data.cookies;

import android.os.Parcel;

import java.util.UUID;

/**
 * The placement settings of one sticker: the renderer's cookies plus the sticker id and identity.
 */
public class SvgCookies extends com.ixlevia.svgrender.SvgCookies {
    private int id;
    private UUID uniqueId = UUID.randomUUID();

    public SvgCookies() {
    }

    /** Copies every setting through the parcel format that the renderer's cookies define. */
    public SvgCookies(SvgCookies other) {
        super(copyOf(other));
        id = other.id;
        uniqueId = other.uniqueId;
    }

    private static Parcel copyOf(SvgCookies other) {
        Parcel parcel = Parcel.obtain();
        other.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }
}
