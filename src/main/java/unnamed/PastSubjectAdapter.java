/*
 * Backs a list of past wallpaper subjects, binding each row's title, description and cover, and
 * starting an async cover load when a subject has no cached thumbnail. The list object passed to
 * the constructor is kept, so appendItems grows that same list in place.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperPastSubjectActivity;

import java.util.ArrayList;

public class PastSubjectAdapter extends BaseAdapter {
	private ArrayList<WallpaperSubject> items;
	final WallpaperPastSubjectActivity activity;
	
	public PastSubjectAdapter(WallpaperPastSubjectActivity activity, ArrayList items) {
		super();
		this.activity = activity;
		this.items = items;
	}
	
	/**
	 * A null list on either side is ignored; otherwise the new subjects go after the existing ones
	 * and the list view is told to rebind.
	 */
	public void appendItems(ArrayList<WallpaperSubject> newItems) {
		if (items != null && newItems != null) {
			items.addAll(newItems);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(LayoutIds2.wallpaper_subject_item, parent, false);
		}
		WallpaperSubject item = items.get(position);
		TextView title;
		TextView description;
		if (item != null) {
			title = (TextView) convertView.findViewById(ResourceIds.title);
			description = (TextView) convertView.findViewById(ResourceIds.describtion);
			title.setText(item.getPath());
			description.setText(item.getThumbnailPath());
			ImageView ivCover = (ImageView) convertView.findViewById(ResourceIds.suject_cover);
			// The tag is set to the subject's title before any load starts, so CoverLoadCallback
			// can tell whether this reused row has since moved to another subject.
			ivCover.setTag(item.getTitle());
			if (item.getThumbnail() != null) {
				ivCover.setImageBitmap(item.getThumbnail());
			} else {
				loadCover(item, ivCover);
			}
		}
		return convertView;
	}

	private void loadCover(WallpaperSubject item, ImageView ivCover) {
		CoverLoadCallback callback = new CoverLoadCallback(this, ivCover);
		WallpaperBitmapUtils.loadUrlAsync(item.getWallpaperId(), item, callback);
	}

}
