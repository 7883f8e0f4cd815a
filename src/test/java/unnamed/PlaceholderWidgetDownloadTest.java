package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.AdWidgetView;

import localserver.LocalServer;
import localserver.SupportRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The placeholder widgets of plug-ins that are not installed (clock-weather, clock, calendar):
 * a tap offers the plug-in's download, which is looked up on the upgrade route, downloaded,
 * checked and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderWidgetDownloadTest {
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        SupportRoutes.register(LocalServer.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        launcher = PlacedWidgets.start().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the welcome and splash screens of the first start
        }
    }

    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Taps the dialog's button labelled with the string resource. */
    private void press(Dialog dialog, int label) {
        View button = find(dialog.getWindow().getDecorView(), app.getString(label));
        assertNotNull(button);
        button.performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theClockWeatherPlaceholderDownloadsItsPlugInAndStartsTheInstall() throws Exception {
        ViewGroup grid = PlacedWidgets.openWidgetPanel(launcher);
        View placeholder = PlacedWidgets.panelIcon(grid, e -> e.getLauncherWidget() instanceof BuiltinWidgetItem);
        assertNotNull(placeholder);
        placeholder.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        press(offer, R.string.ad_clockweather_download_btn);

        waitUntil("the install", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(FileVerifier.verify(new File(install.getData().getPath()), "6e0a6898dd9a39f78281ff76aea451b6"));
    }

    @Test
    public void aPlugInTheRouteDoesNotKnowIsReportedAndNotDownloaded() throws Exception {
        // the calendar placeholder, as the panel routes its key
        AdWidgetView.launchWidget(launcher, "net.renrira.launcher.widget.calendar");
        press(ShadowDialog.getLatestDialog(), R.string.ad_calendar_download_btn);

        waitUntil("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.download_checking_connection_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
