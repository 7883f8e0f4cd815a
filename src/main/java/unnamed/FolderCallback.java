package unnamed;

/**
 * Single callback fired when a step of a folder's open or close animation finishes.
 */
public interface FolderCallback {

    void onFinished();
        
}
