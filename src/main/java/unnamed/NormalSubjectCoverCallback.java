/*
 * Puts each loaded bitmap into the detail activity's cover view, ignoring the load id and the data
 * object passed with it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

public class NormalSubjectCoverCallback implements LoadCallback {
	final NormalSubjectDetailActivity activity;

	public NormalSubjectCoverCallback(NormalSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int loadId, Object data) {
		NormalSubjectDetailActivity.getCoverView(activity).setImageBitmap(bitmap);
	}

}
