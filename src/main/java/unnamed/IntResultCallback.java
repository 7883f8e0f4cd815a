/*
 * Callback that receives only a result code, used for the refresh call.
 */
package unnamed;

public interface IntResultCallback {

    void onResult(final int resultCode);
}
