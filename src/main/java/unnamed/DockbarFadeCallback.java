/*
 * Feeds the dock bar's vertical offset into the controller's shared dockProgress holder while
 * screen edit is entered, then hides the dock when told the view has changed.
 */
package unnamed;

import android.view.View;

class DockbarFadeCallback implements TransformCallback {
	final ScreenEditController controller;
	final View view;
	DockbarFadeCallback(ScreenEditController controller, View view) {
		this.controller = controller;
		this.view = view;
	}

	public void onTransformChanged(float progress, float absoluteX,
			float absoluteY) {
		controller.dockProgress.value = absoluteY;
	}
	public void onViewChanged(View newView) {
		view.setVisibility(View.INVISIBLE);
	}
}
