/*
 * Feeds the default-app settings list, where each row is a category: row 0 shows the current
 * default input method and every other row shows which candidate app, if any, is preferred for
 * that category. All data comes from static accessors on ManageDefalutAppActivity, and categories,
 * default intents and candidate lists are all indexed by the same row position. Rows are recycled
 * through a holder stored as the view's tag. Each non-input-method button carries the category
 * intent and the preferred package name as keyed tags, so the click listener can read them.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.app.ManageDefalutAppActivity;

import java.util.List;

public class DefaultAppAdapter extends BaseAdapter {

    final ManageDefalutAppActivity activity;

    public LayoutInflater inflater;

    String noneText;

    private String setText;

    private String clearText;

    public DefaultAppAdapter(ManageDefalutAppActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        setText = activity.getResources().getString(R.string.btn_default_app_set);
        clearText = activity.getResources().getString(R.string.btn_default_app_clear);
        noneText = activity.getResources()
                .getString(R.string.manage_defalut_app_set_none);
    }

    @Override
    public int getCount() {
        // The row count follows the candidate lists, and a null list gives zero rows. The
        // categories array and default intents are read at the same positions, so they must be at
        // least as long.
        return ManageDefalutAppActivity.getCandidateLists(activity) != null
                ? ManageDefalutAppActivity.getCandidateLists(activity).size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole candidate list for the row, not a single app.
        return ManageDefalutAppActivity.getCandidateLists(activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View curView = convertView;
        DefaultAppViewHolder myHolder;

        // With no recycled view, the row is inflated and its children are cached in a new holder.
        // Otherwise the holder saved as the tag is reused.
        if (curView == null) {
            myHolder = new DefaultAppViewHolder(activity);

            curView = inflater.inflate(LayoutIds2.manage_defalut_app_item, null);

            myHolder.title = (TextView) curView
                    .findViewById(ResourceIds.txt_default_category);
            myHolder.icon = (ImageView) curView.findViewById(ResourceIds.img_icon);
            myHolder.summary = (TextView) curView.findViewById(ResourceIds.txt_app_name);
            myHolder.button = (Button) curView.findViewById(ResourceIds.btn_setting);

            curView.setTag(myHolder);
        } else {
            myHolder = (DefaultAppViewHolder) curView.getTag();
        }

        // Non-input-method rows start in the "none set" state with the set label, then scan the
        // candidates for a preferred app.
        if (position != 0) {
            myHolder.title.setText(ManageDefalutAppActivity.getCategories(activity)[position]);
            myHolder.icon.setImageResource(DrawableIds2.ic_bt_cellphone);
            myHolder.summary.setText(noneText);
            myHolder.button.setText(setText);
            // The category's default intent is stored on the button under tagIntent, so it travels
            // with the button into the click listener.
            myHolder.button.setTag(ManageDefalutAppActivity.tagIntent, ManageDefalutAppActivity
                    .getDefaultIntents(activity).get(position));

            myHolder.button.setOnClickListener(new DefaultAppClickListener(this));

            // The package tag is cleared first because a recycled button may still carry the
            // previous row's package.
            myHolder.button.setTag(ManageDefalutAppActivity.tagPkgName, null);
            List<ResolveInfo> candidateList = ManageDefalutAppActivity.getCandidateLists(activity).get(position);
            // The first candidate whose package has a preferred activity becomes the shown
            // default. Its icon and label replace the placeholders, its package goes on the button
            // tag, the button switches to the clear label, and the method returns at once. If no
            // candidate matches, the row keeps the "none" state.
            for (ResolveInfo info : candidateList) {
                if (info.activityInfo != null
                        && activity.hasPreferredActivity(info.activityInfo.packageName)) {
                    myHolder.icon.setImageDrawable(info.activityInfo
                            .loadIcon(ManageDefalutAppActivity.getPkgManager(activity)));
                    myHolder.summary.setText(info.activityInfo
                            .loadLabel(ManageDefalutAppActivity.getPkgManager(activity)));
                    myHolder.button
                            .setTag(ManageDefalutAppActivity.tagPkgName,
                                    info.activityInfo.packageName);
                    myHolder.button.setText(clearText);
                    return curView;
                }
                myHolder.button.setTag(ManageDefalutAppActivity.tagPkgName, null);
            }
        } else {
            // Row 0 is the input method row. Its icon and label come from the activity's default
            // input method helpers, and a separate listener handles its button.
            myHolder.title.setText(ManageDefalutAppActivity.getCategories(activity)[position]);

            myHolder.icon.setImageDrawable(activity.getDefaultInputMethodIcon(
                    activity.getBaseContext(), activity.getContentResolver(),
                    ManageDefalutAppActivity.getInputMethodManager(activity),
                    ManageDefalutAppActivity.getInputMethods(activity),
                    ManageDefalutAppActivity.getPkgManager(activity)));
            myHolder.summary.setText(activity.getDefaultInputMethodLabel(
                    activity.getBaseContext(), activity.getContentResolver(),
                    ManageDefalutAppActivity.getInputMethodManager(activity),
                    ManageDefalutAppActivity.getInputMethods(activity),
                    ManageDefalutAppActivity.getPkgManager(activity)));

            myHolder.button.setText(setText);
            myHolder.button.setOnClickListener(new InputMethodClickListener(this));
        }

        return curView;
    }
}
