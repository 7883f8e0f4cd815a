package com.qihoo360.ilauncher.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;
import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.RingtoneRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ResourceIds;
import unnamed.RingtoneManager2;

/** The ringtone tab as the theme store starts it, against the local ringtone route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneTabTest {

    private ActivityController<RingtoneTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        RingtoneRoutes.register(LocalServer.start());
        RingtoneTestSupport.resetPlayer();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RingtoneTestSupport.resetPlayer();
    }

    /** Lets the worker threads run and their answers reach the main thread (5 s at most). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private RingtoneTabActivity start() {
        controller = Robolectric.buildActivity(RingtoneTabActivity.class).setup();
        return controller.get();
    }

    @Test
    public void opensWithItsLocalAndOnlineViews() {
        RingtoneTabActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.ringtone_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(RingtoneTabActivity.getTabViews(activity)[0] instanceof LocalRingtoneView);
        assertTrue(RingtoneTabActivity.getTabViews(activity)[1] instanceof OnlineRingtoneView);
        assertEquals(0, pager.getCurrentItem());

        activity.tabClicked(activity.findViewById(ResourceIds.online_ringtone));
        assertEquals(1, pager.getCurrentItem());
        OnlineRingtoneView online = (OnlineRingtoneView) RingtoneTabActivity.getTabViews(activity)[1];
        waitFor(() -> OnlineRingtoneView.getPage(online) != null);
        assertNotNull(OnlineRingtoneView.getPage(online));
        ListView list = OnlineRingtoneView.getListView(online);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, OnlineRingtoneView.getAdapter(online).getCount());
    }
}
