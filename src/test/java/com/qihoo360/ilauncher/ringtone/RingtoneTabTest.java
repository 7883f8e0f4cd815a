package com.qihoo360.ilauncher.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;
import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;
import com.qihoo360.ilauncher.settings.MediaStoreProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.RingtoneRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppstoreLauncher;
import unnamed.FileTreeUtils;
import unnamed.IndexedRingtoneAdapter;
import unnamed.ResourceIds;
import unnamed.ResultPage;
import unnamed.Ring;
import unnamed.RingtoneListPage;
import unnamed.RingtoneStoreManager;
import unnamed.RingtonePlayer;
import unnamed.ServerConfig;

/** The ringtone tab as the theme store starts it, against the local ringtone route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneTabTest {

    private ActivityController<RingtoneTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        RingtoneRoutes.register(LocalServer.start());
        RingtoneTestSupport.resetPlayer();
        // The device's media store, where a ringtone set as default is entered.
        MediaStoreProvider.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Downloads are kept on the SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No ringtones downloaded yet.
        FileTreeUtils.delete(new File(RingtoneStoreManager.ringtoneDir));
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RingtoneTestSupport.resetPlayer();
        RingtoneRoutes.register(LocalServer.start());
    }

    /** Lets the worker threads run and their answers reach the main thread (5 s at most). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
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

    /** Scrolls the list to its last row and lets the scroll listener ask for the next page. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    private OnlineRingtoneView openOnlineTab(RingtoneTabActivity activity) {
        activity.tabClicked(activity.findViewById(ResourceIds.online_ringtone));
        OnlineRingtoneView online = (OnlineRingtoneView) RingtoneTabActivity.getTabViews(activity)[1];
        waitFor(() -> OnlineRingtoneView.getPage(online) != null);
        return online;
    }

    @Test
    public void opensWithItsLocalAndOnlineViews() {
        RingtoneTabActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.ringtone_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The local view comes first; nothing is downloaded yet.
        LocalRingtoneView local = (LocalRingtoneView) RingtoneTabActivity.getTabViews(activity)[0];
        assertEquals(View.VISIBLE, local.findViewById(ResourceIds.ringtone_list_empty_view).getVisibility());

        OnlineRingtoneView online = openOnlineTab(activity);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, OnlineRingtoneView.getListView(online).getVisibility());
        assertEquals(View.GONE, online.findViewById(ResourceIds.online_loading_view).getVisibility());
    }

    @Test
    public void featuredListPagesAsItScrolls() {
        OnlineRingtoneView online = openOnlineTab(start());
        ListView list = OnlineRingtoneView.getListView(online);
        waitFor(() -> OnlineRingtoneView.getAdapter(online).getCount() >= 20);
        // The list grows a page of 20 at a time (the scroll listener may ask for the next page by
        // itself once the rows are laid out) until the 45 rings are there.
        for (int i = 0; i < 5 && OnlineRingtoneView.getAdapter(online).getCount() < 45; i++) {
            int count = OnlineRingtoneView.getAdapter(online).getCount();
            assertTrue("page boundary: " + count, count == 20 || count == 40);
            assertEquals(1, list.getFooterViewsCount());
            scrollToEnd(list);
            waitFor(() -> OnlineRingtoneView.getAdapter(online).getCount() > count);
        }
        assertEquals(45, OnlineRingtoneView.getAdapter(online).getCount());
        // The last page came: the "more" footer is gone. Most downloaded first.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("Soft Chime", ((Ring) OnlineRingtoneView.getAdapter(online).getItem(0)).getTitle());
    }

    /** Taps a banner of the online list's header and gives the screen it starts. */
    private Intent tapBanner(RingtoneTabActivity activity, OnlineRingtoneView online, int bannerId) {
        OnlineRingtoneView.getListView(online).findViewById(bannerId).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryOverviewLeadsToACategorysLatestAndPopularLists() {
        RingtoneTabActivity activity = start();
        Intent intent = tapBanner(activity, openOnlineTab(activity), ResourceIds.ringtone_online_banner3);
        assertEquals(RingtoneCategoryOverviewActivity.class.getName(), intent.getComponent().getClassName());
        RingtoneCategoryOverviewActivity overview = Robolectric.buildActivity(RingtoneCategoryOverviewActivity.class, intent)
                .setup().get();
        GridView grid = (GridView) overview.findViewById(ResourceIds.ringtone_category_gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
        View pop = grid.getChildAt(0);
        assertEquals("Pop", ((TextView) pop.findViewById(ResourceIds.ringtone_category_item_textview)).getText().toString());
        // The category's logo comes from the route.
        ImageView logo = (ImageView) pop.findViewById(ResourceIds.ringtone_category_item_icon_image);
        waitFor(() -> logo.getBackground() != null);
        assertNotNull(logo.getBackground());

        pop.performClick();
        Intent categoryIntent = Shadows.shadowOf(overview).getNextStartedActivity();
        assertEquals("Pop", categoryIntent.getStringExtra("CategoryName"));
        RingtoneCategoryActivity category = Robolectric.buildActivity(RingtoneCategoryActivity.class, categoryIntent)
                .setup().get();
        RingtoneListPage[] pages = RingtoneCategoryActivity.getListViews(category);
        waitFor(() -> RingtoneListPage.getAdapter(pages[0]) != null && RingtoneListPage.getAdapter(pages[1]) != null);
        // Latest in rank order, popular by downloads; Pop holds 25 rings, 20 a page.
        IndexedRingtoneAdapter latest = RingtoneListPage.getAdapter(pages[0]);
        IndexedRingtoneAdapter popular = RingtoneListPage.getAdapter(pages[1]);
        assertTrue(latest.getCount() == 20 || latest.getCount() == 25); // a page, or both if the list asked for more by itself
        assertEquals("Morning Bell", ((Ring) latest.getItem(0)).getTitle());
        assertTrue(popular.getCount() == 20 || popular.getCount() == 25);
        assertEquals("Old Phone", ((Ring) popular.getItem(0)).getTitle());

        scrollToEnd((ListView) pages[0].rootView.findViewById(ResourceIds.ringtone_category_listview));
        waitFor(() -> latest.getCount() == 25);
        assertEquals(25, latest.getCount());
        for (int i = 0; i < latest.getCount(); i++) {
            assertEquals("pop", ((Ring) latest.getItem(i)).getTag());
        }

        category.findViewById(ResourceIds.ringtone_category_title_popular_layout).performClick();
        assertEquals(1, RingtoneCategoryActivity.getCurrentPage(category));
    }

    @Test
    public void aLastCategoryPageWithoutRingsRemovesTheLoadingFooter() {
        // The store's first page holds one ring; its last answer marks the end and holds none.
        String first = "{\"errno\":\"0\",\"total\":1,\"end_state\":\"0\",\"data\":[{\"id\":\"1\",\"title\":\"Bell\","
                + "\"size\":\"1\",\"ring_time\":\"1\",\"author\":\"a\",\"download_url\":\"u\",\"audition_url\":\"u\","
                + "\"scores\":\"1\",\"download_times\":\"1\",\"format\":\"wav\",\"tag\":\"pop\"}]}";
        LocalServer.start().route(RingtoneRoutes.HOST, (server, exchange, path, query) -> LocalServer.send(exchange, 200,
                "application/json", "0".equals(query.get("start")) ? first : "{\"errno\":\"0\",\"total\":0,\"end_state\":\"1\",\"data\":[]}"));
        Intent intent = new Intent().putExtra("CategoryName", "Pop")
                .putExtra("CategoryUrl", "http://" + RingtoneRoutes.HOST + "/ring/list?csid=pop");
        ActivityController<RingtoneCategoryActivity> category = Robolectric.buildActivity(RingtoneCategoryActivity.class, intent).setup();
        RingtoneListPage page = RingtoneCategoryActivity.getListViews(category.get())[0];
        waitFor(() -> RingtoneListPage.getAdapter(page) != null);
        ListView list = (ListView) page.rootView.findViewById(ResourceIds.ringtone_category_listview);
        scrollToEnd(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(0, list.getFooterViewsCount());
        category.pause().stop().destroy();
    }

    @Test
    public void newRingtoneRankListPagesAsItScrolls() {
        RingtoneTabActivity activity = start();
        Intent intent = tapBanner(activity, openOnlineTab(activity), ResourceIds.ringtone_online_banner4);
        assertEquals(RingtoneRankListActivity.class.getName(), intent.getComponent().getClassName());
        RingtoneRankListActivity rank = Robolectric.buildActivity(RingtoneRankListActivity.class, intent).setup().get();
        waitFor(() -> RingtoneRankListActivity.getRankData(rank) != null);
        IndexedRingtoneAdapter adapter = RingtoneRankListActivity.getAdapter(rank);
        assertTrue(adapter.getCount() == 20 || adapter.getCount() == 40);
        // Newest first, each row numbered.
        assertEquals("Guitar Riff", ((Ring) adapter.getItem(0)).getTitle());
        ListView list = RingtoneRankListActivity.getListView(rank);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(ResourceIds.ringtone_online_context_list_item_position))
                .getText().toString());

        scrollToEnd(list);
        waitFor(() -> adapter.getCount() == 40);
        scrollToEnd(list);
        waitFor(() -> adapter.getCount() == 45);
        assertEquals(45, adapter.getCount());
        assertTrue(RingtoneRankListActivity.getRankData(rank).finished);
    }

    /** Taps the list's row at the position (header rows count), as a user would. */
    static View tapRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void tappingARowPlaysItsPreviewAndASecondTapStopsIt() {
        RingtoneTabActivity activity = start();
        OnlineRingtoneView online = openOnlineTab(activity);
        ListView list = OnlineRingtoneView.getListView(online);
        Ring first = (Ring) OnlineRingtoneView.getAdapter(online).getItem(0);
        String url = first.getAuditionUrl();
        // The preview streams from the route; the shadow player knows its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.url(url)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RingtonePlayer player = RingtonePlayer.getInstance(activity);

        View row = tapRow(list, 1);
        waitFor(() -> player.isPlaying(url));
        assertTrue(player.isPlaying(url));
        row = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, row.findViewById(ResourceIds.ringtone_online_context_list_item_stop).getVisibility());

        row = tapRow(list, 1);
        waitFor(() -> !player.isPlaying(url));
        assertFalse(player.isPlaying(url));
        // The row folds up again: no play controls.
        assertEquals(View.GONE, row.findViewById(ResourceIds.ringtone_online_context_list_item_play_controller).getVisibility());
    }

    @Test
    public void settingARingtoneDownloadsItAndMakesItThePhoneRingtone() {
        RingtoneTabActivity activity = start();
        OnlineRingtoneView online = openOnlineTab(activity);
        ListView list = OnlineRingtoneView.getListView(online);
        Ring ring = (Ring) OnlineRingtoneView.getAdapter(online).getItem(1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.url(ring.getAuditionUrl())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        String path = RingtoneStoreManager.getRingtoneFilePath(ring);
        new File(path).delete();

        // The opened row offers the download first.
        View row = tapRow(list, 2);
        View download = row.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        waitFor(() -> RingtoneStoreManager.getInstance().hasRingtone(ring));
        assertTrue(new File(path).length() > 0);
        // Once downloaded, the row shows the set-as buttons.
        waitFor(() -> list.getChildAt(2 - list.getFirstVisiblePosition())
                .findViewById(ResourceIds.ringtone_online_context_list_item_hiden_view).getVisibility() == View.VISIBLE);
        row = list.getChildAt(2 - list.getFirstVisiblePosition());
        RingtonePlayer player = RingtonePlayer.getInstance(activity);
        // Phone, then notification, then alarm: each button sets its own default.
        int[] buttons = {ResourceIds.ringtone_online_context_list_item_hiden_btn1,
                ResourceIds.ringtone_online_context_list_item_hiden_btn2, ResourceIds.ringtone_online_context_list_item_hiden_btn3};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < buttons.length; i++) {
            row.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(player.isDefaultRingtone(path, types[i]));
        }
        String uri = Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE);
        assertEquals(uri, Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void localViewListsTheDownloadedRingtonesAndSystemOpensTheSoundPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Ring> rings = ResultPage.parse(new AppstoreLauncher(app, "360iLauncher").getHotListUrl(0, 3)).items;
        RingtoneStoreManager manager = RingtoneStoreManager.getInstance();
        for (Ring ring : rings) {
            manager.downloadRingtone(app, ring);
        }
        waitFor(() -> manager.getRingtones().size() == 3);
        // A downloaded file removed from the card leaves the list.
        new File(RingtoneStoreManager.getRingtoneFilePath(rings.get(1))).delete();

        RingtoneTabActivity activity = start();
        LocalRingtoneView local = (LocalRingtoneView) RingtoneTabActivity.getTabViews(activity)[0];
        ListView list = LocalRingtoneView.getListView(local);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, local.findViewById(ResourceIds.ringtone_list_empty_view).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        java.util.Set<String> titles = new java.util.HashSet<String>();
        for (int i = 0; i < 2; i++) {
            titles.add(((MRingtone) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(rings.get(0).getTitle(), rings.get(2).getTitle())), titles);

        local.findViewById(ResourceIds.ringtone_choose_ringtone_from_system).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qihoo360.ilauncher.settings.SoundPreferenceActivity", intent.getComponent().getClassName());
    }

    @Test
    public void aStoreThatDoesNotAnswerOffersReloadAndReloadingFetchesTheList() {
        // The ringtone host is down for the first request.
        LocalServer.start().route(RingtoneRoutes.HOST, (server, exchange, path, query) ->
                LocalServer.send(exchange, 503, "text/plain", "down"));
        RingtoneTabActivity activity = start();
        activity.tabClicked(activity.findViewById(ResourceIds.online_ringtone));
        OnlineRingtoneView online = (OnlineRingtoneView) RingtoneTabActivity.getTabViews(activity)[1];
        View reload = online.findViewById(ResourceIds.online_reloading);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, OnlineRingtoneView.getListView(online).getVisibility());

        RingtoneRoutes.register(LocalServer.start());
        online.findViewById(ResourceIds.online_reloading_button).performClick();
        waitFor(() -> OnlineRingtoneView.getPage(online) != null);
        assertTrue(OnlineRingtoneView.getAdapter(online).getCount() >= 20);
        assertEquals(View.VISIBLE, OnlineRingtoneView.getListView(online).getVisibility());
    }

    @Test
    public void withoutAnSdCardSettingARingtoneSaysSoAndDownloadsNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        RingtoneTabActivity activity = start();
        // The local view tells there is no card.
        TextView error = (TextView) RingtoneTabActivity.getTabViews(activity)[0].findViewById(ResourceIds.ringtone_list_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(unnamed.ResourceIds2.ringtone_list_no_sdcard), error.getText().toString());

        OnlineRingtoneView online = openOnlineTab(activity);
        ListView list = OnlineRingtoneView.getListView(online);
        Ring ring = (Ring) OnlineRingtoneView.getAdapter(online).getItem(0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.url(ring.getAuditionUrl())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        tapRow(list, 1).findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download).performClick();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(unnamed.ResourceIds2.ringtone_no_sdcard_title),
                ((TextView) dialog.findViewById(unnamed.ViewIds.alertTitle)).getText().toString());
        assertFalse(RingtoneStoreManager.getInstance().isDownloadRunning(ring));
        assertFalse(new File(RingtoneStoreManager.getRingtoneFilePath(ring)).exists());
    }

    @Test
    public void deletingADownloadedRingtoneAsksFirstThenRemovesItsFile() {
        Application app = RuntimeEnvironment.getApplication();
        Ring ring = ResultPage.parse(new AppstoreLauncher(app, "360iLauncher").getHotListUrl(0, 1)).items.get(0);
        RingtoneStoreManager manager = RingtoneStoreManager.getInstance();
        manager.downloadRingtone(app, ring);
        waitFor(() -> manager.hasRingtone(ring));
        File file = new File(RingtoneStoreManager.getRingtoneFilePath(ring));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        RingtoneTabActivity activity = start();
        LocalRingtoneView local = (LocalRingtoneView) RingtoneTabActivity.getTabViews(activity)[0];
        ListView list = LocalRingtoneView.getListView(local);
        tapRow(list, 0).findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn4).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing is gone until the question is answered.
        assertTrue(file.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String ok = activity.getString(unnamed.ResourceIds2.ringtone_delete_confirm_ok);
        for (int id : new int[] {unnamed.ViewIds.button1, unnamed.ViewIds.button2, unnamed.ViewIds.button3}) {
            Button button = (Button) dialog.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && ok.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        ShadowLooper.idleMainLooper();

        assertFalse(file.exists());
        assertFalse(manager.hasRingtone(ring));
        assertEquals(View.VISIBLE, local.findViewById(ResourceIds.ringtone_list_empty_view).getVisibility());
    }
}
