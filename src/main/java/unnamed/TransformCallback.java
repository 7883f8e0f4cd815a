/*
 * Receives per-frame progress; SlideDownFadeAnimation calls onTransformChanged with time and
 * offsets.
 */
package unnamed;

import android.view.View;

interface TransformCallback {
	void onViewChanged(View child);
	void onTransformChanged(float percent, float xTrans, float yTrans);
}
