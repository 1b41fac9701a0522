// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

/** The shape of an allocation: its element and its X and Y sizes (no Z, faces or mipmaps). */
public class Type {
    private final Element element;
    private final int x;
    private final int y;

    private Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }

    public int getCount() {
        return x * Math.max(y, 1);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return 0;
    }

    public boolean hasFaces() {
        return false;
    }

    public boolean hasMipmaps() {
        return false;
    }

    public static class Builder {
        private final Element element;
        private int x;
        private int y;

        public Builder(RenderScript rs, Element element) {
            this.element = element;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
