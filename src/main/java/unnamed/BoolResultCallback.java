/*
 * Callback that receives a result code, a string and a boolean outcome.
 */
package unnamed;

@SuppressWarnings({"UnusedDeclaration"})
public interface BoolResultCallback {

    void onResult(final int resultCode, final String data, final boolean result);
}
