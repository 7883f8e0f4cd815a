/*
 * Backs the category overview list: each row shows a category name and a logo fetched by an async
 * task, and clicking a row opens that category's ringtone screen. A background bitmap loader
 * thread is started in the constructor and hands finished bitmaps to the overview activity's
 * handler as message 0; release must be called to quit that thread. The row view's tag holds its
 * view holder and the logo view's tag holds its running load task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;
import com.qihoo360.ilauncher.ringtone.RingtoneCategoryOverviewActivity;

import java.util.ArrayList;

public class OverviewAdapter extends BaseAdapter implements BitmapLoadListener, View.OnClickListener {

	final RingtoneCategoryOverviewActivity activity;
	Context context = null;
	private BitmapLoaderThread thumbnailLoader = null;
	private ArrayList<Ring> items = null;

	public OverviewAdapter(RingtoneCategoryOverviewActivity ringtoneCategoryOverviewActivity, Context context,
			ArrayList<Ring> items) {
		super();
		activity = ringtoneCategoryOverviewActivity;
		this.context = context;
		this.items = items;
		// The loader thread is given this adapter as listener and the cover cache directory before
		// it is started.
		thumbnailLoader = new BitmapLoaderThread(this.context);
		thumbnailLoader.setListener(this);
		thumbnailLoader.setCacheDir(StorePaths.COVER_DIR);
		thumbnailLoader.start();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RingtoneCategoryViewHolder viewHolder;
		// A recycled view without a holder tag is treated like a new one and reinflated.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(context, LayoutIds2.ringtone_category_item, null);
			viewHolder = new RingtoneCategoryViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(ResourceIds.ringtone_category_item_textview);
			viewHolder.logoView = (ImageView) convertView.findViewById(ResourceIds.ringtone_category_item_icon_image);
			// Only fresh views get the listener; recycled views keep the one set when they were
			// inflated.
			convertView.setOnClickListener(this);
		} else {
			viewHolder = (RingtoneCategoryViewHolder) convertView.getTag();
		}
		Ring category = items.get(position);
		viewHolder.item = category;
		viewHolder.titleView.setText(category.getName());
		loadThumbnail(category, viewHolder.logoView);

		// Stored on every call so onClick and later recycling can find the holder and its current
		// item.
		convertView.setTag(viewHolder);
		return convertView;
	}

	private void loadThumbnail(Ring category, ImageView iv) {
		// A previous load still attached to this ImageView is cancelled so a recycled row does not
		// receive an older category's logo.
		Object loader = iv.getTag();
		if (loader != null && loader instanceof AsyncTask) {
			AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) loader;
			task.cancel(true);
		}
		AsyncTask<Ring, Integer, Bitmap> task = new RingLogoLoadTask(this, iv);
		task.execute(category);
		iv.setTag(task);
	}

	@Override
	public void onBitmapLoaded(BitmapItem item) {
		// Failed or empty loads are dropped here; onBitmapFailed likewise does nothing.
		if (item == null || item.bitmap == null) {
			return;
		}
		RingtoneCategoryOverviewActivity.getHandler(activity).obtainMessage(
				0, item).sendToTarget();
	}

	@Override
	public void onBitmapFailed(BitmapItem item) {
	}

	public void release() {
		if (thumbnailLoader != null) {
			thumbnailLoader.quit();
			thumbnailLoader = null;
		}
	}

	@Override
	public void onClick(View v) {
		if ((v.getTag() != null)) {
			RingtoneCategoryViewHolder holder = (RingtoneCategoryViewHolder) v.getTag();
			Ring category = holder.item;
			Intent intent = new Intent(context, RingtoneCategoryActivity.class);
			intent.putExtra("CategoryName", category.getName());
			intent.putExtra("CategoryUrl", category.getUrl());
			activity.startActivity(intent);

			StatManager.isRingtoneCategoryEnabled(category
					.getName());

		}

	}
}
