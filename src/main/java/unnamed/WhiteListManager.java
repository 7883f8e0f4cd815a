/*
 * Manages the task-manager white list of package names. A static list shared by all instances is
 * read lazily from the preference that WhiteListAdapter also writes. Synchronized static methods
 * edit it and write it back after changes. Instances bind an external cleaner service through
 * CleanerServiceConnection; until that asynchronous bind completes, applyChoices updates only the
 * local list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo360.ilauncher.component.choiceapps.AppListExMultiple;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WhiteListManager
{
   /**
    * Filled by CleanerServiceConnection once binding completes and cleared on disconnect; it is
    * null before that.
    */
   SysClearService cleanerService;
   /**
    * Static cache that is null until first loaded or set; after that, loadWhiteList no longer
    * rereads preferences.
    */
   private static ArrayList<String> whiteList;
   private final Context context;
   private final ServiceConnection connection;

   public WhiteListManager(Context context) {
      connection = new CleanerServiceConnection(this);
      this.context = context;
   }

   private static void loadWhiteList(Context context) {
      // Loads only once, so later preference changes made elsewhere are not seen here.
      if (whiteList != null) return;
      whiteList = new ArrayList<String>();
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      String s = prefs.getString("task_manager_white_list_preference", "");
      String[] parts = s.split(",");
      String[] entries = parts;
      int count = entries.length;
      for (int j = 0; j < count; j++) {
         s = entries[j];
         // Empty parts and repeats are dropped, so "a,,b,a" loads as [a, b].
         if (!TextUtils.isEmpty(s) && !whiteList.contains(s))
            whiteList.add(s);
      }
   }

   private static void saveWhiteList(Context context) {
      if (whiteList != null) {
         StringBuilder builder = new StringBuilder();
         // Joins the names without a trailing comma, so [a, b] is saved as "a,b".
         for (int i = 0; i < whiteList.size(); i++) {
            if (i > 0)
               builder.append(",");
            builder.append(whiteList.get(i));
         }
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
         android.content.SharedPreferences.Editor editor = prefs.edit();
         editor.putString("task_manager_white_list_preference", builder.toString()).commit();
      }
   }

   public static synchronized ArrayList<String> getWhiteList(Context context) {
      loadWhiteList(context);
      ArrayList<String> result = null;
      ArrayList<String> source;

      if (whiteList != null) {
         result = whiteList;
      }

      source = result;
      if (whiteList == null) {
         source = new ArrayList<String>();
      }
      // Returns a copy so callers cannot change the shared list; after loadWhiteList the field is
      // non-null, so the copy is made from the shared list.
      result = new ArrayList<String>(source);
      return result;
   }

   public static synchronized void setWhiteList(Context context, ArrayList<String> packageNames) {
      // Null or empty input clears the list and saves an empty string.
      whiteList = new ArrayList<String>();
      if (packageNames != null && packageNames.size() > 0)
         whiteList.addAll(packageNames);
      saveWhiteList(context);
   }

   public static synchronized void removePackage(Context context, String packageName) {
      // Does nothing if the list was never loaded or set. Otherwise it removes every copy of the
      // name and saves only when something was removed.
      if (whiteList != null) {
         boolean removed = false;
         Iterator<String> iterator = whiteList.iterator();
         do {
            if (!iterator.hasNext())
               break;
            String s = iterator.next();
            if (TextUtils.equals(s, packageName)) {
               iterator.remove();
               removed = true;
            }
         } while (true);
         if (removed)
            saveWhiteList(context);
      }
   }

   public static synchronized void filterWhiteList(Context context, LauncherModel model) {
      loadWhiteList(context);
      // Skipped until the model is loaded; otherwise every package would be dropped because no
      // shortcuts are known yet.
      if (whiteList != null && model.isLoaded()) {
         boolean changed = false;
         Iterator<String> iterator = whiteList.iterator();
         do {
            if (!iterator.hasNext())
               break;
            String s = iterator.next();
            if (!model.hasShortcutForPackage(s)) {
               iterator.remove();
               changed = true;
            }
         } while (true);
         if (changed)
            saveWhiteList(context);
      }
   }

   public static synchronized int getWhiteListSize(Context context) {
      int size = 0;
      loadWhiteList(context);
      if (whiteList != null)
         size = whiteList.size();
      return size;
   }

   public static void openWhiteListActivity(Context context) {
      ArrayList<String> packages = getWhiteList(context);
      Intent intent = new Intent(context, AppListExMultiple.class);
      intent.putExtra("intent_target_type", 4);
      intent.putExtra("cleaner_packages", packages);
      context.startActivity(intent);
      AnalyticsLogger.recordCleanerWhitelistEntry("entry", 1);
   }

   public final void connect() {
      bindCleanerService();
   }

   public final void disconnect() {
      unbindCleanerService();
   }

   public void applyChoices(String[] packageNames, boolean[] choices) {
      // The arrays must be parallel and of equal length, or nothing changes. For example, names
      // [a, b] with choices [true, false] saves [a] and sends a as 0 and b as 1 to the service.
      if (packageNames != null && choices != null && packageNames.length == choices.length) {
         ArrayList<String> chosen = new ArrayList<String>();
         for (int i = 0; i < packageNames.length; i++)
            if (choices[i])
               chosen.add(packageNames[i]);

         setWhiteList(context, chosen);
         LauncherPreferences.refreshTaskManagerWhiteList(context, chosen);
         if (ExternalAppHelper.isSecurityAppUpToDate(context)) {
            // Receives every package, not just the chosen ones, so the service also learns which
            // packages were unchecked.
            pushToService(packageNames, choices);
         }
      }
   }

   private void bindCleanerService() {
      if (ExternalAppHelper.isSecurityAppUpToDate(context)
            && cleanerService == null) {
         Intent intent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
         // Restricting the intent to one package stops the bind from resolving to another app's
         // service.
         intent.setPackage("com.qihoo360.mobilesafe");
         try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
         } catch (Exception ignored) {
         }
      }
   }

   private void unbindCleanerService() {
      try {
         // Exceptions, such as those from unbinding a connection that was never bound, are
         // ignored, so disconnect can be called unconditionally.
         context.unbindService(connection);
      } catch (Exception ignored) {
      }
   }

   private void pushToService(String[] packageNames, boolean[] choices) {
      if (packageNames != null && choices != null && packageNames.length == choices.length && cleanerService != null) {
         List<ProcessSelection> rules = new ArrayList<ProcessSelection>();
         for (int i = 0; i < packageNames.length; i++) {
            // Chosen packages get 0 in userSelection and unchosen packages get 1.
            int choice = (choices[i]) ? 0 : 1;
            ProcessSelection selection = new ProcessSelection();
            selection.packageName = packageNames[i];
            selection.userSelection = choice;
            rules.add(selection);
         }
         try {
            // Failures from the remote call are ignored, so the local list stays saved even if
            // sending the rules fails.
            if (cleanerService != null)
               cleanerService.setRules(rules);
         } catch (Exception ignored) {
         }
      }
   }
}
