package net.renrira.launcher.widget.clockweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.time.Duration;

import localserver.LocalServer;
import localserver.WeatherRoutes;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AreaInfo;
import unnamed.LauncherWidgetItem;
import unnamed.WeatherStorage;
import unnamed.WidgetItem;

/**
 * The refresh button of the clock-weather widget on the home screen: with no weather yet the
 * widget shows its no-data panel; a tap fetches the city's weather and the widget shows it, a failed
 * fetch leaves the no-data panel with the code's error toast.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRefreshTest {

    /** The widget as the launcher makes it, for a chosen city whose weather was never fetched. */
    private WidgetView widgetFor(AreaInfo city) throws Exception {
        WeatherRoutes.register(LocalServer.start());
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        WeatherStorage.setCurrentCity(app, city);
        Idle.untilLoaded(activity);
        WidgetView view = new WidgetItem(activity, WidgetItem.getIntegrateClockWeatherClass(), 0,
                R.string.clockweather_integrate_name, R.drawable.clockweather_preview, 4, 2, 0).createView(activity);
        view.init(new LauncherWidgetItem(0, 0, null));
        activity.addContentView(view, new ViewGroup.LayoutParams(480, 240));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.data_error_layout).getVisibility());
        assertEquals(app.getString(R.string.clockweather_widget_data_error_text), text(view, R.id.text));
        return view;
    }

    /** Taps the widget's refresh button and waits until the button has handed over its result. */
    private static void tapRefresh(WidgetView view) throws Exception {
        View button = view.findViewById(R.id.refresh_btn);
        button.performClick();
        assertEquals(view.getContext().getString(R.string.clockweather_widget_data_error_text_updateing),
                text(view, R.id.text));
        long end = System.currentTimeMillis() + 20000;
        while (button.getAnimation() != null || ((AbsWeatherRefreshButton) button).isRefreshing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric draws no frames: the spinning icon's animation is stepped as each drawn
            // frame would step it, so it ends once the fetch is done.
            Animation spin = button.getAnimation();
            if (spin != null) {
                spin.getTransformation(SystemClock.uptimeMillis(), new Transformation());
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theRefreshButtonFetchesTheWeatherAndTheWidgetShowsIt() throws Exception {
        AreaInfo shanghai = new AreaInfo("上海", "上海", "101020100");
        WidgetView view = widgetFor(shanghai);
        tapRefresh(view);
        IntegrateWeatherServiceTest.waitFor(
                () -> view.findViewById(R.id.data_error_layout).getVisibility() == View.GONE);
        assertEquals("上海", text(view, R.id.clockWeather_city));
        assertEquals(View.VISIBLE, view.findViewById(R.id.clockWeather_todayWeather).getVisibility());
        assertTrue(WeatherStorage.loadWeather(view.getContext(), shanghai) != null);
    }

    @Test
    public void aFailedFetchShowsTheErrorState() throws Exception {
        WidgetView view = widgetFor(new AreaInfo("无名", "无名", "109999999"));
        tapRefresh(view);
        assertEquals(view.getContext().getString(R.string.clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(R.id.data_error_layout).getVisibility());
        assertEquals(view.getContext().getString(R.string.clockweather_widget_data_error_text), text(view, R.id.text));
        assertEquals(view.getContext().getString(R.string.clockweather_error_noWeatherDataShort),
                text(view, R.id.clockWeather_weatherText));
    }
}
