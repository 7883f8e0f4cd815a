/*
 * Receives bitmap load results for a subject overview item and posts successful results to that
 * item's thread as a SubjectLoadedTask.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.components.ThemeSubjectOverviewItem;

/**
 * Subject overview callback.
 * 
 */
public class SubjectOverviewCallback implements BitmapLoadListener {
    /**
     * Subject overview item.
     */
    final ThemeSubjectOverviewItem item;

    /**
     * Construct.
     * 
     * @param item Subject overview item
     */
    public SubjectOverviewCallback(ThemeSubjectOverviewItem item) {
        this.item = item;
    }

    /**
     * A failed load is ignored, so the item keeps whatever it showed before.
     */
    @Override
    public void onBitmapFailed(BitmapItem item) {
    }

    @Override
    public void onBitmapLoaded(BitmapItem item) {
        // The result is delivered through the view's post so the item is updated on the UI thread.
        this.item.post(new SubjectLoadedTask(this, item));
    }
}
