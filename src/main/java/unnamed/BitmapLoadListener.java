/*
 * Callbacks the loader runs on its handler thread once a requested bitmap is ready or could not be
 * fetched.
 */
package unnamed;

public interface BitmapLoadListener {

    public void onBitmapLoaded(BitmapItem item);
    public void onBitmapFailed(BitmapItem item);

}
