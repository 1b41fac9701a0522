// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

/** Converts an NV21 camera frame (Y plane, then interleaved V and U at half size) to RGBA. */
public class ScriptIntrinsicYuvToRGB extends Script {
    private Allocation input;

    public static ScriptIntrinsicYuvToRGB create(RenderScript rs, Element element) {
        return new ScriptIntrinsicYuvToRGB();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation out) {
        int width = out.getType().getX();
        int height = out.getType().getY();
        byte[] yuv = input.data;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int chroma = width * height + (y >> 1) * width + (x & ~1);
                int luma = ((yuv[y * width + x] & 0xff) - 16) * 298;
                int v = (yuv[chroma] & 0xff) - 128;
                int u = (yuv[chroma + 1] & 0xff) - 128;
                int cell = 4 * (y * width + x);
                out.data[cell] = clamp((luma + 409 * v + 128) >> 8);
                out.data[cell + 1] = clamp((luma - 100 * u - 208 * v + 128) >> 8);
                out.data[cell + 2] = clamp((luma + 516 * u + 128) >> 8);
                out.data[cell + 3] = (byte) 255;
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }

    public void destroy() {
    }
}
