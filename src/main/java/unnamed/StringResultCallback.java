/*
 * Callback that receives a result code and a string data value.
 */
package unnamed;

public interface StringResultCallback {

    void onResult(final int resultCode, final String data);
}
