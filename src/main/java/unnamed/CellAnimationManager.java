/*
 * Moves workspace cells to new grid positions in one of two ways: by writing a solution straight
 * into LayoutParams, or by animating each view's pixel offset toward the one its new cell maps to.
 * Each running move is a BoolAnimator keyed by the view's LayoutParams in runningAnimations.
 * Starting another move on the same params cancels the old one, and MoveAnimationCallback removes
 * the entry when it ends. setLayout must be called before animateView, which checks membership
 * against that stored layout. The WorkspacePreviewHelper is told of every move that actually
 * starts.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CellAnimationManager {
	private WorkspaceCellLayout workspaceLayout = null;
	protected int[] tempPosition = new int[2];

	private boolean animating = false;

	private final WorkspacePreviewHelper callback;

	@Deprecated
	private final HashMap<View, ViewAnimationHolder> animators = new HashMap<View, ViewAnimationHolder>();

	final HashMap<CellLayout.LayoutParams, BoolAnimator> runningAnimations = new HashMap<CellLayout.LayoutParams, BoolAnimator>();

	public CellAnimationManager(WorkspacePreviewHelper callback) {
		this.callback = callback;
	}

	public void setLayout(WorkspaceCellLayout layout) {
		workspaceLayout = layout;
	}

	/**
	 * Writes each solution rect from index numRects onward into its view's LayoutParams: cell from
	 * left/top, spans from width/height, and screenOffset into tmpSpan. For rect (1,2)-(3,3) that
	 * gives cell (1,2), spanX 2 and spanY 1. ignoreView is skipped in the loop and written
	 * afterwards only when ignoreLastRect is true, which requires it to be among those rects.
	 * Returns true if any other view's cell changed; span changes alone do not count.
	 */
	public boolean updateLayoutParams(final ArrayList<SortRect> solution, final View ignoreView, boolean ignoreLastRect,
			int numRects) {
		boolean cellsMoved = false;
		SortRect finalApplicant = null;
		for (int i = numRects; i < solution.size(); i++) {
			SortRect applicant = solution.get(i);
			if (applicant.view == ignoreView) {
				finalApplicant = applicant;
				continue;
			}
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) applicant.view.getLayoutParams();
			if ((lp.cellX != applicant.left) || lp.cellY != applicant.top) {
				cellsMoved = true;
			}
			lp.cellX = applicant.left;
			lp.cellY = applicant.top;
			lp.tmpSpan = applicant.screenOffset;
			lp.spanX = applicant.width();
			lp.spanY = applicant.height();
		}

		if (ignoreLastRect) {
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) finalApplicant.view.getLayoutParams();
			lp.cellX = finalApplicant.left;
			lp.cellY = finalApplicant.top;
			lp.tmpSpan = finalApplicant.screenOffset;
			lp.spanX = finalApplicant.width();
			lp.spanY = finalApplicant.height();
		}
		return cellsMoved;
	}

	void setAnimating(boolean animating) {
		this.animating = animating;
	}

	boolean isAnimating() {
		return animating;
	}

	/**
	 * Starts a 150 ms, undelayed move for every rect in the whole list, whatever numRects is.
	 * ignoreView is held back so it is animated last, and only when ignoreLastRect is true.
	 */
	public void animateCells(WorkspaceCellLayout layout, ArrayList<SortRect> solution, final View ignoreView,
			boolean ignoreLastRect, int numRects, boolean stopAnimating) {
		SortRect finalApplicant = null;
		for (int i = 0; i < solution.size(); i++) {
			SortRect applicant = solution.get(i);
			if (applicant.view != ignoreView) {
				animateView(layout, applicant.view, applicant.left, applicant.top, applicant.screenOffset, 150, 0,
						false, false, stopAnimating);
			} else {
				finalApplicant = applicant;
			}
		}
		if (ignoreLastRect) {
			animateView(layout, finalApplicant.view, finalApplicant.left, finalApplicant.top, finalApplicant.screenOffset,
					150, 0, false, false, stopAnimating);
		}
	}

	/**
	 * Acts only on children of the layout given to setLayout and replaces any running animator for
	 * the view's params. adjacent is passed on as createMoveAnimation's createAnimation flag.
	 * Returns true whenever the view is such a child, even if no animator was needed.
	 */
	public boolean animateView(WorkspaceCellLayout layout, View view, int toX, int toY, int screenOffset,
			int duration, int delay, boolean adjacent, boolean fail, boolean stopAnimating) {
		boolean add = false;

		if (workspaceLayout.indexOfChild(view) != -1) {
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

			if (runningAnimations.containsKey(lp)) {
				runningAnimations.get(lp).cancel();
				runningAnimations.remove(lp);
			}
			lp.canReposition = true;

			BoolAnimator animator = createMoveAnimation(layout, view, toX, toY, screenOffset, duration, delay, adjacent,
					stopAnimating);

			if (animator != null) {
				runningAnimations.put(lp, animator);
			}

			add = true;
		}
		return add;

	}

	/**
	 * Returns null when the view is not in layout or its pixel position would not change.
	 * Otherwise it starts an animator from the old lp.x/lp.y to the values setupLp computes for
	 * the new cell, for example from x 0 to x 120 over duration ms, beginning delay ms from now.
	 */
	public BoolAnimator createMoveAnimation(WorkspaceCellLayout layout, View view, int toX, int toY, int screenOffset,
			int duration, int delay, boolean createAnimation, boolean stopAnimating) {
		BoolAnimator bounceAnimator = null;

		if (layout.indexOfChild(view) != -1) {
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
			ItemInfo item = (ItemInfo) view.getTag();
			if (runningAnimations.containsKey(lp)) {
				runningAnimations.get(lp).cancel();
				runningAnimations.remove(lp);
			}
			final int oldX = lp.x;
			final int oldY = lp.y;
			lp.canReposition = true;
			// With createAnimation, the item's cell and the params' temporary cell are updated as
			// well. Without it, only the cell and the screen offset in tmpSpan change.
			if (createAnimation) {
				lp.cellX = toX;
				item.cellX = toX;
				lp.tmpCellX = lp.cellX;
				lp.cellY = toY;
				item.cellY = toY;
				lp.tmpCellY = lp.cellY;
			} else {
				lp.cellX = toX;
				lp.cellY = toY;
				lp.tmpSpan = screenOffset;
			}
			layout.setupLp(lp);
			// With canReposition false, lp.x and lp.y are left to the animator. It is turned back on
			// at once when there is nothing to animate, or in onEnd when the move was not
			// cancelled.
			lp.canReposition = false;
			final int newX = lp.x;
			final int newY = lp.y;
			// Restores the old pixels so the first frame starts where the view is now, not at the
			// target.
			lp.x = oldX;
			lp.y = oldY;
			if (oldX == newX && oldY == newY) {
				lp.canReposition = true;
			} else {
				bounceAnimator = new BoolAnimator(false, duration,
						new MoveAnimationCallback(this, lp, oldX, newX, oldY, newY, view),
						DisplayUtils.getDefaultDisplay(layout.getContext())
								.getRefreshRate());
				callback.onCellMoveStarted(layout, view, oldX, newX, oldY, newY, duration, delay,
						stopAnimating);
				bounceAnimator.animateTo(true, SystemClock.uptimeMillis() + delay);
			}
		}

		return bounceAnimator;
	}

	@Deprecated
	public void clearAnimators() {
		for (final ViewAnimationHolder holder : animators.values()) {
			holder.cancel();
		}
		animators.clear();
	}

	@Deprecated
	public void scanCells(ArrayList<SortRect> rects, View caller, int numRects) {
		for (int i = 0; i < rects.size(); i++) {
			SortRect applicant = rects.get(i);
			if (applicant.view == caller) {
				continue;
			}
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) applicant.view.getLayoutParams();
			if (lp != null) {
			}
		}
	}
}
