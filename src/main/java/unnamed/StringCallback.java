/*
 * Callback that receives a result code and a string result.
 */
package unnamed;

public interface StringCallback {

    void onResult(final int resultCode, final String result);
}
