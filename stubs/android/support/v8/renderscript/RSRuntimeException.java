// Stand-in for the RenderScript support library (android.support.v8.renderscript), which no
// registry serves: only the members this app calls, written from its callers.
package android.support.v8.renderscript;

public class RSRuntimeException extends RuntimeException {
    public RSRuntimeException(String message) {
        super(message);
    }
}
