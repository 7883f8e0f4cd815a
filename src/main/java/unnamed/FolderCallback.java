package unnamed;

/**
 * Single callback fired when a folder's contents change.
 */
public interface FolderCallback {

    void onContentChanged();
        
}
