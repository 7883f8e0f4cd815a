/*
 * Carries a pending drop's arguments through the shrink animation. When the animation ends, it
 * posts a DropEndRunnable to the workspace, so ItemDropAnimator.addItemToScreen runs as a later
 * message and not inside the animation callback.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class DropAnimationListener implements Animation.AnimationListener {
	final ItemDropAnimator owner;
	final View view;
	final FolderInfo item;
	final boolean keepSource;
	final boolean showAgain;
	final WorkspaceItemPlacer placer;
	DropAnimationListener(
			ItemDropAnimator owner,
			View view, FolderInfo item,
			boolean keepSource,
			boolean showAgain,
			WorkspaceItemPlacer placer) {
		this.owner = owner;
		this.view = view;
		this.item = item;
		this.keepSource = keepSource;
		this.showAgain = showAgain;
		this.placer = placer;
	}
	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationEnd(Animation animation) {
		owner.workspace.post(new DropEndRunnable(this));
	}
}
