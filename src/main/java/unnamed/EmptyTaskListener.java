/*
 * No-op BitmapLoadListener for callers that must pass a listener but ignore outcomes.
 */
package unnamed;

public class EmptyTaskListener implements BitmapLoadListener {
    @Override
    public void onBitmapLoaded(BitmapItem entry) {
    }

    @Override
    public void onBitmapFailed(BitmapItem entry) {
    }
}
