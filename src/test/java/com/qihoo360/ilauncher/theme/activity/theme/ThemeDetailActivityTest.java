package com.qihoo360.ilauncher.theme.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.qihoo360.launcher.view.SlideView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ApplyCallback;
import unnamed.IconGrid;
import unnamed.ThemeDetail;
import unnamed.ThemeRepository;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.ThemeDownloadManager;
import unnamed.ThemeItem2;
import unnamed.ThemeLists;
import unnamed.ThemePaths;
import unnamed.ThemeUtils2;

/**
 * A local theme's detail screen, opened as the local theme list opens it: its previews, the full
 * preview screen, and deleting a theme that is not in use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeDetailActivityTest {
    private static final String METAL = "zip_com.qihoo360.launcher.theme.metal";
    private static final String SPRING = "zip_com.qihoo360.launcher.theme.spring";
    private Context context;

    @Before
    public void setUp() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ThemeUtils2.createThemeDirectories(context);
        // two themes downloaded from the store earlier
        final List<Message> messages = new ArrayList<Message>();
        new ThemeRepository(context).loadPage("freeHots", 1, null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
        await(() -> !messages.isEmpty());
        for (ThemeDetail theme : ((IconGrid) messages.get(0).obj).items) {
            if (theme.code.equals(METAL) || theme.code.equals(SPRING)) {
                File folder = new File(ThemePaths.customDir + theme.code);
                if (!new File(folder, "manifest.xml").isFile()) {
                    ThemeDownloadManager.getInstance().download(context, theme.name, theme.code,
                            new File(ThemePaths.downloadDir, "tmp_" + theme.code), theme.file,
                            theme.checksum, "", new ApplyCallback(), new Intent());
                    await(() -> new File(folder, "manifest.xml").isFile());
                }
            }
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private ThemeDetailActivity open(String name, String inUse) {
        ArrayList<ThemeItem2> themes = new ArrayList<ThemeItem2>();
        for (String code : new String[] {METAL, SPRING}) {
            for (ThemeItem2 theme : ThemeLists.listZipped(context, true)) {
                if (theme.getName().equals(code)) {
                    themes.add(theme);
                }
            }
        }
        assertEquals(2, themes.size());
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        intent.putExtra("EXTRA_KEY_ID", name);
        intent.putParcelableArrayListExtra("themelist", themes);
        intent.putExtra("EXTRA_KEY_INUSING_ID", inUse);
        intent.putExtra("EXTRA_KEY_NEED_UPDATE", false);
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsPreviewsAndOpensThePreviewScreen() throws Exception {
        ThemeDetailActivity activity = open(METAL, "");
        assertEquals("Metal", text(activity, ResourceIds.theme_detail_bottom_bar_item_name));
        SlideView previews = (SlideView) activity.findViewById(ResourceIds.theme_detail_image_container);
        // the theme zip holds one preview image besides its cover
        assertEquals(1, previews.getChildCount());
        // the next theme of the list; the last one has no next
        assertTrue(activity.findViewById(ResourceIds.theme_detail_top_bar_next_btn).isEnabled());
        activity.findViewById(ResourceIds.theme_detail_top_bar_next_btn).performClick();
        assertEquals("Spring", text(activity, ResourceIds.theme_detail_bottom_bar_item_name));
        assertFalse(activity.findViewById(ResourceIds.theme_detail_top_bar_next_btn).isEnabled());
        // a tap on the previews opens the full preview screen on the same page
        previews.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ThemePreviewActivity screen = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get();
        SlideView pages = (SlideView) screen.findViewById(ResourceIds.theme_preview_image_container);
        assertEquals(1, pages.getChildCount());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("preview_index", -1));
    }

    @Test
    public void themeNotInUseIsDeleted() throws Exception {
        ThemeDetailActivity activity = open(SPRING, METAL);
        assertTrue(activity.findViewById(ResourceIds.theme_detail_top_bar_delete_btn).isEnabled());
        activity.findViewById(ResourceIds.theme_detail_top_bar_delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(ViewIds.button2).performClick();
        File folder = new File(ThemePaths.customDir + SPRING);
        await(() -> !folder.exists() && activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("theme_state_changed", false));
    }

    @Test
    public void themeInUseCannotBeDeleted() throws Exception {
        ThemeDetailActivity activity = open(METAL, METAL);
        assertFalse(activity.findViewById(ResourceIds.theme_detail_top_bar_delete_btn).isEnabled());
    }
}
