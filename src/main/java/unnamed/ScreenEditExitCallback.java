/*
 * Feeds the menu's vertical offset into menuProgress while screen edit is left; on a view change
 * it removes the menu from layout and destroys the edit panel.
 */
package unnamed;

import android.view.View;

class ScreenEditExitCallback implements TransformCallback {
	final ScreenEditController controller;
	final View view;
	ScreenEditExitCallback(ScreenEditController controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	public void onTransformChanged(float progress, float absoluteX,
			float absoluteY) {
		controller.menuProgress.value = absoluteY;
	}
	public void onViewChanged(View newView) {
		view.setVisibility(View.GONE);
		controller.onEditStarted();
		controller.hideEditPanel();
	}
}
