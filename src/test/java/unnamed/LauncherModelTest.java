package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
