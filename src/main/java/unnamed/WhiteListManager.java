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

/**
 * Keeps the white list in a static field for the whole process, loaded lazily from the
 * comma-separated preference. It also binds to the cleaner service.
 */
public class WhiteListManager
{
   SysClearService cleanerService;
   private static ArrayList<String> whiteList;
   private final Context context;
   private final ServiceConnection connection;

   public WhiteListManager(Context context) {
      connection = new CleanerServiceConnection(this);
      this.context = context;
   }

   /**
    * Loads once per process, so later preference changes are not seen. Empty entries and
    * duplicates are dropped, so "a,,a," loads as [a].
    */
   private static void loadWhiteList(Context context1) {
      if (whiteList != null) return;
      whiteList = new ArrayList<String>();
      SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context1);
      String s = sharedpreferences.getString("task_manager_white_list_preference", "");
      String[] as = s.split(",");
      String[] arrayOfString = as;
      int i = arrayOfString.length;
      for (int j = 0; j < i; j++) {
         s = arrayOfString[j];
         if (!TextUtils.isEmpty(s) && !whiteList.contains(s))
            whiteList.add(s);
      }
   }

   /**
    * Joins without a trailing comma, e.g. [a, b] is stored as "a,b". Does nothing if the list was
    * never loaded.
    */
   private static void saveWhiteList(Context context1) {
      if (whiteList != null) {
         StringBuilder stringbuilder = new StringBuilder();
         for (int i = 0; i < whiteList.size(); i++) {
            if (i > 0)
               stringbuilder.append(",");
            stringbuilder.append(whiteList.get(i));
         }
         SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context1);
         android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
         editor.putString("task_manager_white_list_preference", stringbuilder.toString()).commit();
      }
   }

   /**
    * Returns a copy, so callers cannot change the cached list except through the synchronized
    * setters.
    */
   public static synchronized ArrayList<String> getWhiteList(Context context1) {
      loadWhiteList(context1);
      ArrayList<String> arraylist = null;
      ArrayList<String> arraylist1;

      if (whiteList != null) {
         arraylist = whiteList;
      }

      arraylist1 = arraylist;
      if (whiteList == null) {
         arraylist1 = new ArrayList<String>();
      }
      arraylist = new ArrayList<String>(arraylist1);
      return arraylist;
   }

   /**
    * Replaces the cached list with a copy of the argument and persists it. A null or empty
    * argument clears it.
    */
   public static synchronized void setWhiteList(Context context, ArrayList<String> whitelist) {
      whiteList = new ArrayList<String>();
      if (whitelist != null && whitelist.size() > 0)
         whiteList.addAll(whitelist);
      saveWhiteList(context);
   }

   /**
    * Does nothing if the list was never loaded. Removes every matching entry and writes only when
    * something was removed.
    */
   public static synchronized void removePackage(Context context, String packagename) {
      if (whiteList != null) {
         boolean flag = false;
         Iterator<String> iterator = whiteList.iterator();
         do {
            if (!iterator.hasNext())
               break;
            String s = iterator.next();
            if (TextUtils.equals(s, packagename)) {
               iterator.remove();
               flag = true;
            }
         } while (true);
         if (flag)
            saveWhiteList(context);
      }
   }

   /**
    * Drops packages that no longer have a launcher shortcut. It waits until the model is loaded,
    * so a partial model cannot wipe entries.
    */
   public static synchronized void filterWhiteList(Context context, LauncherModel launchermodel) {
      loadWhiteList(context);
      if (whiteList != null && launchermodel.isLoaded()) {
         boolean changed = false;
         Iterator<String> iterator = whiteList.iterator();
         do {
            if (!iterator.hasNext())
               break;
            String s = iterator.next();
            if (!launchermodel.hasShortcutForPackage(s)) {
               iterator.remove();
               changed = true;
            }
         } while (true);
         if (changed)
            saveWhiteList(context);
      }
   }

   public static synchronized int getWhiteListSize(Context context) {
      int i = 0;
      loadWhiteList(context);
      if (whiteList != null)
         i = whiteList.size();
      return i;
   }

   public static void openWhiteListActivity(Context context) {
      ArrayList<String> arraylist = getWhiteList(context);
      Intent intent = new Intent(context, AppListExMultiple.class);
      intent.putExtra("intent_target_type", 4);
      intent.putExtra("cleaner_packages", arraylist);
      context.startActivity(intent);
      AnalyticsLogger.recordCleanerWhitelistEntry("entry", 1);
   }

   public final void connect() {
      bindCleanerService();
   }

   public final void disconnect() {
      unbindCleanerService();
   }

   /**
    * Null arrays or arrays of different lengths are ignored entirely. Checked packages become the
    * new white list, and all packages with their choices go to the service.
    */
   public void applyChoices(String[] packagenames, boolean[] choices) {
      if (packagenames != null && choices != null && packagenames.length == choices.length) {
         ArrayList<String> arraylist = new ArrayList<String>();
         for (int i = 0; i < packagenames.length; i++)
            if (choices[i])
               arraylist.add(packagenames[i]);

         setWhiteList(context, arraylist);
         LauncherPreferences.refreshTaskManagerWhiteList(context, arraylist);
         if (ExternalAppHelper.isSecurityAppUpToDate(context)) {
            pushToService(packagenames, choices);
         }
      }
   }

   /**
    * Binds only while cleanerService is null and the security app is current. A failed bind is
    * swallowed and leaves cleanerService null.
    */
   private void bindCleanerService() {
      if (ExternalAppHelper.isSecurityAppUpToDate(context)
            && cleanerService == null) {
         Intent intent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
         intent.setPackage("com.qihoo360.mobilesafe");
         try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * The exception from unbinding a connection that was never bound is swallowed, so disconnect
    * works without a prior successful connect.
    */
   private void unbindCleanerService() {
      try {
         context.unbindService(connection);
      } catch (Exception ignored) {
      }
   }

   private void pushToService(String[] packagenames, boolean[] choices) {
      if (packagenames != null && choices != null && packagenames.length == choices.length && cleanerService != null) {
         List<ProcessSelection> rules = new ArrayList<ProcessSelection>();
         for (int i = 0; i < packagenames.length; i++) {
            // Chosen packages map to 0 and the others to 1. Every package is sent, not only
            // changed ones.
            int choice = (choices[i]) ? 0 : 1;
            ProcessSelection selection = new ProcessSelection();
            selection.packageName = packagenames[i];
            selection.userSelection = choice;
            rules.add(selection);
         }
         try {
            if (cleanerService != null)
               cleanerService.setRules(rules);
         } catch (Exception ignored) {
         }
      }
   }
}
