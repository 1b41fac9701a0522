// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

/** The kind of one cell of an allocation, with its size in bytes. */
public class Element {
    private final String kind;
    final int bytes;

    private Element(String kind, int bytes) {
        this.kind = kind;
        this.bytes = bytes;
    }

    public static Element U8(RenderScript rs) {
        return new Element("U8", 1);
    }

    public static Element U8_4(RenderScript rs) {
        return new Element("U8_4", 4);
    }

    public static Element ALLOCATION(RenderScript rs) {
        return new Element("ALLOCATION", 4);
    }

    public static Element SCRIPT(RenderScript rs) {
        return new Element("SCRIPT", 4);
    }

    public boolean isCompatible(Element other) {
        return kind.equals(other.kind);
    }
}
