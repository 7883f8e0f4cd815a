/*
 * Callbacks for the overview mode: show, hide, index changes, mask and blur visibility, and
 * horizontal scroll.
 */
package unnamed;

public interface OverviewCallbacks {

	public void onShow();

	public void onIndexChanged(int newIndex);

	public void onVisibilityChanged(boolean mShowMask, boolean blur);

	public void onHide();

    void onScrollChanged(int scrollX);
}
