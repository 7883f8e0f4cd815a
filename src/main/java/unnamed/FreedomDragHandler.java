/*
 * Works out where cells pushed aside by a drag should go in free-placement mode, keeping
 * reorderedRects fixed and fitting displaced rects around the target. computeSolution chooses a
 * scan order from the drag's position relative to the target. placeRects then keeps displaced
 * rects that still fit and queues the rest in pendingMoves. Queued rects get a slot searched
 * forward (findDownwardSlot) or backward (findUpwardSlot). Rects still unplaced move to the next
 * screen offset. Working copies come from a RectPool, and pendingMoves, displacedRects2, resultPos
 * and targetPosition are scratch state reset at each computeSolution.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class FreedomDragHandler extends WorkspaceDragHelper {

	private ArrayList<SortRect> pendingMoves = new ArrayList<SortRect>();

	private ArrayList<SortRect> displacedRects2 = new ArrayList<SortRect>();

	private int[] resultPos = new int[2];

	/**
	 * Selects both the walk direction in placeRects and the slot search. Normal order walks
	 * displaced rects front to back and uses findDownwardSlot; invert order walks back to front
	 * and uses findUpwardSlot.
	 */
	private int solutionMode = MODE_NORMAL_ORDER;

	private static final int MODE_NORMAL_ORDER = 1;

	private static final int MODE_INVERT_ORDER = 0;

	private int[] targetPosition = new int[2];

	private RectPool rectPool = new RectPool();

	public FreedomDragHandler(Workspace workspace, WorkspaceCellLayout currentLayout) {
		super(workspace, currentLayout);
		ensurePoolSize(currentLayout);
	}

	@Override
	public void setCurrentLayout(WorkspaceCellLayout layout) {
		super.setCurrentLayout(layout);
		ensurePoolSize(layout);
	}

	/**
	 * Returns reorderedRects plus the displaced rects, each either fitted on screenOffset or moved
	 * to screenOffset + 1. Only screen 0 gets a retry in the opposite order, run on pooled copies
	 * taken before the first pass, because placeRects removes rects from displacedRects and
	 * rewrites their bounds. If the retry also fails, the first attempt's result is returned.
	 */
	@Override
	protected ArrayList<SortRect> computeSolution(ArrayList<SortRect> reorderedRects, LinkedList<SortRect> displacedRects,
			int screenOffset, int[] dragViewCell, SortRect targetRect) {
		pendingMoves.clear();
		solutionMode = MODE_NORMAL_ORDER;
		displacedRects2.clear();
		// Each screen offset draws copies from its own pool region; on a 4x4 grid, offset 0 starts
		// at index 0 and offset 1 at index 16.
		rectPool.setIndex(currentLayout.getCountX() * screenOffset * currentLayout.getCountY());
		targetPosition[0] = targetRect.left;
		targetPosition[1] = targetRect.top;
		currentLayout.cellToPoint(targetPosition, resultPos);

		// Once cells have moved, order follows cell indexes: a drag cell at index 5 over a target
		// at index 2 keeps normal order, while a smaller drag index inverts it. Otherwise
		// dragCellX is compared with the pixel x of the target's top-left cell.
		if (cellsMoved) {
			if (currentLayout.getCellIndex(dragViewCell) >= currentLayout.getCellIndex(targetPosition)) {
				solutionMode = MODE_NORMAL_ORDER;
			} else {
				solutionMode = MODE_INVERT_ORDER;
			}
		} else {
			if (dragCellX > resultPos[0]) {
				solutionMode = MODE_INVERT_ORDER;
			} else {
				solutionMode = MODE_NORMAL_ORDER;
			}
		}
		ArrayList<SortRect> finalApplicants = new ArrayList<SortRect>();
		LinkedList<SortRect> localDisplacedRects = null;
		ArrayList<SortRect> localReorderedRects = null;
		if (screenOffset == 0) {
			localDisplacedRects = cloneRects(displacedRects);
			localReorderedRects = layoutSolutionInScreen(reorderedRects);
		}
		if (placeRects(reorderedRects, displacedRects, targetRect, screenOffset, finalApplicants)) {
			return finalApplicants;
		} else if (screenOffset == 0) {
			// Retry with the opposite order on copies of the original rects
			ArrayList<SortRect> finalSolution = new ArrayList<SortRect>();
			solutionMode = solutionMode == MODE_INVERT_ORDER ? MODE_NORMAL_ORDER : MODE_INVERT_ORDER;
			pendingMoves.clear();
			displacedRects2.clear();
			if (placeRects(localReorderedRects, localDisplacedRects, targetRect, screenOffset, finalSolution)) {
				Log.d("Launcher.FreedomDragHandler", "secendfinalSolution  == " + finalSolution);
				return finalSolution;
			}
			return finalApplicants;
		} else {
			return finalApplicants;
		}
	}

	/**
	 * Appends count + 1 new rects whenever the pool size differs from count = countX * 2 * countY;
	 * a 4x4 grid gives count 32 and appends 33. A null layout is ignored.
	 */
	private void ensurePoolSize(WorkspaceCellLayout targetLayout) {
		if (targetLayout == null)
			return;
		int rows = targetLayout.getCountX();
		int columns = targetLayout.getCountY();
		int count = rows * 2 * columns;
		if (rectPool.size() != count) {
			for (int i = 0; i <= count; i++) {
				SortRect newCopy = new SortRect();
				rectPool.add(newCopy);
			}
		}
	}

	/**
	 * Copies the bounds, view and screen offset of each rect into the next pooled rects. The pool
	 * needs enough entries past its index, or get throws IndexOutOfBoundsException.
	 */
	private LinkedList<SortRect> cloneRects(LinkedList<SortRect> rects) {
		LinkedList<SortRect> solution = new LinkedList<SortRect>();

		for (int i = 0; i < rects.size(); i++) {
			SortRect rc = rects.get(i);
			SortRect copy = rectPool.next();
			copy.copyFrom(rc);
			solution.addLast(copy);
		}
		return solution;
	}

	/**
	 * Same pooled copying as cloneRects, collected into an ArrayList.
	 */
	private ArrayList<SortRect> layoutSolutionInScreen(ArrayList<SortRect> reorderedRects) {
		ArrayList<SortRect> solution = new ArrayList<SortRect>();

		for (int i = 0; i < reorderedRects.size(); i++) {
			SortRect rc = reorderedRects.get(i);
			SortRect copy = rectPool.next();
			copy.copyFrom(rc);
			solution.add(copy);
		}
		return solution;
	}

	/**
	 * targetRect stays the fixed reference while displaced rects are walked in solutionMode's
	 * direction. A rect on the matching side of the target (before it for normal order, after it
	 * for invert) that overlaps neither the target nor any placed rect is placed. A rect
	 * overlapping either goes to pendingMoves, and any other rect stays in displacedRects. In
	 * normal order a removal shifts the next rect into startPos, so the index advances only when
	 * nothing was removed.
	 */
	private boolean placeRects(ArrayList<SortRect> reorderedRects, LinkedList<SortRect> displacedRects, SortRect targetRect,
			int screenOffset, ArrayList<SortRect> finalApplicants) {
		finalApplicants.addAll(reorderedRects);

		SortRect occupied = targetRect;

		int startPos = 0;

		if (solutionMode == MODE_INVERT_ORDER) {
			startPos = displacedRects.size() - 1;
		} else {
			startPos = 0;
		}

		while (!displacedRects.isEmpty() && startPos >= 0 && startPos < displacedRects.size()) {

			if (solutionMode == MODE_INVERT_ORDER) {
				SortRect current = displacedRects.get(startPos);

				if (current.isAfter(occupied)) {
					if (!current.intersects(occupied) && !collidesWithExcept(current, finalApplicants, null)) {
						finalApplicants.add(current);
						displacedRects.remove(startPos);
					} else {
						pendingMoves.add(current);
						displacedRects.remove(startPos);
					}
				} else if (current.intersects(occupied) || collidesWithExcept(current, finalApplicants, null)) {
					pendingMoves.add(current);
					displacedRects.remove(startPos);
				}
				startPos--;
			} else if (solutionMode == MODE_NORMAL_ORDER) {
				SortRect current = displacedRects.get(startPos);

				if (current.isBefore(occupied) && !current.intersects(occupied) && !collidesWithExcept(current, finalApplicants, null)) {
					finalApplicants.add(current);
					displacedRects.remove(startPos);
				} else if (current.intersects(occupied) || collidesWithExcept(current, finalApplicants, null)) {
					pendingMoves.add(current);
					displacedRects.remove(startPos);
				} else {
					startPos++;
				}
			}
		}

		boolean finalSolution = false;

		// Pending rects are resolved one at a time, from the end in invert order and from the
		// front in normal order, stopping at the first that finds no slot. Rects left in
		// displacedRects are then added unchanged. Every rect still pending moves to screenOffset
		// + 1 and makes the result false.
		if (!displacedRects.isEmpty() || !pendingMoves.isEmpty()) {
			displacedRects2.addAll(displacedRects);
			Collections.sort(displacedRects2);
			Collections.sort(pendingMoves);
			Collections.sort(finalApplicants);
			while (!pendingMoves.isEmpty()) {
				if (solutionMode == MODE_INVERT_ORDER) {
					SortRect current = pendingMoves.get(pendingMoves.size() - 1);
					if (findUpwardSlot(finalApplicants, displacedRects2, pendingMoves, current.view, current))
						continue;
				} else {
					SortRect current = pendingMoves.get(0);
					if (findDownwardSlot(finalApplicants, displacedRects2, pendingMoves, current.view, current)) {
						continue;
					}
				}
				break;
			}
			finalApplicants.addAll(displacedRects2);
			if (!pendingMoves.isEmpty()) {
				for (int i = 0; i < pendingMoves.size(); i++) {
					SortRect rect = pendingMoves.get(i);
					rect.screenOffset = screenOffset + 1;
					finalApplicants.add(rect);
				}
			} else {
				finalSolution = true;
			}

			return finalSolution;
		} else {
			return true;
		}
	}

	/**
	 * Scans leftward, then up a row, for the first slot with no collision. On success the rect
	 * takes that slot's bounds and moves from pending to placed. Each new row restarts with the
	 * rect's right edge at countX and its width kept.
	 */
	private boolean findUpwardSlot(ArrayList<SortRect> finalApplicants, ArrayList<SortRect> displacedRects, ArrayList<SortRect> pendingMoves, View dragView,
			SortRect occupied) {
		int rows = currentLayout.getCountX();
		SortRect targetRect = getTempRect(occupied);

		// Gives up once the rect's top goes above row 0. A success removes the rect from
		// pendingMoves, which lets the caller's loop move on.
		while (targetRect.top >= 0) {
			int i = rows - 1;
			while (targetRect.left >= 0) {
				if (!collidesWithExcept(targetRect, finalApplicants, null)) {
					occupied.copyBoundsFrom(targetRect);
					collectOverlapping(displacedRects, pendingMoves, occupied, true);
					finalApplicants.add(occupied);
					pendingMoves.remove(occupied);
					Collections.sort(finalApplicants);
					return true;
				}
				targetRect.offset(-1, 0);
				i--;
			}
			targetRect.offset(0, -1);
			targetRect.set(rows - (targetRect.right - targetRect.left), targetRect.top, rows, targetRect.bottom);
		}
		return false;
	}

	/**
	 * Scans rightward from the rect's position, then from column 0 of the next row, for the first
	 * slot where the rect at its current size collides with nothing placed. On success the rect
	 * takes those bounds, collectOverlapping runs, and the rect moves from pending to the
	 * re-sorted placed list. Returns false once the bottom passes countY. For example, a 1x1 rect
	 * at (3,0) on a 4-wide grid tries (3,0), then (0,1), (1,1) and so on.
	 */
	private boolean findDownwardSlot(ArrayList<SortRect> finalApplicants, ArrayList<SortRect> displacedRects, ArrayList<SortRect> pendingMoves, View dragView,
			SortRect occupied) {
		boolean result = false;
		int rows = currentLayout.getCountX();
		int columns = currentLayout.getCountY();
		SortRect targetRect = getTempRect(occupied);

		while (targetRect.bottom <= columns) {
			int i = 0;
			while (targetRect.right <= rows) {
				if (!collidesWithExcept(targetRect, finalApplicants, null)) {
					occupied.copyBoundsFrom(targetRect);
					collectOverlapping(displacedRects, pendingMoves, occupied, true);
					finalApplicants.add(occupied);
					pendingMoves.remove(occupied);
					Collections.sort(finalApplicants);
					return true;
				}
				targetRect.offset(1, 0);
				i++;
			}
			targetRect.offset(0, 1);
			targetRect.set(0, targetRect.top, targetRect.right - targetRect.left, targetRect.bottom);
		}
		return result;
	}

	/**
	 * Sets every child's animate flag and returns the previous flag of the last child only, or
	 * false when there are no children. Children with flags true, false, true yield true.
	 */
	@Override
	public boolean animateLayout(WorkspaceCellLayout item, boolean animate) {
		boolean finalAnimationState = false;
		int count = item.getChildCount();

		for (int i = 0; i < count; i++) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getChildAt(i).getLayoutParams();
			finalAnimationState = lp.animate;
			lp.animate = animate;
		}

		return finalAnimationState;
	}

	/**
	 * Constant answers for this mode: isAnimating always returns true, and canDrop and
	 * canPlaceInScreen always return false.
	 */
	@Override
	public boolean isAnimating() {
		return true;
	}

	@Override
	public boolean canDrop() {
		return false;
	}

	@Override
	public boolean canPlaceInScreen() {
		return false;
	}

}
