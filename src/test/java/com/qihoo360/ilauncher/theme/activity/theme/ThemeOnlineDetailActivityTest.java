package com.qihoo360.ilauncher.theme.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.launcher.view.SlideView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.IconGrid;
import unnamed.PayType;
import unnamed.ResourceIds;
import unnamed.ThemeDetail;
import unnamed.ThemePaths;
import unnamed.ThemeRepository;

/**
 * The online theme detail screen started as the online lists start it: it shows the theme's
 * previews from the theme route and downloads the theme into the local theme folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeOnlineDetailActivityTest {
    private Context context;

    @Before
    public void setUp() {
        ThemeRoutes.register(LocalServer.start());
        context = RuntimeEnvironment.getApplication();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private IconGrid loadPage(String rank) throws Exception {
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        new ThemeRepository(context).loadPage(rank, 1, null, handler);
        await(() -> !messages.isEmpty());
        return (IconGrid) messages.get(0).obj;
    }

    private ThemeOnlineDetailActivity open(String rank, ThemeDetail theme) {
        Intent intent = new Intent(context, ThemeOnlineDetailActivity.class);
        intent.putExtra("REQUEST_TYPE", rank);
        intent.putExtra("EXTRA_KEY_ID", theme.code);
        intent.putExtra("EXTRA_KEY_DATA", theme.rawJson);
        ActivityController<ThemeOnlineDetailActivity> controller =
                Robolectric.buildActivity(ThemeOnlineDetailActivity.class, intent).setup();
        return controller.get();
    }

    private static ThemeDetail free(IconGrid page) {
        for (ThemeDetail theme : page.items) {
            if (theme.payType == PayType.FREE && theme.previews != null && theme.previews.size() > 1) {
                return theme;
            }
        }
        throw new AssertionError("no free theme with previews");
    }

    @Test
    public void showsThePreviewsAndNavigatesTheList() throws Exception {
        IconGrid page = loadPage("freeHots");
        ThemeDetail theme = free(page);
        ThemeOnlineDetailActivity activity = open("freeHots", theme);
        SlideView previews = (SlideView) activity.findViewById(ResourceIds.theme_detail_image_container);
        assertEquals(theme.previews.size(), previews.getChildCount());
        assertEquals(theme.name,
                ((TextView) activity.findViewById(ResourceIds.theme_detail_bottom_bar_item_name)).getText().toString());
        // the preview images arrive from the theme route and replace the placeholders
        await(() -> {
            for (int i = 0; i < previews.getChildCount(); i++) {
                ImageView image = (ImageView) previews.getChildAt(i).findViewById(ResourceIds.image);
                android.graphics.drawable.Drawable d = image.getDrawable();
                if (!(d instanceof android.graphics.drawable.BitmapDrawable)
                        || ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getConfig()
                                == android.graphics.Bitmap.Config.ALPHA_8) {
                    return false;
                }
            }
            return true;
        });
        // next moves to the following theme of the list
        int index = page.items.indexOf(theme);
        activity.findViewById(ResourceIds.theme_detail_top_bar_next_btn).performClick();
        assertEquals(page.items.get(index + 1).name,
                ((TextView) activity.findViewById(ResourceIds.theme_detail_bottom_bar_item_name)).getText().toString());
    }

    @Test
    public void downloadButtonDownloadsTheThemeIntoTheLocalThemes() throws Exception {
        ThemeDetail theme = null;
        for (ThemeDetail item : loadPage("freeHots").items) {
            if (item.code.equals("zip_com.qihoo360.launcher.theme.summer")) {
                theme = item;
            }
        }
        ThemeOnlineDetailActivity activity = open("freeHots", theme);
        // a device with its SD card in, and the theme folders the store's local tab creates
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        unnamed.ThemeUtils2.createThemeDirectories(context);
        View button = activity.findViewById(ResourceIds.theme_download_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        File folder = new File(ThemePaths.customDir + theme.code);
        await(() -> new File(folder, "manifest.xml").isFile());
        boolean listed = false;
        for (unnamed.ThemeItem2 local : unnamed.ThemeLists.listZipped(context, true)) {
            listed |= theme.code.equals(local.getName()) && local.isUsable();
        }
        assertTrue("among the local themes", listed);
    }

    @Test
    public void leavingThePreviewStopsItsLoader() throws Exception {
        ThemeOnlineDetailActivity detail = open("freeHots", free(loadPage("freeHots")));
        // a tap on the previews opens them full screen
        detail.findViewById(ResourceIds.theme_detail_image_container).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ThemeOnlinePreviewActivity> preview =
                Robolectric.buildActivity(ThemeOnlinePreviewActivity.class, intent).setup();
        List<Thread> loaders = new ArrayList<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().equals("Launcher.Store.Adapter.BitmapLoader")) {
                loaders.add(t);
            }
        }
        assertEquals(1, loaders.size());
        // a tap closes the preview
        preview.get().findViewById(ResourceIds.theme_preview_image_container).performClick();
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
        await(() -> !loaders.get(0).isAlive());
    }

    @Test
    public void unknownThemeClosesTheScreen() throws Exception {
        ThemeDetail theme = free(loadPage("freeHots"));
        Intent intent = new Intent(context, ThemeOnlineDetailActivity.class);
        intent.putExtra("REQUEST_TYPE", "freeHots");
        intent.putExtra("EXTRA_KEY_ID", "zip_no.such.theme");
        intent.putExtra("EXTRA_KEY_DATA", theme.rawJson);
        ThemeOnlineDetailActivity activity =
                Robolectric.buildActivity(ThemeOnlineDetailActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
