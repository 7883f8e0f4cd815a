package com.qihoo360.ilauncher.theme.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.LoadTask;
import unnamed.ResourceIds;
import unnamed.TaskQueue;

/** The theme tab of the store opens on the local themes list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeActivityTest {
    @Test
    public void themeTabShowsLocalThemes() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        unnamed.ThemeUtils2.createThemeDirectories(context);
        // two themes downloaded from the store earlier
        final java.util.List<android.os.Message> messages = new java.util.ArrayList<android.os.Message>();
        new unnamed.ThemeRepository(context).loadPage("freeHots", 1, null, new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                messages.add(android.os.Message.obtain(msg));
            }
        });
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (unnamed.ThemeDetail theme : ((unnamed.IconGrid) messages.get(0).obj).items) {
            if (theme.code.endsWith(".winter") || theme.code.endsWith(".garden")) {
                java.io.File manifest = new java.io.File(unnamed.ThemePaths.customDir + theme.code, "manifest.xml");
                unnamed.ThemeDownloadManager.getInstance().download(context, theme.name, theme.code,
                        new java.io.File(unnamed.ThemePaths.downloadDir, "tmp_" + theme.code), theme.file,
                        theme.checksum, "", new unnamed.ApplyCallback(), new android.content.Intent());
                for (int i = 0; i < 200 && !manifest.isFile(); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(25);
                }
            }
        }
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ListView list = null;
        for (int i = 0; i < 100; i++) {
            // the list is filled after a delayed scan
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            list = (ListView) activity.findViewById(ResourceIds.local_theme_overview_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1) break;
            Thread.sleep(25);
        }
        // the sign-in header, then rows of two holding the downloaded themes (and any other local one)
        assertEquals(1, list.getHeaderViewsCount());
        assertTrue(list.getAdapter().getCount() >= 2);
    }

    @Test
    public void localThemeThumbnailsLoadInTurn() throws Exception {
        // the local list's thumbnail queue, as its fragment makes it: three at a time, the rest wait
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        TaskQueue queue = new TaskQueue(new Handler(Looper.getMainLooper()));
        for (int i = 0; i < 5; i++) {
            final int cell = i;
            queue.submit(new LoadTask<Integer, Integer>() {
                public Integer getInput() { return cell; }
                public Integer process(Integer input) { order.add(input); return input; }
                public void deliver(Integer output) { }
            });
        }
        for (int i = 0; i < 200 && order.size() < 5; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        queue.shutdown();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), order);
    }

    @Test
    public void thePaidRankShowsThePrices() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        // as a rank banner of the store's online tab starts it; then its paid tab (Robolectric's
        // TabHost draws no tab indicators to tap)
        ThemeRankActivity rank = Robolectric.buildActivity(ThemeRankActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        rank.tabHost.setCurrentTab(3);
        View night = null;
        for (int i = 0; i < 200 && night == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            night = themeItem(rank.getWindow().getDecorView(), "Night");
        }
        // a paid theme without discount: its price, plainly, in the charged colour
        TextView price = (TextView) night.findViewById(ResourceIds.price);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("2.00", price.getText().toString());
        assertFalse(price.getText() instanceof android.text.Spanned);
        assertEquals(rank.getResources().getColor(com.qihoo360.ilauncher.R.color.theme_overview_price_color_not_free),
                price.getCurrentTextColor());
    }

    /** The cell of the store's list that shows the online theme of that name. */
    private static View themeItem(View v, String name) {
        Object tag = v.getTag(ResourceIds.tag_key_holder);
        if (tag instanceof unnamed.ThemeDetail && name.equals(((unnamed.ThemeDetail) tag).name)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = themeItem(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
