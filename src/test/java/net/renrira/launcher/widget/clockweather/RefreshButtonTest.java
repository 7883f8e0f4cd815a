package net.renrira.launcher.widget.clockweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.time.Duration;

import localserver.LocalServer;
import localserver.WeatherRoutes;

import net.renrira.launcher.widget.clockweather.components.IntegrateWeatherRefreshButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AreaInfo;
import unnamed.WeatherCondition;
import unnamed.WeatherRefreshPanel;
import unnamed.WeatherStorage;
import unnamed.WeatherUpdateListener;

/**
 * The widget's no-data panel and its refresh button: a tap fetches the city's weather again; a
 * failed fetch reports the code's error message.
 */
@RunWith(RobolectricTestRunner.class)
// The launcher's application class is not in this part; the plain Application hosts the button.
@Config(application = android.app.Application.class)
public class RefreshButtonTest {

    /** What the button hands to its callback (the widget's refresh panel in the program). */
    static class Result implements WeatherUpdateListener {
        boolean started;
        boolean done;
        WeatherCondition weather;
        boolean failed;
        int messageId;

        @Override
        public void onStart(boolean forceUpdate) {
            started = true;
        }

        @Override
        public void onResult(WeatherCondition weather, boolean failed, int messageId, boolean forceUpdate) {
            this.done = true;
            this.weather = weather;
            this.failed = failed;
            this.messageId = messageId;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        WeatherRoutes.register(LocalServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Result refresh(AreaInfo city) throws Exception {
        // The widget's no-data panel: the refresh button, the status text and its image.
        FrameLayout container = new FrameLayout(activity);
        IntegrateWeatherRefreshButton button = new IntegrateWeatherRefreshButton(activity, null);
        button.setId(R.id.refresh_btn);
        container.addView(button, new ViewGroup.LayoutParams(48, 48));
        TextView text = new TextView(activity);
        text.setId(R.id.text);
        container.addView(text);
        View image = new View(activity);
        image.setId(R.id.image);
        container.addView(image);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();

        WeatherRefreshPanel panel = new WeatherRefreshPanel(container);
        Result result = new Result();
        panel.setRefreshCallback(result);
        panel.setCity(city);
        panel.updateVisibility(true);
        assertEquals(activity.getString(R.string.clockweather_widget_data_error_text), text.getText().toString());
        button.performClick();
        assertEquals(activity.getString(R.string.clockweather_widget_data_error_text_updateing), text.getText().toString());
        assertTrue(button.isRefreshing());
        long end = System.currentTimeMillis() + 20000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric draws no frames, so the spinning icon's animation is stepped here as
            // each drawn frame would step it.
            Animation spin = button.getAnimation();
            if (spin != null) {
                spin.getTransformation(SystemClock.uptimeMillis(), new Transformation());
            }
            Thread.sleep(20);
        }
        assertTrue(result.started);
        assertTrue(result.done);
        assertFalse(button.isRefreshing());
        return result;
    }

    @Test
    public void aTapFetchesTheWeatherAgain() throws Exception {
        AreaInfo shanghai = new AreaInfo("上海", "上海", "101020100");
        Result result = refresh(shanghai);
        assertFalse(result.failed);
        assertEquals("101020100", result.weather.getArea().getDistrict());
        assertEquals(3, result.weather.getDailyWeathers().size());
        assertNotNull(WeatherStorage.loadRealtimeWeather(activity, shanghai));
        assertNotNull(WeatherStorage.loadWeather(activity, shanghai));
    }

    @Test
    public void aFailedFetchReportsTheCodesError() throws Exception {
        Result result = refresh(new AreaInfo("无名", "无名", "109999999"));
        assertTrue(result.failed);
        assertNull(result.weather);
        assertEquals(R.string.clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR, result.messageId);
    }
}
