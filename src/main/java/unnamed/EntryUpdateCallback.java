/*
 * Callback that receives only a result code after an entry is saved or deleted.
 */
package unnamed;

public interface EntryUpdateCallback {

    void onResult(final int resultCode);
}
