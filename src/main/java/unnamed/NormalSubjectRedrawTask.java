/*
 * Makes the detail activity's grid wall lay itself out again and then redraw; it changes no data
 * and can be posted like any Runnable.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

public class NormalSubjectRedrawTask implements Runnable {
	final NormalSubjectDetailActivity activity;

	public NormalSubjectRedrawTask(NormalSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NormalSubjectDetailActivity.getGridWall(activity).requestLayout();
		NormalSubjectDetailActivity.getGridWall(activity).invalidate();
	}

}
