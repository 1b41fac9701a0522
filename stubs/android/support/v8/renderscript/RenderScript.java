// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

import android.content.Context;

/** A RenderScript context. Here the kernels run on the calling thread in Java. */
public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        if (context == null) {
            throw new RSRuntimeException("A RenderScript context needs an Android context");
        }
        return new RenderScript();
    }

    public void destroy() {
    }
}
