/*
 * Places displaced cells in grid mode. reorderedRects stay where they are, and each displaced
 * rect, in queue order, takes the next free single cell in row-major order and shrinks to 1x1.
 * Rects that find no free cell are moved to the next screen offset.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class GridDragHandler extends WorkspaceDragHelper {
	public GridDragHandler(Workspace workspace, WorkspaceCellLayout currentLayout) {
		super(workspace, currentLayout);
	}

	/**
	 * On a collision, j skips ahead by spanXY[0] - 1 extra columns, using the value findCollision
	 * leaves there. If that value is 2 at column 1, the next probe is column 3. The method returns
	 * as soon as the queue empties.
	 */
	@Override
	protected ArrayList<SortRect> computeSolution(ArrayList<SortRect> reorderedRects, LinkedList<SortRect> displacedRects,
			int screenOffset, int[] dragViewCell, SortRect targetRect) {
		ArrayList<SortRect> finalApplicants = new ArrayList<SortRect>();
		finalApplicants.addAll(reorderedRects);

		if (!displacedRects.isEmpty()) {
			int rows = currentLayout.getCountX();
			int columns = currentLayout.getCountY();
			SortRect targetRectX = getTempRect(null);
			targetRectX.screenOffset = screenOffset;
			spanXY[0] = 0;
			spanXY[1] = 0;
			int[] cell = spanXY;
			for (int i = 0; i < columns; i++) {
				for (int j = 0; j < rows; j++) {
					targetRectX.set(j, i, j + 1, i + 1);
					SortRect rect;
					if (!findCollision(targetRectX, finalApplicants, cell)) {
						rect = displacedRects.poll();
						rect.copyBoundsFrom(targetRectX);
						finalApplicants.add(rect);
						if (displacedRects.isEmpty()) {
							return finalApplicants;
						}
					} else {
						j += cell[0] - 1;
					}
				}
			}
			// Rects with no free cell left keep their own bounds and move to screenOffset + 1.
			while (!displacedRects.isEmpty()) {
				SortRect rect = displacedRects.poll();
				rect.screenOffset = screenOffset + 1;
				finalApplicants.add(rect);
			}
		}

		return finalApplicants;
	}

	@Override
	public boolean animateLayout(WorkspaceCellLayout item, boolean animate) {
		boolean finalAnimationState = false;
		int count = item.getChildCount();

		for (int i = 0; i < count; i++) {
			CellLayout.LayoutParams params = (CellLayout.LayoutParams) item.getChildAt(i).getLayoutParams();
			finalAnimationState = params.animate;
			params.animate = animate;
		}

		return finalAnimationState;
	}

	@Override
	public boolean canDrop() {
		return true;
	}

	@Override
	public boolean canPlaceInScreen() {
		return true;
	}

	@Override
	public boolean isAnimating() {
		return false;
	}
}
