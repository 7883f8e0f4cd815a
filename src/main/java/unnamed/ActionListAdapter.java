/*
 * Builds, once at construction, the list of activities that can handle a given action and MIME
 * type, sorted by display name. It serves them as dialog rows of icon plus label.
 * ActionChooserListener reads rows back through getItem by position, and the list is not changed
 * after the constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.features.festivalbox.FestivalView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActionListAdapter extends BaseAdapter {
	final FestivalView festival;
	private final ArrayList<ActionEntry> items;
	private final Context context;

	public ActionListAdapter(FestivalView festival, Context context, 
			String action, String mimeType) {
		super();
		items = new ArrayList<ActionEntry>();
		this.festival = festival;
		this.context = context;
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		// Adding the default category limits the query to activities that declare it; the MIME
		// type narrows the match further.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType(mimeType);
		final List<ResolveInfo> resolveInfos = packageManager.
				queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		// Sorting by display name fixes the row order, so an index coming back from the dialog
		// maps to the entry that was drawn at that position.
		Collections.sort(resolveInfos, 
				new ResolveInfo.DisplayNameComparator(packageManager));
		items.clear();
		ActionEntry entry;
		for (ResolveInfo info : resolveInfos) {
			entry = new ActionEntry(this);
			entry.label = info.loadLabel(packageManager).toString();
			entry.icon = info.loadIcon(packageManager);
			// The component pairs the owning app's package with the activity class name, which is
			// enough to launch that exact activity.
			entry.component = new ComponentName(info.activityInfo.applicationInfo.packageName,
					info.activityInfo.name);
			items.add(entry);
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
		// Ids are plain positions, which stay stable only because the list is not changed after
		// construction.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionViewHolder viewHolder;
		// A recycled row keeps its ActionViewHolder in the view tag. A recycled view without a tag
		// gets a new holder, so the child lookups run at most once per view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.select_action_dialog_item, null);
			viewHolder = new ActionViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			if (convertView.getTag() != null) {
				viewHolder = (ActionViewHolder) convertView.getTag();
			} else {
				viewHolder = null;
			}
			if (viewHolder == null) {
				viewHolder = new ActionViewHolder(this, convertView);
				convertView.setTag(viewHolder);
			}
		}
		ActionEntry entry = items.get(position);
		viewHolder.iconView.setImageDrawable(entry.icon);
		viewHolder.labelView.setText(entry.label);
		return convertView;
	}
}
