/*
 * Opens the special-category screen for the tapped category and passes the category's md5 and name
 * as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

/**
 *
 * 分类列表监听器
 *
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperOnlineCategoryFragment fragment;

	public CategoryItemClickListener(WallpaperOnlineCategoryFragment wallpaper)
	{
		super();
		fragment = wallpaper;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List positions include header rows, so taps on headers are ignored and the other
		// positions are shifted. With one header, position 3 maps to adapter item 2.
		if (position >= WallpaperOnlineCategoryFragment.getListView(fragment).getHeaderViewsCount()) {
			position -= WallpaperOnlineCategoryFragment.getListView(fragment).getHeaderViewsCount();
			Object item = WallpaperOnlineCategoryFragment.getAdapter(fragment).getItem(position);
			// A null item covers both a cleared category list and an index past its end.
			if (item != null) {
				WallpaperCategory category = (WallpaperCategory) item;
				String name = category.getName();
				String md5 = category.getMd5();
				Intent intent = new Intent();
				intent.setClass(WallpaperOnlineCategoryFragment.getHostActivity(fragment),
						WallpaperOnlineSpecialCategoryActivity.class);
				intent.putExtra("category_dominname", md5);
				intent.putExtra("title", name);
				// Called with the category name before the activity starts; its return value is
				// not used.
				StatManager.isWallpaperCategoryClickEnabled(name);
				fragment.startActivity(intent);
			}
		}
	}
}
