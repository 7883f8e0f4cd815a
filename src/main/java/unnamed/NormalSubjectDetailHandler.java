/*
 * Loads the detail activity's next page for every message it receives, whatever its what code or
 * payload, on the looper of the thread that created it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

public class NormalSubjectDetailHandler extends Handler {
	final NormalSubjectDetailActivity activity;

	public NormalSubjectDetailHandler(NormalSubjectDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		NormalSubjectDetailActivity.loadNextPage(activity);
	}

}
