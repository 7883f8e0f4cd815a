/*
 * Debounces bitmap loading for a grid wall. The first schedule posts one run 200 ms later, and
 * further calls do nothing until that run or cancel sets pending again. The run then loads the
 * visible bitmaps and requests a garbage collection.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.view.GridWall;

public class GridWallRefresher implements Runnable {

	final GridWall wall;
	private boolean pending;

	private GridWallRefresher(GridWall grid) {
		this.wall = grid;
		pending = true;
	}

	public GridWallRefresher(GridWall grid, GridWallHandler handler) {
		this(grid);
	}

	public void schedule() {
		if (pending) {
			pending = false;
			wall.removeCallbacks(this);
			wall.postDelayed(this, 200);
		}
	}
	
	public void cancel(){
		pending = true;
		wall.removeCallbacks(this);
	}
    
	@Override
	public void run() {
		pending = true;
		wall.loadVisibleBitmaps();
		System.gc();
	}
}
