/*
 * Writes the dock's vertical offset into dockProgress while screen edit is left, and clears the
 * workspace's folder drop hover when the view changes.
 */
package unnamed;

import android.view.View;

class EffectPanelCallback implements TransformCallback {
	final ScreenEditController controller;
	EffectPanelCallback(ScreenEditController controller) {
		this.controller = controller;
	}
	public void onTransformChanged(float progress, float absoluteX,
			float absoluteY) {
		controller.dockProgress.value = absoluteY;
	}
	public void onViewChanged(View newView) {
		controller.finishEditing();
	}
}
