/*
 * Callback that receives a result code and a ParcelableStringList value.
 */
package unnamed;

public interface AppResultCallback {

    void onResult(final int resultCode, final ParcelableStringList value);
}
