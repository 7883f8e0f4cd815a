package unnamed;

/**
 * Told whether a copy or save step succeeded.
 */
public interface ThumbnailCopyCallback {

    void onResult(boolean success);
}
