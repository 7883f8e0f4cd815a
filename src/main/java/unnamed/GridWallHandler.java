/*
 * Any message redraws a band of the grid wall around the visible scroll window, from a quarter
 * screen above it to half a screen below it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.view.GridWall;

public class GridWallHandler extends Handler{

	final GridWall wall;
	
	public GridWallHandler(GridWall grid) {
		this.wall = grid;
	}
	
	@Override
	public void handleMessage(Message msg) {
        int scrollY = wall.scrollView.getScrollY();
        // Subtracting getTop turns scroll offsets into wall coordinates. For example, scrollY
        // 1000, top 100 and screen height 800 redraw rows 700 to 2100.
        wall.invalidate(0, scrollY - wall.getTop() - GridWall.getScreenHeight(wall) / 4, GridWall.getScreenWidth(wall),
                scrollY + GridWall.getScreenHeight(wall) + GridWall.getScreenHeight(wall) / 2 - wall.getTop());
    }
}
