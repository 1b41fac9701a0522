// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/** Memory of a given type; U8_4 cells are RGBA bytes. */
public class Allocation {
    private final Type type;
    final byte[] data;

    private Allocation(Type type) {
        this.type = type;
        data = new byte[type.getCount() * type.getElement().bytes];
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyFrom(byte[] source) {
        System.arraycopy(source, 0, data, 0, Math.min(source.length, data.length));
    }

    /** Copies RGBA cells into a bitmap of the allocation's size. */
    public void copyTo(Bitmap bitmap) {
        int[] pixels = new int[type.getCount()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (data[4 * i + 3] & 0xff) << 24 | (data[4 * i] & 0xff) << 16
                    | (data[4 * i + 1] & 0xff) << 8 | (data[4 * i + 2] & 0xff);
        }
        bitmap.setPixels(pixels, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }

    public void destroy() {
    }
}
