/*
 * Binds a list of AppInfo entries to app list rows that show the icon, the title, the formatted
 * size and a checkbox. The checkbox state comes from ManageAppActivity's shared checked-state
 * list, indexed by row position. When a row's sizes are still unset, binding asks the activity to
 * query that package's size, so sizes are filled in as rows come into view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.app.ManageAppActivity;

import java.util.List;

public class ManageAppAdapter extends BaseAdapter {

    final ManageAppActivity activity;

    private LayoutInflater inflater = null;

    private List<AppInfo> appList;

    /**
     * Holds the last bound entry. getView overwrites it on each call, then reads it for the size
     * check.
     */
    private AppInfo appInfo;

    public ManageAppAdapter(ManageAppActivity activity, Context inflaterContext, List appList) {
        this.activity = activity;
        this.appList = appList;
        inflater = LayoutInflater.from(inflaterContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppViewHolder holder;
        if (convertView == null) {
            holder = new AppViewHolder(activity);
            convertView = inflater.inflate(LayoutIds2.app_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(ResourceIds.app_icon);
            holder.name = (TextView) convertView.findViewById(ResourceIds.app_name);
            holder.info = (TextView) convertView.findViewById(ResourceIds.app_info);
            holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.app_selected);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        if (appList != null) {
            appInfo = appList.get(position);

            holder.icon.setImageDrawable(appInfo.getIcon());
            holder.name.setText(appInfo.getTitle());
            holder.info.setText(formatAppSize(appInfo));
            // Checked states are looked up by position, so that list must stay aligned with
            // appList.
            holder.checkBox.setChecked(ManageAppActivity.getCheckedStates().get(position));

        }

        // A negative total means at least one size is still -1, so a size query is started. Any
        // exception from it is only printed, so the row is still returned. Every bind of an
        // unsized row can start another query until its sizes arrive.
        if (appInfo.getTotalSize() < 0) {
            try {
                activity.queryPackageSize(appInfo.getPackageName(), appInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Known totals go through the activity's size formatter, and a negative total shows the
     * literal text "unknown".
     */
    String formatAppSize(AppInfo info) {
        return (info.getTotalSize() >= 0)
                ? ManageAppActivity.getFormattedSize(activity, info.getTotalSize())
                : "unknown";
    }

    @Override
    public int getCount() {
        return appList != null ? appList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
