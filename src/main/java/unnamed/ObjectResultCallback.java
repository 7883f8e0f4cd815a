/*
 * Callback that receives a result code and a UserInfo value.
 */
package unnamed;

public interface ObjectResultCallback {

    void onResult(final int resultCode, final UserInfo value);
}
