package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.features.taskmanager.WhiteListExcludeAppsActivity;
import com.qihoo360.ilauncher.ui.view.CheckableSelectIconItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists launcher shortcuts for choosing white-listed packages. White-listed items come first, in
 * their original relative order.
 */
public class WhiteListAdapter extends BaseAdapter implements View.OnClickListener
{
   private final List<Boolean> checked;
   private final List<Boolean> changed;
   private final HashMap<String, Boolean> checkedByPackage;
   private final ArrayList<ItemInfo> items;
   private final List<String> whiteList;
   private final LayoutInflater inflater;
   private final Context context;
   private final SharedPreferences prefs;

   public WhiteListAdapter(Context context, ArrayList<ItemInfo> L) {
      checked = new ArrayList<Boolean>();
      changed = new ArrayList<Boolean>();
      checkedByPackage = new HashMap<String, Boolean>();
      items = new ArrayList<ItemInfo>();
      whiteList = new ArrayList<String>();
      this.context = context;
      prefs = PreferenceManager.getDefaultSharedPreferences(context);
      String s = prefs.getString("task_manager_white_list_preference", "");
      // A trailing comma, as save() writes, adds no empty entry because split drops trailing empty
      // strings.
      String[] ss = s.split(",");
      whiteList.addAll(Arrays.asList(ss));
      int n = 0;
      // Shortcuts without an intent or component are skipped entirely, and so is the launcher's
      // own package.
      for (int i = 0; i < L.size(); i++) {
         ItemInfo item2 = (ItemInfo)L.get(i);
         Intent intent = item2.getIntentAccessor().getIntent();
         if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
               String packageName = componentName.getPackageName();
               if (!packageName.equalsIgnoreCase("com.qihoo360.ilauncher")) {
                  // Every entry starts false, so appending instead of inserting at n still leaves
                  // it the same length as items.
                  changed.add(Boolean.valueOf(false));
                  if (whiteList.contains(packageName)) {
                     // Inserting at n keeps white-listed items ahead of the rest. items and
                     // checked must get the same index to stay parallel.
                     items.add(n, item2);
                     checked.add(n, Boolean.valueOf(true));
                     n++;
                  } else {
                     items.add(item2);
                     checked.add(Boolean.valueOf(false));
                  }
               }
            }
         }
      }
      inflater = LayoutInflater.from(context);
   }

   public int getCount() {
      return items.size();
   }

   public Object getItem(int arg0) {
      return items.get(arg0);
   }

   public long getItemId(int arg0) {
      return arg0;
   }

   /**
    * Recycled rows are reused, so icon, label, check state, listener and tag are all reset for
    * this position.
    */
   public View getView(int position, View convertView, ViewGroup root_view) {
      CheckableSelectIconItem icon_item = null;
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.list_select_app_icon_item_multi_choice, root_view, false);
      }
      icon_item = (CheckableSelectIconItem) convertView;

      ItemData data2 = items.get(position);
      ItemAccessor accessor = data2.getIntentAccessor();
      icon_item.setIcon(accessor.getLabel());
      icon_item.setLabel(accessor.getPackageName()); // the accessor gives the title under this name
      icon_item.setChecked(checked.get(position));
      icon_item.setOnClickListener(this);
      // The tag carries the item so onClick can find its index with indexOf.
      icon_item.setTag(data2);
      return icon_item;
   }

   /**
    * Rebuilds the preference from checked items, e.g. checked packages a and b give "a,b,". Only
    * toggled packages in checkedByPackage are submitted to the activity.
    */
   public void save() {
      whiteList.clear();
      String s = new String();
      for (int i = 0; i < items.size(); i++) {
         if (checked.get(i)) {
            s = s + items.get(i).getIntentAccessor().getIntent().getComponent().getPackageName();
            s = s + ",";
            whiteList.add(items.get(i).getIntentAccessor().getIntent().getComponent().getPackageName());
         }
      }
      prefs.edit().putString("task_manager_white_list_preference", s).commit();
      LauncherPreferences.refreshTaskManagerWhiteList(context, whiteList);
      // The context must be a WhiteListExcludeAppsActivity for the cast below to hold.
      if (ExternalAppHelper.isSecurityAppUpToDate(context))
         ((WhiteListExcludeAppsActivity)context).submitSelections(checkedByPackage);
   }

   /**
    * Toggles both the model and the row's checkbox. Repeated toggles overwrite the package's entry
    * in checkedByPackage rather than accumulate.
    */
   public void onClick(View clicked) {
      ItemData itemdata = (ItemData)clicked.getTag();
      ItemAccessor itemaccessor = itemdata.getIntentAccessor();
      if (itemaccessor != null) {
         int i_noinlined = items.indexOf(itemdata);
         checked.set(i_noinlined, checked.get(i_noinlined) ? false : true);
         changed.set(i_noinlined, changed.get(i_noinlined) ? false : true);
         String packagename = itemaccessor.getIntent().getComponent().getPackageName();
         CheckBox internalCheckBox = (CheckBox)clicked.findViewById(R.id.checkbox);
         internalCheckBox.setChecked(internalCheckBox.isChecked() ? false : true);
         checkedByPackage.put(packagename, internalCheckBox.isChecked());
      }
   }
}
