/*
 * Polls a grid wall scroll view every 200 ms while its scroll position keeps changing. Each run
 * first checks for the bottom: if the content is taller than the layout and the view is within a
 * quarter screen of the end, it fires onReachBottom and clears the can-load-more flag. It then
 * compares scrollY with the last recorded value. A change reports idle or active depending on
 * checkWillStop and schedules the next poll. No change reports idle and stops polling.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.view.GridWallScrollView;

public class ScrollWatcher implements Runnable {
	final GridWallScrollView view;	
	private boolean pending;
	
	private ScrollWatcher(GridWallScrollView scrollView){
		this.view = scrollView;
		pending = true;
	}
	@SuppressWarnings("unused")
	public ScrollWatcher(GridWallScrollView scrollView, ScrollViewHandler handler) {
		this(scrollView);
	}
	

	public void schedule() {
        if (pending) {
            view.removeCallbacks(this);
            view.postDelayed(this, 0L);
        }
    }
	public void cancel(){
		view.removeCallbacks(this);
		pending = true;
	}
	@Override
	public void run() {
		// With no grid wall, nothing is reported and polling stops.
		if (view.gridWall != null) {
			int gridHeight = view.gridWall.getLayoutHeight();
            if (gridHeight < view.gridWall.getContentHeight()) {
                int scrollLoc = view.getScrollY();
                // This is the largest reachable scrollY. For example, a 3000 layout in an 800 view
                // gives 2200, and with a 1200 screen the trigger starts at 2200 - 300 = 1900.
                int autoFetchLoc = gridHeight - view.getHeight();
                // A scroll position of 0 never triggers a bottom event.
                if (scrollLoc > 0) {
                    if (scrollLoc >= autoFetchLoc - GridWallScrollView.getScreenHeight(view) / 4) {
                        if (GridWallScrollView.canLoadMore(view)) {
                            if (GridWallScrollView.getScrollListener(view) != null) {
                            	GridWallScrollView.getScrollListener(view).onReachBottom();
                            	// The flag is cleared only when a listener was called, so the
                            	// event fires once until the flag is set true again.
                            	GridWallScrollView.setCanLoadMore(view, false);
                            }
                            
                        }
                    }
                }
            }
            int scrollY = view.getScrollY();
            if (scrollY != GridWallScrollView.getLastScrollY(view)) {
            	if(GridWallScrollView.checkWillStop(view)){
            		if(GridWallScrollView.getScrollStopListener(view) != null){
            			GridWallScrollView.getScrollStopListener(view).onScrollIdle();;
            		}
            	}else{
            		if(GridWallScrollView.getScrollStopListener(view) != null){
            			GridWallScrollView.getScrollStopListener(view).onScrollActive();;
            		}
            	}
            	// Polling repeats only while the position moves. The value stored next is what the
            	// following run compares against.
            	view.postDelayed(this, 200);
				GridWallScrollView.setLastScrollY(view, scrollY);
			} else {
				if(GridWallScrollView.getScrollStopListener(view) != null){
        			GridWallScrollView.getScrollStopListener(view).onScrollIdle();;
        		}
            }
		}
	}
}
