/*
 * Feeds the menu's vertical offset into menuProgress while screen edit is entered, and resumes the
 * edit panel on a view change.
 */
package unnamed;

import android.view.View;

class ScreenEditMenuCallback implements TransformCallback {
	final ScreenEditController screenEdit;
	ScreenEditMenuCallback(ScreenEditController screenEdit) {
		this.screenEdit = screenEdit;
	}
	public void onTransformChanged(float progress, float absoluteX,
			float absoluteY) {
		screenEdit.menuProgress.value = absoluteY;
	}
	public void onViewChanged(View newView) {
		screenEdit.refreshEditPanel();
	}
}
