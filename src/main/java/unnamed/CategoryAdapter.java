/*
 * Adapter for the online wallpaper category list. Each row shows a category name and a thumbnail:
 * the bitmap already held by the category is used if present; otherwise an async load starts, and
 * its ThumbnailLoadCallback fills the row and keeps the bitmap on the category.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	final WallpaperOnlineCategoryFragment fragment;
	ArrayList<WallpaperCategory> categories;
	LayoutInflater inflater;

	public CategoryAdapter(WallpaperOnlineCategoryFragment ownerFragment,
			LayoutInflater layoutInflater) {
		super();
		categories = new ArrayList<WallpaperCategory>();
		fragment = ownerFragment;
		inflater = layoutInflater;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	/**
	 * The given list is kept by reference, so later changes the caller makes to it show up in the
	 * adapter.
	 */
	public void setCategories(ArrayList<WallpaperCategory> newCategories) {
		categories = newCategories;
		notifyDataSetChanged();
	}

	public Object getItem(int i) {
		Object item = null;
		// An index past the end and a cleared list both return null, and CategoryItemClickListener
		// checks for null before using the item.
		if (categories != null && i < categories.size())
			item = categories.get(i);
		return item;
	}

	public void clearCategories() {
		categories = null;
	}

	public long getItemId(int i) {

		return i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		if (view == null)
			view = inflater.inflate(LayoutIds2.wallpaper_online_category_listitem, null);
		TextView nameText = (TextView) view
				.findViewById(ResourceIds.wallpaper_category_name);
		TextView loadingText = (TextView) view
				.findViewById(ResourceIds.wallpaper_category_thumbnail_loading);
		ImageView thumbnailView = (ImageView) view
				.findViewById(ResourceIds.wallpaper_category_thumbnail);
		// The position tag lets the load callback tell whether this recycled row still shows the
		// same category when the bitmap arrives.
		thumbnailView.setTag(Integer.valueOf(i));
		WallpaperCategory category = categories.get(i);
		if (category.getBitmap() != null) {
			thumbnailView.setImageBitmap(category.getBitmap());
			loadingText.setVisibility(android.view.View.GONE);
		} else {
			// Clearing the image stops a recycled row from showing the previous category's
			// thumbnail while the new one loads.
			thumbnailView.setImageResource(android.R.color.transparent);
			loadingText.setVisibility(android.view.View.VISIBLE);
			String url = category.getUrl();
			Integer token = Integer.valueOf(i);
			LoadCallback callback = new ThumbnailLoadCallback(this,
					loadingText, thumbnailView, category);
			WallpaperBitmapUtils.loadUrlAsync(url, token, callback);
		}
		nameText.setText(category.getName());
		nameText.requestLayout();
		return view;
	}
}
