package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * The task manager's cleaning as the widget starts it (MemoryUtils.startCleaning): background
 * apps not on the white list are killed, white-listed ones are spared, and the freed memory is
 * broadcast for the widget to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerCleaningTest {

    private Application app;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_HAS_CODE | ApplicationInfo.FLAG_ALLOW_BACKUP;
        info.applicationInfo.uid = android.os.Process.FIRST_APPLICATION_UID; // an installed app's user id
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void chooseWhiteList(String list) {
        // as the white list editor saves it
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("task_manager_white_list_preference", list).commit();
        LauncherPreferences.refreshTaskManagerWhiteList(app, null);
    }

    private String killed() {
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void killsWhatIsNotWhiteListedAndReportsTheFreedMemory() {
        install("com.example.notes");
        install("com.example.game");
        chooseWhiteList("com.example.notes,");

        MemoryUtils.startCleaning(app, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.example.game", killed());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals(TaskManagerView.ACTION_REFRESH, refresh.getAction());
        assertTrue(refresh.hasExtra("taskmanager_free_memory"));
        int percent = refresh.getIntExtra("task_manager_end_percent", -1);
        assertTrue(percent >= 0 && percent <= 100);
    }

    @Test
    public void sparesEveryWhiteListedApp() {
        install("com.example.notes");
        install("com.android.settings"); // on the built-in list
        chooseWhiteList("com.example.notes,");

        MemoryUtils.startCleaning(app, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(killed());
    }
}
