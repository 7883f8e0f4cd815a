package com.qihoo360.ilauncher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.ilauncher.DeviceApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.FavoritesUris;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    /**
     * A first start fills the favorites with res/xml/default_workspace_i.xml: the apps on their
     * pages and cells, the folder with its apps, the dock bar; an app the device lacks is left out.
     */
    @Test
    public void firstStartStoresTheDefaultWorkspace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ComponentName app : DeviceApps.defaultWorkspaceApps()) {
            if (!"com.android.music".equals(app.getPackageName())) {
                DeviceApps.install(context, app);
            }
        }
        context.deleteDatabase("launcher.db");
        Robolectric.setupContentProvider(LauncherProvider.class, "com.qihoo360.ilauncher.settings");

        Map<String, long[]> rows = new HashMap<String, long[]>();
        long folderId = -1;
        String folderTitle = null;
        Cursor c = context.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { "_id", "title", "intent", "container", "screen", "cellX", "cellY", "itemType" },
                null, null, "_id");
        try {
            while (c.moveToNext()) {
                long[] row = { c.getLong(3), c.getLong(4), c.getLong(5), c.getLong(6), c.getLong(7) };
                if (c.getInt(7) == 2) {
                    folderId = c.getLong(0);
                    folderTitle = c.getString(1);
                    rows.put("folder", row);
                } else {
                    rows.put(Intent.parseUri(c.getString(2), 0).getComponent().getPackageName(), row);
                }
            }
        } finally {
            c.close();
        }

        assertEquals(11, rows.size());
        assertFalse(rows.containsKey("com.android.music"));
        assertEquals("Tools", folderTitle);
        assertRow(rows.get("folder"), -100, 0, 3, 0, 2);
        assertRow(rows.get("com.android.contacts"), -100, 0, 0, 0, 0);
        assertRow(rows.get("com.android.settings"), -100, 1, 0, 0, 0);
        assertEquals(folderId, rows.get("com.android.calculator2")[0]);
        assertEquals(folderId, rows.get("com.android.deskclock")[0]);
        int dock = 0;
        for (long[] row : rows.values()) {
            if (row[0] == -101) {
                dock++;
            }
        }
        assertEquals(4, dock);
        assertTrue(rows.get("com.android.camera")[0] == -101 && rows.get("com.android.camera")[2] == 3);
    }

    /** Moving one item a screen on (as the screen shift does, but by the item's URI) changes that row alone. */
    @Test
    public void increasingAColumnByAnItemUriChangesThatRowAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ComponentName app : DeviceApps.defaultWorkspaceApps()) {
            DeviceApps.install(context, app);
        }
        context.deleteDatabase("launcher.db");
        Robolectric.setupContentProvider(LauncherProvider.class, "com.qihoo360.ilauncher.settings");
        Map<Long, Long> before = screens(context);
        long id = before.keySet().iterator().next();

        ContentValues values = new ContentValues();
        values.put("increase_column", "screen");
        assertEquals(1, context.getContentResolver().update(FavoritesUris.getItemUri(id, false), values, null, null));

        Map<Long, Long> after = screens(context);
        before.put(id, before.get(id) + 1);
        assertEquals(before, after);
    }

    private static Map<Long, Long> screens(Context context) {
        Map<Long, Long> screens = new HashMap<Long, Long>();
        Cursor c = context.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { "_id", "screen" }, null, null, "_id");
        try {
            while (c.moveToNext()) {
                screens.put(c.getLong(0), c.getLong(1));
            }
        } finally {
            c.close();
        }
        return screens;
    }

    private static void assertRow(long[] row, long container, long screen, long x, long y, long type) {
        assertEquals(container, row[0]);
        assertEquals(screen, row[1]);
        assertEquals(x, row[2]);
        assertEquals(y, row[3]);
        assertEquals(type, row[4]);
    }
}
