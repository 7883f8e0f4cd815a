package com.qihoo360.ilauncher.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.apps.components.IconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dock's phone and messages icons count the missed calls and unread messages. */
@RunWith(RobolectricTestRunner.class)
public class DockBadgesTest {
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        // As on a device, the dialer dials and the messages app sends messages.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), dial);
        IntentFilter sendto = new IntentFilter(Intent.ACTION_SENDTO);
        sendto.addCategory(Intent.CATEGORY_DEFAULT);
        sendto.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"), sendto);
        Robolectric.setupContentProvider(TelephonyProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(TelephonyProvider.class, "sms");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
    }

    private int badge(String label) throws Exception {
        ViewGroup dock = launcher.getDock();
        for (int i = 0; i < dock.getChildCount(); i++) {
            View v = dock.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                java.lang.reflect.Field count = IconView.class.getDeclaredField("notificationCount");
                count.setAccessible(true);
                return count.getInt(v);
            }
        }
        throw new AssertionError(label + " is not in the dock");
    }

    private void call(int type, int isNew) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, "5550100");
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.NEW, isNew);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    private void message(int read) {
        ContentValues v = new ContentValues();
        v.put(Telephony.Sms.ADDRESS, "5550100");
        v.put(Telephony.Sms.BODY, "hello");
        v.put(Telephony.Sms.READ, read);
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, v);
    }

    @Test
    public void thePhoneAndMessagesIconsShowTheMissedCallsAndUnreadMessages() throws Exception {
        call(CallLog.Calls.MISSED_TYPE, 1);
        call(CallLog.Calls.MISSED_TYPE, 1);
        call(CallLog.Calls.INCOMING_TYPE, 1);
        message(0);
        message(1);
        Idle.untilLoaded(launcher);

        assertEquals(2, badge("Dialer"));
        assertEquals(1, badge("Mms"));
        assertEquals(0, badge("Browser"));
    }
}
