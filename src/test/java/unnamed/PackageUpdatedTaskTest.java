package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.LauncherApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageUpdatedTaskTest {
    private LauncherApplication app;
    private RecordingCallbacks callbacks;

    @Before
    public void loadTheDefaultWorkspace() throws Exception {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ModelTestSupport.firstStart(app);
        callbacks = new RecordingCallbacks();
        LauncherModel model = app.getLauncherModel();
        model.setCallbacks(callbacks);
        model.startLoader(app, null, true);
        ModelTestSupport.settle();
        callbacks.installed.clear();
        callbacks.removed.clear();
    }

    /** A removed package loses its rows and the launcher is told to take its icons off. */
    @Test
    public void removedPackageLeavesTheFavorites() throws Exception {
        assertTrue(ModelTestSupport.rowPackages(app).contains("com.android.gallery3d"));

        DeviceApps.uninstall(app, new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.gallery3d")));
        shadowOf(Looper.getMainLooper()).idle();
        ModelTestSupport.settle();

        List<String> rows = ModelTestSupport.rowPackages(app);
        assertFalse(rows.contains("com.android.gallery3d"));
        assertTrue(rows.contains("com.android.contacts"));
        assertEquals(1, callbacks.removed.size());
        assertEquals("com.android.gallery3d", callbacks.removed.get(0).getComponentName().getPackageName());
    }

    /** An installed app gets a row on the desktop with no cell yet and is handed to the launcher. */
    @Test
    public void installedPackageIsAddedToTheHomeScreen() throws Exception {
        DeviceApps.install(app, new ComponentName("com.example.notes", "com.example.notes.NotesActivity"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        ModelTestSupport.settle();

        assertTrue(ModelTestSupport.rowPackages(app).contains("com.example.notes"));
        assertEquals(1, callbacks.installed.size());
        ItemInfo item = callbacks.installed.get(0);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"), item.getComponentName());
        assertEquals(-100L, item.container);
        assertEquals(-1, item.screen);
    }
}
