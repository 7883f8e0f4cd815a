/*
 * Opens NormalSubjectDetailActivity for a tapped past subject. The subject is looked up from the
 * activity's adapter by position, and the intent carries its title as subjectId, its path as
 * title, and isFromPastSubject set to true. A null item opens nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperPastSubjectActivity;

public class PastSubjectItemClickListener implements AdapterView.OnItemClickListener {
	final WallpaperPastSubjectActivity activity;

	public PastSubjectItemClickListener(WallpaperPastSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		WallpaperSubject item = (WallpaperSubject) WallpaperPastSubjectActivity.getAdapter(activity).getItem(pos);
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(activity, NormalSubjectDetailActivity.class);
			intent.putExtra("subjectId", item.getTitle());
			intent.putExtra("title", item.getPath());
			intent.putExtra("isFromPastSubject", true);
			activity.startActivity(intent);
		}
	}

}
