/*
 * Drives one cell move for CellAnimationManager. Each update linearly interpolates the
 * LayoutParams pixel offset between the stored start and end and requests layout. On end it turns
 * sizeEnabled on unless the move was cancelled, and it drops its entry from the owner's
 * runningAnimations.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;

class MoveAnimationCallback implements BoolAnimatorListener {
		final CellAnimationManager owner;
		final CellLayout.LayoutParams params;
		final int fromLeft;
		final int toLeft;
		final int fromTop;
		final int toTop;
		final View view;
		boolean cancelled;

		MoveAnimationCallback(CellAnimationManager owner,
			CellLayout.LayoutParams lp, int oldX, int newX, int oldY, int newY,
			View view) {
			this.owner = owner;
			this.params = lp;
			this.fromLeft = oldX;
			this.toLeft = newX;
			this.fromTop = oldY;
			this.toTop = newY;
			this.view = view;
			cancelled = false;
		}

		@Override
		public void onUpdate(float t, float inverseT) {
			// At t = 0.5 a move from x 0 to x 120 sets x to 60.
			params.x = (int) ((1.0F - t) * fromLeft + toLeft * t);
			params.y = (int) ((1.0F - t) * fromTop + toTop * t);
			view.requestLayout();
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onCancel() {
			cancelled = true;
		}

		@Override
		public void onEnd() {

			if (!cancelled) {
				params.sizeEnabled = true;
				view.requestLayout();
			}

			if (owner.runningAnimations.containsKey(params)) {
				owner.runningAnimations.remove(params);
			}
		}
	}
