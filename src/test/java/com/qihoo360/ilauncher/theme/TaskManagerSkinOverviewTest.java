package com.qihoo360.ilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.qihoo360.ilauncher.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;
import localserver.StoreWebRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ServerConfig;
import unnamed.ThemeConstants;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerSkinOverviewTest {

    @Before
    public void setUp() {
        StoreWebRoutes.register(LocalServer.start());
    }

    private TaskManagerSkinOverview open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskManagerSkinOverview.class);
        intent.putExtra("skin_id", "com.example.oldskin");
        intent.putExtra("widget_view_id", 7L);
        intent.putExtra("add_item_position", new int[] { 1, 2 });
        TaskManagerSkinOverview overview = Robolectric.buildActivity(TaskManagerSkinOverview.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return overview;
    }

    @Test
    public void onlineSkinsOpenOnlineThemesWithTheSkinsPage() throws Exception {
        TaskManagerSkinOverview overview = open();
        overview.findViewById(R.id.online_download).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(overview).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        assertEquals(OnlineThemes.class.getName(), started.intent.getComponent().getClassName());

        OnlineThemes online = Robolectric.buildActivity(OnlineThemes.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        String loaded = Shadows.shadowOf(online.webView).getLastLoadedUrl();
        assertEquals(ServerConfig.url(ThemeConstants.TASK_MANAGER_SKIN.url), loaded);
        try (InputStream in = new URL(loaded).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            assertTrue(s.useDelimiter("\\A").next().contains("<title>Skins</title>"));
        }
    }

    @Test
    public void choosingASkinStoresItForTheWidgetAndReturnsIt() {
        TaskManagerSkinOverview overview = open();
        ListView list = (ListView) overview.findViewById(R.id.skin_listview);
        assertTrue(list.getAdapter().getCount() >= 1);
        list.getAdapter().getView(0, null, list).performClick();

        assertTrue(overview.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(overview).getResultCode());
        Intent result = Shadows.shadowOf(overview).getResultIntent();
        assertEquals("", result.getStringExtra("skin_id"));
        assertEquals(2, result.getIntArrayExtra("add_item_position").length);
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences("launcher_preferences", 0)
                .getString("taskmanager_skin_7", null));
    }
}
