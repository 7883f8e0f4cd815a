package com.qihoo360.ilauncher.theme.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import unnamed.FileCopier;
import unnamed.PayType;
import unnamed.ResourceIds;
import unnamed.ThemeDetail;
import unnamed.ThemePaths;
import unnamed.ThemeUtils2;
import unnamed.UserInfo;

/** Signed in, the purchased history lists the user's purchased themes from the theme route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemePurchasedHistoryActivityTest {
    @Test
    public void signedInUserSeesTheirPurchasedThemes() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        ListView list = openPurchasedList();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ocean", ((ThemeDetail) list.getAdapter().getItem(0)).name);
        assertTrue(list.getAdapter().getView(1, null, list) != null);
    }

    @Test
    public void freeThemeInARecycledRowShowsNoPrice() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        ListView list = openPurchasedList();
        // Row 0 shows a charged theme, then the view is reused for the free Forest.
        ThemeDetail ocean = (ThemeDetail) list.getAdapter().getItem(0);
        ocean.payType = PayType.CHARGE;
        ocean.price = "2.00";
        View row = list.getAdapter().getView(0, null, list);
        TextView price = (TextView) row.findViewById(ResourceIds.purchased_list_item_count);
        assertTrue(price.getText().toString().contains("2.00"));
        list.getAdapter().getView(1, row, list);
        assertEquals("", price.getText().toString());
    }

    @Test
    public void tappingAThemesDownloadButtonDownloadsIt() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ThemeUtils2.createThemeDirectories(RuntimeEnvironment.getApplication());
        ListView list = openPurchasedList();
        ThemeDetail theme = (ThemeDetail) list.getAdapter().getItem(0);
        ViewGroup button = (ViewGroup) list.getAdapter().getView(0, null, list)
                .findViewById(ResourceIds.purchased_list_item_download_button);
        // The visible action button, which takes the tap before its container.
        button.getChildAt(0).performClick();
        File manifest = new File(ThemePaths.customDir + theme.code, "manifest.xml");
        for (int i = 0; i < 300 && !manifest.isFile(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(manifest.isFile());
        // Later test classes download the same theme into the same folder.
        FileCopier.delete(manifest.getParentFile());
    }

    /** Alice's purchased list, once it shows. */
    private static ListView openPurchasedList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePurchasedHistoryActivity.class);
        intent.putExtra("EXT_USER_INFO", new UserInfo("alice", "10001", "q", "t", true));
        ThemePurchasedHistoryActivity activity =
                Robolectric.buildActivity(ThemePurchasedHistoryActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(ResourceIds.theme_purchased_list);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return list;
    }
}
