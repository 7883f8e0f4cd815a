package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.TaskManagerSkinOverview;

import java.util.List;

/**
 * The rows of the task manager skin screen: one per skin, the current one checked; a click
 * applies the skin.
 */
public class SkinListAdapter extends BaseAdapter {
    final TaskManagerSkinOverview overview;

    public SkinListAdapter(TaskManagerSkinOverview overview, List unused) {
        this.overview = overview;
    }

    @Override
    public int getCount() {
        List skins = TaskManagerSkinOverview.getSkinList(overview);
        return skins == null ? 0 : skins.size();
    }

    @Override
    public Object getItem(int position) {
        return TaskManagerSkinOverview.getSkinList(overview).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(overview).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        final SkinInfo skin = (SkinInfo) getItem(position);
        row.setText(skin.getTitle());
        ((android.widget.Checkable) row).setChecked(skin.isCurrent());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskManagerSkinOverview.applySkinOf(overview, skin);
            }
        });
        return row;
    }
}
