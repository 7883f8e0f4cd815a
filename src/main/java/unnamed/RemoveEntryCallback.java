/*
 * Callback that receives only the result code of a remove-entry call.
 */
package unnamed;

public interface RemoveEntryCallback {

    void onResult(final int resultCode);
}
