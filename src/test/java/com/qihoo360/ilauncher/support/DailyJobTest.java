package com.qihoo360.ilauncher.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.support.upgrade.UpgradeDialogActivity;

import localserver.LocalServer;
import localserver.SupportRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The daily job NetworkStateReceiver runs when the network comes back: the upgrade route has a
 * newer version, so the pending-upgrade notification is posted, and the next run is set a day on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class DailyJobTest {

    @Test
    public void networkBackRunsTheDailyJobThatPostsThePendingUpgrade() throws Exception {
        SupportRoutes.register(LocalServer.start());
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // A network that is not connected yet: nothing runs.
        app.sendBroadcast(connectivity(NetworkInfo.State.DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        long before = System.currentTimeMillis();
        app.sendBroadcast(connectivity(NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        long next = shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next >= before + AlarmManager.INTERVAL_DAY);
        assertEquals("com.qihoo360.ilauncher.timer",
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getAction());

        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(nm).size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(UpgradeDialogActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(String.valueOf(shadowOf(n).getContentText()), String.valueOf(shadowOf(n).getContentText()).contains("2.1.0"));
    }

    private static Intent connectivity(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }
}
