/*
 * Backs the multi-choice list for choosing white-listed apps. The constructor filters the given
 * shortcuts, puts already white-listed packages first and pre-checks them. Clicks toggle rows.
 * save writes the checked packages back to preferences and, when the security-app check passes, to
 * the owning activity.
 */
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

public class WhiteListAdapter extends BaseAdapter implements View.OnClickListener
{
   /**
    * Parallel to items: entry i records whether row i is checked.
    */
   private final List<Boolean> checked;
   /**
    * Records for each row whether its state differs from the start; each click flips it.
    */
   private final List<Boolean> changed;
   /**
    * Holds the last displayed state for packages the user clicked; packages never clicked are
    * absent.
    */
   private final HashMap<String, Boolean> checkedByPackage;
   private final ArrayList<ItemInfo> items;
   private final List<String> whiteList;
   private final LayoutInflater inflater;
   private final Context context;
   private final SharedPreferences prefs;

   public WhiteListAdapter(Context context, ArrayList<ItemInfo> shortcuts) {
      checked = new ArrayList<Boolean>();
      changed = new ArrayList<Boolean>();
      checkedByPackage = new HashMap<String, Boolean>();
      items = new ArrayList<ItemInfo>();
      whiteList = new ArrayList<String>();
      this.context = context;
      prefs = PreferenceManager.getDefaultSharedPreferences(context);
      String saved = prefs.getString("task_manager_white_list_preference", "");
      // The preference holds comma-separated package names. An empty setting yields a single empty
      // name, which no package name can match.
      String[] packageNames = saved.split(",");
      whiteList.addAll(Arrays.asList(packageNames));
      // Counts the white-listed rows placed so far. With shortcuts A (listed), B and C (listed),
      // items become A, C, B and checked becomes true, true, false.
      int frontCount = 0;
      for (int i = 0; i < shortcuts.size(); i++) {
         ItemInfo item = shortcuts.get(i);
         Intent intent = item.getIntentAccessor().getIntent();
         // Shortcuts without an intent or component are skipped and never shown.
         if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
               String packageName = componentName.getPackageName();
               // The launcher's own package is left out of the list; the comparison ignores case.
               if (!packageName.equalsIgnoreCase("com.qihoo360.ilauncher")) {
                  // Every entry starts false, so appending instead of inserting at frontCount still
                  // leaves it the same length as items.
                  changed.add(Boolean.valueOf(false));
                  if (whiteList.contains(packageName)) {
                     // Inserting at frontCount keeps white-listed items ahead of the rest. items
                     // and checked must get the same index to stay parallel.
                     items.add(frontCount, item);
                     checked.add(frontCount, Boolean.valueOf(true));
                     frontCount++;
                  } else {
                     items.add(item);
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

   public Object getItem(int position) {
      return items.get(position);
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup root_view) {
      CheckableSelectIconItem icon_item = null;
      // A given row is reused; the cast assumes the layout's root is a CheckableSelectIconItem.
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.list_select_app_icon_item_multi_choice, root_view, false);
      }
      icon_item = (CheckableSelectIconItem) convertView;

      ItemData itemData = items.get(position);
      ItemAccessor accessor = itemData.getIntentAccessor();
      icon_item.setIcon(accessor.getLabel());
      icon_item.setLabel(accessor.getPackageName()); // the accessor gives the title under this name
      icon_item.setChecked(checked.get(position));
      icon_item.setOnClickListener(this);
      // The tag carries the item so onClick can find its row.
      icon_item.setTag(itemData);
      return icon_item;
   }

   public void save() {
      whiteList.clear();
      // Builds a string with a trailing comma, such as "a,b,"; String.split discards the trailing
      // empty part when the string is read back.
      String saved = new String();
      for (int i = 0; i < items.size(); i++) {
         if (checked.get(i)) {
            saved = saved + items.get(i).getIntentAccessor().getIntent().getComponent().getPackageName();
            saved = saved + ",";
            whiteList.add(items.get(i).getIntentAccessor().getIntent().getComponent().getPackageName());
         }
      }
      // commit writes synchronously before the launcher preferences are refreshed.
      prefs.edit().putString("task_manager_white_list_preference", saved).commit();
      LauncherPreferences.refreshTaskManagerWhiteList(context, whiteList);
      // When the check passes, context must be a WhiteListExcludeAppsActivity, or the cast fails;
      // only packages that were clicked are submitted.
      if (ExternalAppHelper.isSecurityAppUpToDate(context))
         ((WhiteListExcludeAppsActivity)context).submitSelections(checkedByPackage);
   }

   public void onClick(View clicked) {
      ItemData itemData = (ItemData)clicked.getTag();
      ItemAccessor accessor = itemData.getIntentAccessor();
      if (accessor != null) {
         // indexOf matches by equals, so the row of the first equal item is the one toggled.
         int index = items.indexOf(itemData);
         checked.set(index, checked.get(index) ? false : true);
         changed.set(index, changed.get(index) ? false : true);
         String packageName = accessor.getIntent().getComponent().getPackageName();
         CheckBox internalCheckBox = (CheckBox)clicked.findViewById(R.id.checkbox);
         // The checkbox is flipped from its own displayed state rather than from checked, and that
         // displayed state is what gets recorded for the package.
         internalCheckBox.setChecked(internalCheckBox.isChecked() ? false : true);
         checkedByPackage.put(packageName, internalCheckBox.isChecked());
      }
   }
}
