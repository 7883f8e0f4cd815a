package unnamed;

import android.view.View;

/**
 * Makes the view visible when the animation ends.
 */
public class ViewVisibilityHolder implements DragAnimatorListener {
	View view;
	public ViewVisibilityHolder(View view) {
		this.view = view;
	}
	/**
	 * Progress is ignored; only the end makes the view visible.
	 */
	public void onProgress(float progress) {
	}
	public void onAnimationEnd() {
		view.setVisibility(View.VISIBLE);
	}
}
