package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.ScreenTransformationSettingsActivity;
import com.qihoo360.ilauncher.ui.view.RadioSelectIconItem;

import java.util.List;

public class ScreenTransformationAdapter extends BaseAdapter implements View.OnClickListener {

    final ScreenTransformationSettingsActivity activity;

    private Context context;
    private LayoutInflater inflater;
    private SharedPreferences prefs;
    private List<OverviewEffect> items;
    private OverviewEffect selectedItem;

    public ScreenTransformationAdapter(ScreenTransformationSettingsActivity activity, Context context, List<OverviewEffect> items, OverviewEffect selectedItem) {
        this.activity = activity;
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.items = items;
        this.selectedItem = selectedItem;
        this.inflater = LayoutInflater.from(context);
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

    public int getSelectedPosition() {
        int index = items.indexOf(selectedItem);
        return index < 0 ? 0 : index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioSelectIconItem view;
        if (convertView == null) {
            view = (RadioSelectIconItem)inflater.inflate(R.layout.list_select_app_icon_item_single_choice, parent, false);
        } else {
            view = (RadioSelectIconItem)convertView;
        }

        OverviewEffect effect = items.get(position);
        view.setIcon(null);
        view.setLabel(context.getString(context.getResources().getIdentifier(effect.title,"string",context.getPackageName())));
        view.setChecked(selectedItem == effect);
        view.setOnClickListener(this);
        view.setTag(effect);

        if(!activity.getVersionMap(activity).containsKey(effect.columns))
        {
            view.findViewById(R.id.preference_new_tip).setVisibility(View.GONE);
        }else{
            int lastVersion = ScreenTransformationSettingsActivity.getLastVersion(activity);
            if(activity.getVersionMap(activity).get(effect.columns)>lastVersion){
                view.findViewById(R.id.preference_new_tip).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.preference_new_tip).setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void saveTransformation(OverviewEffect effect) {
        prefs.edit().putInt("pref_home_screen_transformation_type", effect.columns).commit();
        // and update the launcher preferences
        LauncherPreferences.setTransformationType(effect.columns);
        AnalyticsLogger.recordThemeClick(context.getString(R.string.theme_effect_home));
    }

    @Override
    public void onClick(View v) {
        int checkedCount = activity.getListView(activity).getChildCount();

        for(int i = 0; i<checkedCount; i++){
            View view = activity.getListView(activity).getChildAt(i);
            if(view != v&&view.getTag()!=null&&view.getTag() instanceof OverviewEffect){
                RadioSelectIconItem item = (RadioSelectIconItem)view;
                item.setChecked(false);
            }
        }

        Object object = v.getTag();
        if (object instanceof OverviewEffect) {
            RadioSelectIconItem item = (RadioSelectIconItem)v;
            // then check the selected item
            item.setChecked(true);
            saveTransformation((OverviewEffect)item.getTag());
            activity.finish();
        }
    }
}
