package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.View;

import java.util.ArrayList;

/**
 * The counts of missed calls and unread messages shown as badges on the dialer and messaging
 * icons, and which intents open those apps. The launcher holds one counter; TelephonyWatcher asks
 * it to recount when the call log or the messages change, and it tells its listeners.
 */
public class NotificationCounter {
    private static int missedCallCount;
    private static int mmsCount;
    private final Context context;
    private final ArrayList<NotificationListener> listeners = new ArrayList<NotificationListener>();

    /** Finds the device's phone and messages apps. */
    private static android.content.pm.PackageManager packageManager;

    public NotificationCounter(Context context) {
        this.context = context.getApplicationContext();
        packageManager = this.context.getPackageManager();
    }

    public static Uri getMmsSmsUri() {
        return Uri.parse("content://mms-sms/");
    }

    public static boolean matchesIntent(IconChangeEvent event, Intent intent, IconLabelCache iconProvider) {
        if (event == null || intent == null) {
            return false;
        }
        return event == IconChangeEvent.MISSED_CALL ? isMissedCallIntent(iconProvider, intent)
                : isMmsIntent(iconProvider, intent);
    }

    public void addListener(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    /** Counts again what the event names and tells every listener the new count. */
    public void refreshCount(IconChangeEvent event) {
        int count;
        if (event == IconChangeEvent.MISSED_CALL) {
            count = missedCallCount = query(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                    new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
        } else {
            count = mmsCount = query(Telephony.Sms.Inbox.CONTENT_URI, Telephony.Sms.READ + "=?",
                    new String[] { "0" });
        }
        for (NotificationListener listener : new ArrayList<NotificationListener>(listeners)) {
            listener.onCountChanged(event, count);
        }
    }

    /** Puts the current count on an icon view that opens the dialer or the messages. */
    public void bindBadge(Context context, NotificationListener listener, Intent intent, View view,
            IconLabelCache iconProvider) {
        if (intent == null) {
            return;
        }
        if (isMissedCallIntent(iconProvider, intent)) {
            listener.onCountChangedWithView(IconChangeEvent.MISSED_CALL, missedCallCount, view);
        } else if (isMmsIntent(iconProvider, intent)) {
            listener.onCountChangedWithView(IconChangeEvent.MMS, mmsCount, view);
        }
    }

    public void bindFolderItem(Context context, NotificationListener folder, Intent intent, View view,
            IconLabelCache iconProvider) {
        bindBadge(context, folder, intent, view, iconProvider);
    }

    private int query(Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, selection, args, null);
            return c == null ? 0 : c.getCount();
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public static boolean isMissedCallIntent(IconLabelCache iconProvider, Intent intent) {
        return Intent.ACTION_DIAL.equals(intent.getAction())
                || CallLog.Calls.CONTENT_TYPE.equals(intent.getType())
                || isAppFor(intent, new Intent(Intent.ACTION_DIAL));
    }

    /** True when the intent starts the app that handles the action (the phone, the messages). */
    private static boolean isAppFor(Intent intent, Intent action) {
        if (packageManager == null || intent.getComponent() == null) {
            return false;
        }
        android.content.pm.ResolveInfo info = packageManager.resolveActivity(action, 0);
        return info != null && info.activityInfo != null
                && intent.getComponent().getPackageName().equals(info.activityInfo.packageName);
    }

    public static boolean isMmsIntent(IconLabelCache iconProvider, Intent intent) {
        return "vnd.android-dir/mms-sms".equals(intent.getType())
                || (intent.getData() != null && ("sms".equals(intent.getData().getScheme())
                        || "smsto".equals(intent.getData().getScheme())))
                || isAppFor(intent, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }

    public static int getMissedCallCount() {
        return missedCallCount;
    }

    public static int getMmsCount() {
        return mmsCount;
    }
}
