package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /**
     * The loader reads the favorites into items and binds them: the desktop items, the dock bar's
     * items, the folder holding its two apps, then the end of binding.
     */
    @Test
    public void loaderBindsTheFavorites() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ModelTestSupport.firstStart(app);
        RecordingCallbacks callbacks = new RecordingCallbacks();
        LauncherModel model = app.getLauncherModel();
        model.setCallbacks(callbacks);

        model.startLoader(app, null, true);
        ModelTestSupport.settle();

        assertTrue(model.isLoaded());
        assertTrue(callbacks.bindComplete);
        Set<String> bound = new HashSet<String>();
        for (ItemData item : callbacks.boundItems) {
            if (item instanceof ItemInfo) {
                bound.add(((ItemInfo) item).getComponentName().getPackageName());
            }
            assertEquals(-100L, item.container);
        }
        assertTrue(bound.contains("com.android.contacts"));
        assertTrue(bound.contains("com.android.music"));
        assertEquals(4, callbacks.dockItems.size());
        for (ItemData item : callbacks.dockItems) {
            assertEquals(-101L, item.container);
        }
        assertEquals(1, callbacks.folders.size());
        FolderInfo folder = callbacks.folders.values().iterator().next();
        assertEquals("Tools", String.valueOf(folder.title));
        assertEquals(2, folder.contents.size());
        assertEquals(12, callbacks.boundItems.size() + callbacks.dockItems.size() + folder.contents.size());
    }

    /** An item stored on a cell another item holds is handed to the launcher to be placed anew. */
    @Test
    public void itemOnATakenCellIsPlacedAnew() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ModelTestSupport.firstStart(app);
        ContentValues values = new ContentValues();
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 0);
        app.getContentResolver().update(FavoritesUris.getContentUri(false), values, "intent LIKE ?",
                new String[] { "%com.android.settings%" });
        RecordingCallbacks callbacks = new RecordingCallbacks();
        LauncherModel model = app.getLauncherModel();
        model.setCallbacks(callbacks);

        model.startLoader(app, null, true);
        ModelTestSupport.settle();

        assertEquals(1, callbacks.toPlace.size());
        assertEquals("com.android.settings",
                ((ItemInfo) callbacks.toPlace.get(0)).getComponentName().getPackageName());
        assertFalse(callbacks.boundItems.contains(callbacks.toPlace.get(0)));
    }

    /** A stored app that is no longer installed is not bound and its row is dropped. */
    @Test
    public void appGoneSinceLastStartLeavesTheFavorites() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ModelTestSupport.firstStart(app);
        DeviceApps.uninstall(app, new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity"));
        RecordingCallbacks callbacks = new RecordingCallbacks();
        LauncherModel model = app.getLauncherModel();
        model.setCallbacks(callbacks);

        model.startLoader(app, null, true);
        ModelTestSupport.settle();

        assertTrue(callbacks.bindComplete);
        assertFalse(ModelTestSupport.rowPackages(app).contains("com.android.calendar"));
        for (ItemData item : callbacks.boundItems) {
            if (item instanceof ItemInfo) {
                assertFalse("com.android.calendar".equals(((ItemInfo) item).getComponentName().getPackageName()));
            }
        }
    }
}
