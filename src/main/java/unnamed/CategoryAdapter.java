package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

import java.util.ArrayList;

/**
 * Lists categories with lazily loaded thumbnails. Each category keeps its bitmap once loaded, so
 * later rows skip the download.
 */
public class CategoryAdapter extends BaseAdapter {

	final WallpaperOnlineCategoryFragment fragment;
	ArrayList<WallpaperCategory> categories;
	LayoutInflater inflater;

	public CategoryAdapter(WallpaperOnlineCategoryFragment wallpaper,
			LayoutInflater layoutinflater) {
		super();
		categories = new ArrayList<WallpaperCategory>();
		fragment = wallpaper;
		inflater = layoutinflater;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	/**
	 * Keeps the given list itself, not a copy, and redraws.
	 */
	public void setCategories(ArrayList<WallpaperCategory> category) {
		categories = category;
		notifyDataSetChanged();
	}

	public Object getItem(int i) {
		Object obj = null;
		if (categories != null && i < categories.size())
			obj = categories.get(i);
		return obj;
	}

	/**
	 * After this, getItem returns null, and setCategories must be called before the list is
	 * counted or drawn again.
	 */
	public void clearCategories() {
		categories = null;
	}

	public long getItemId(int i) {

		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = inflater.inflate(LayoutIds2.wallpaper_online_category_listitem, null);
		TextView textview = (TextView) view
				.findViewById(ResourceIds.wallpaper_category_name);
		TextView textview1 = (TextView) view
				.findViewById(ResourceIds.wallpaper_category_thumbnail_loading);
		ImageView imageview = (ImageView) view
				.findViewById(ResourceIds.wallpaper_category_thumbnail);
		// The tag records which position this view shows. The load callback compares against it
		// before setting the image.
		imageview.setTag(Integer.valueOf(i));
		WallpaperCategory wallpapercategory = categories.get(i);
		if (wallpapercategory.getBitmap() != null) {
			imageview.setImageBitmap(wallpapercategory.getBitmap());
			textview1.setVisibility(android.view.View.GONE);
		} else {
			// Clears any recycled thumbnail and shows the loading text until the load finishes.
			imageview.setImageResource(android.R.color.transparent);
			textview1.setVisibility(android.view.View.VISIBLE);
			String s1 = wallpapercategory.getUrl();
			Integer integer = Integer.valueOf(i);
			LoadCallback imagecallback = new ThumbnailLoadCallback(this,
					textview1, imageview, wallpapercategory);
			// The position is passed as the token that comes back to the callback.
			WallpaperBitmapUtils.loadUrlAsync(s1, integer, imagecallback);
		}
		textview.setText(wallpapercategory.getName());
		textview.requestLayout();
		return view;
	}
}
