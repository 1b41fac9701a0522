// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

import java.util.HashMap;

/** A script with its globals and bound allocations by slot. */
public class Script {
    private final HashMap<Integer, Object> slots = new HashMap<Integer, Object>();

    public void setVar(int index, Object value) {
        slots.put(index, value);
    }

    public void bindAllocation(Allocation allocation, int slot) {
        slots.put(slot, allocation);
    }

    /**
     * A compiled kernel is a renderer that is not rebuilt here: launching one leaves the output as
     * it is.
     */
    protected void forEach(int slot, Allocation ain, Allocation aout, Object userData, LaunchOptions options) {
    }

    public static class LaunchOptions {
    }
}
