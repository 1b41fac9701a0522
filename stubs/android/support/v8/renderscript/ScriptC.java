// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

import android.content.res.Resources;

/** A script compiled from a raw resource; its kernels are not rebuilt (see Script.forEach). */
public class ScriptC extends Script {
    protected ScriptC(RenderScript rs, Resources resources, int resourceId) {
    }
}
