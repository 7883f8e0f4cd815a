package unnamed;

import android.content.Intent;
import android.provider.CallLog;

/**
 * The counts of missed calls and unread messages shown as badges on the dialer and messaging
 * icons, and which intents open those apps.
 */
public class NotificationCounter2 {
    private static int missedCallCount;
    private static int mmsCount;

    public static boolean isMissedCallIntent(IconCache2 iconProvider, Intent intent) {
        return Intent.ACTION_DIAL.equals(intent.getAction())
                || CallLog.Calls.CONTENT_TYPE.equals(intent.getType());
    }

    public static boolean isMmsIntent(IconCache2 iconProvider, Intent intent) {
        return "vnd.android-dir/mms-sms".equals(intent.getType())
                || (intent.getData() != null && ("sms".equals(intent.getData().getScheme())
                        || "smsto".equals(intent.getData().getScheme())));
    }

    public static int getMissedCallCount() {
        return missedCallCount;
    }

    public static int getMmsCount() {
        return mmsCount;
    }
}
