package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.ThirdPartyWidgetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Plug-in and third-party widgets: their views come from their own package's resources. The
 * packages are small real APKs built by aapt from src/test/plugins/NAME (manifest, a
 * default_widget layout, its label, span and preview), installed as a device would have them:
 * {@code aapt package -f -M src/test/plugins/NAME/AndroidManifest.xml -S src/test/plugins/NAME/res
 * -I /usr/share/android-framework-res/framework-res.apk -F src/test/plugins/NAME.apk}
 */
@RunWith(RobolectricTestRunner.class)
public class PluginWidgetViewTest {
    static final String NOTES = "net.renrira.launcher.widget.notes";
    static final String WEATHER = "com.example.weatherwidget";
    static final String CLOCK = "net.renrira.launcher.widget.clock";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Installs the package whose code and resources are the APK; a third-party one says so in its meta-data. */
    private void install(String packageName, String apk, boolean thirdParty) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = new File("src/test/plugins/" + apk).getAbsolutePath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        if (thirdParty) {
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putString("com.qihoo360.launcher.widget", "widget");
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The home screen saved with the given package's widget at cell 0,2 of the first page. */
    private void savedOnTheHomeScreen(String packageName) {
        ContentValues row = new ContentValues();
        row.put("itemType", 5);
        row.put("container", -100);
        row.put("screen", 0);
        row.put("cellX", 0);
        row.put("cellY", 2);
        row.put("spanX", 2);
        row.put("spanY", 1);
        row.put("appWidgetId", app.getResources().getInteger(R.integer.widget_view_type_plugin));
        row.put("intent", new Intent().setPackage(packageName).putExtra("WIDGET_ID", "default").toUri(0));
        app.getContentResolver().insert(FavoritesUris.getContentUri(false), row);
    }

    private static <T extends View> T onPage(Launcher launcher, int page, Class<T> type) {
        CellLayout cells = (CellLayout) launcher.getWorkspace().getChildAt(page);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (type.isInstance(cells.getChildAt(i))) {
                return type.cast(cells.getChildAt(i));
            }
        }
        return null;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPlugInChosenInThePanelShowsTheViewOfItsOwnPackage() throws Exception {
        install(NOTES, "notes.apk", false);
        Launcher launcher = PlacedWidgets.start().get();
        ViewGroup grid = PlacedWidgets.openWidgetPanel(launcher);
        View icon = PlacedWidgets.panelIcon(grid, e -> e.getLauncherWidget() != null
                && NOTES.equals(e.getLauncherWidget().getOwner().getKey()));
        assertNotNull(icon);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PluginWidgetView shown = PlacedWidgets.onPage(launcher, PluginWidgetView.class);
        assertNotNull(shown);
        assertEquals(NOTES, shown.getPluginPackage());
        assertEquals("Notes", text(shown));
        assertEquals(2, ((CellLayout.LayoutParams) shown.getLayoutParams()).spanX);
    }

    @Test
    public void aOneByOnePlugInWhoseViewIsNoTextIsBuiltFromItsOwnPackage() throws Exception {
        install(CLOCK, "clock.apk", false);
        Launcher launcher = PlacedWidgets.start().get();
        ViewGroup grid = PlacedWidgets.openWidgetPanel(launcher);
        PlacedWidgets.panelIcon(grid, e -> e.getLauncherWidget() != null
                && CLOCK.equals(e.getLauncherWidget().getOwner().getKey())).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PluginWidgetView shown = PlacedWidgets.onPage(launcher, PluginWidgetView.class);
        assertEquals("Clock", shown.getLabel());
    }

    @Test
    public void aSavedThirdPartyWidgetShowsTheViewOfItsOwnPackage() throws Exception {
        install(WEATHER, "weather.apk", true);
        DeviceApps.firstStart(app);
        savedOnTheHomeScreen(WEATHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);

        PluginWidgetView shown = onPage(launcher, 0, PluginWidgetView.class);
        assertNotNull(shown);
        assertEquals("Weather", text(shown));
    }

    @Test
    public void aThirdPartyWidgetThatFailedBeforeShowsAPlaceholderThatOffersAReload() throws Exception {
        install(WEATHER, "weather.apk", true);
        ThirdPartyWidget.recordError(app, WEATHER);
        DeviceApps.firstStart(app);
        savedOnTheHomeScreen(WEATHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);

        ThirdPartyWidgetView placeholder = onPage(launcher, 0, ThirdPartyWidgetView.class);
        assertNotNull(placeholder);
        placeholder.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
