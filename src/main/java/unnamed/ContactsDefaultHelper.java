/*
 * Drives the prompt to make a separate contacts package the default. checkContactsDefault posts a
 * notification when no choice is stored and the package is installed, and tapping it reopens
 * Launcher with the set_default_contacts extra. For an intent carrying that extra,
 * handleSetDefaultIntent shows a confirm dialog, and SetDefaultClickListener records the answer
 * through applyContactsDefault. A static Boolean caches the installed check, and show and hide
 * overwrite it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

public final class ContactsDefaultHelper {
	/**
	 * Null until first computed or set. Once it is filled, isContactsInstalled no longer asks the
	 * package manager.
	 */
	private static Boolean cachedContactsDefault = null;

	public static boolean isContactsPackage(String packageName) {
		return "com.qihoo360.contacts".equals(packageName);
	}

	public static void showSetDefaultNotification(Context context, String packageName){
       if(isContactsPackage(packageName)){
           Intent notificationIntent = new Intent(context, Launcher.class);
           notificationIntent.putExtra("set_default_contacts", true);
           // FLAG_ONE_SHOT lets the pending intent be sent only once. Notification id 0 is the
           // same one that hideSetDefaultNotification cancels.
           PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                   notificationIntent, PendingIntent.FLAG_ONE_SHOT);
           String tickerText = context.getString(R.string.qihoo_contacts_notification_ticker);
           String contentTitle = context.getString(R.string.qihoo_contacts_notification_title);
           String contentText = context.getString(R.string.qihoo_contacts_notification_content);
           Notification notification = new Notification(R.drawable.ic_contacts_notification, tickerText,
                   System.currentTimeMillis());
           notification.flags |= Notification.FLAG_AUTO_CANCEL;
           notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
           NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
           nm.notify(0, notification);

           setCachedContactsDefault(true);
       }
   }

   public static void hideSetDefaultNotification(Context context, String packageName){
       if(isContactsPackage(packageName)){
           refreshContactsDefault(context);
           NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
           nm.cancel(0);
           // Overwrites the install cache with false, so later isContactsInstalled calls return
           // false without querying the package manager.
           setCachedContactsDefault(false);
       }
   }

   public static void handleSetDefaultIntent(final Context context, Intent intent){
       if(null != intent){
           boolean bShowDialog = intent.getBooleanExtra("set_default_contacts", false);
           if(bShowDialog){
               // One listener serves both buttons; it maps the positive button to true and any
               // other button to false.
               DialogInterface.OnClickListener clickListener = new SetDefaultClickListener(context);
               DialogUtils.showConfirmDialog(context,
                       context.getString(R.string.qihoo_contacts_set_default_dialog_title),
                       context.getString(R.string.qihoo_contacts_set_default_dialog_msg),
                       context.getString(android.R.string.ok), clickListener,
                       context.getString(android.R.string.cancel), clickListener);
           }
       }
   }

	public static void applyContactsDefault(Context context, boolean isDefault) {
       // Writes only while isContactIntegrated reports false. Once true is stored, later answers
       // are ignored until refreshContactsDefault clears it.
       if(!isContactsDefaultSet(context)){
           LauncherPreferences.saveContactIntegrated(context, isDefault);
       }
   }

	public static void refreshContactsDefault(Context context) {
      LauncherPreferences.clearContactIntegrated(context);
  }

	public static boolean isContactsDefaultSet(Context context){
      return LauncherPreferences.isContactIntegrated(context);
  }

	public static boolean isContactsInstalled(Context context){
        boolean contactsDefault = false;
        if(null != cachedContactsDefault){
            contactsDefault = cachedContactsDefault.booleanValue();
        }else {
            cachedContactsDefault = Boolean.valueOf(ApkInstaller.isPackageInstalled(context, "com.qihoo360.contacts"));
            contactsDefault = cachedContactsDefault.booleanValue();
        }
        return contactsDefault;
    }

	public static void setCachedContactsDefault(boolean b){
       cachedContactsDefault = b ? Boolean.TRUE : Boolean.FALSE;
    }

	public static void checkContactsDefault(Context context){
        // Acts only when no integration setting exists at all, so a stored true or false
        // suppresses the notification.
        if(!LauncherPreferences.hasContactIntegratedSetting(context)){
            if(isContactsInstalled(context)) {
                //如果已经安装联系人，提示设为默认
                showSetDefaultNotification(context, "com.qihoo360.contacts");
            }
        }
    }
}
