package net.renrira.launcher.widget.clockweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;
import localserver.WeatherRoutes;
import localserver.WidgetRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AreaInfo;
import unnamed.LauncherWidgetItem;
import unnamed.WeatherStorage;
import unnamed.WidgetItem;

/** The clock-weather widget as the launcher creates it: time, date and the chosen city's weather. */
@RunWith(RobolectricTestRunner.class)
public class ClockWeatherWidgetTest {

    @Test
    public void theWidgetShowsTheTimeTheDateAndTheCitysWeather() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        WidgetView view = showWidget(activity);
        // The clock shows the platform's current time as the code formats it (12- or 24-hour).
        Time now = new Time();
        now.setToNow();
        int hour = DateFormat.is24HourFormat(activity) ? now.hour : (now.hour % 12 == 0 ? 12 : now.hour % 12);
        TextView time = view.findViewById(R.id.clockWeather_time);
        assertEquals(String.format("%02d:%02d", hour, now.minute), time.getText().toString());
        // The date line: week day, month/day and the lunar date (or festival or solar term).
        TextView week = view.findViewById(R.id.clockWeather_weekText);
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date()), week.getText().toString());
        assertFalse(((TextView) view.findViewById(R.id.clockWeather_dateText)).getText().toString().isEmpty());
        assertFalse(((TextView) view.findViewById(R.id.clockWeather_lunarText)).getText().toString().isEmpty());
        // Today's weather of Beijing from stubs/data/cdn.weather.example/101010100.json.
        assertEquals("北京", ((TextView) view.findViewById(R.id.clockWeather_city)).getText().toString());
        assertEquals("Cloudy", ((TextView) view.findViewById(R.id.clockWeather_weatherText)).getText().toString());
        assertEquals("-6°~3°", ((TextView) view.findViewById(R.id.clockWeather_temperatureInfo)).getText().toString());
    }

    /** Beijing's weather fetched by the weather service, then the widget made as the launcher makes it. */
    private static WidgetView showWidget(Launcher activity) throws Exception {
        return showWidget(activity, new AreaInfo("北京", "北京", "101010100"));
    }

    private static WidgetView showWidget(Launcher activity, AreaInfo city) throws Exception {
        WeatherRoutes.register(LocalServer.start());
        Application app = RuntimeEnvironment.getApplication();
        WeatherStorage.setCurrentCity(app, city);
        // The weather service fetches the city's weather from the weather route when bound.
        IntegrateWeatherService service = Robolectric.buildService(IntegrateWeatherService.class).create().get();
        service.onBind(new Intent(app, IntegrateWeatherService.class));
        IntegrateWeatherServiceTest.waitFor(() -> WeatherStorage.hasWeatherData(app)
                && service.queryWeather(city.getDistrict()) != null);

        Idle.untilLoaded(activity);
        WidgetView view = new WidgetItem(activity, WidgetItem.getIntegrateClockWeatherClass(), 0,
                R.string.clockweather_integrate_name, R.drawable.clockweather_preview, 4, 2, 0).createView(activity);
        view.init(new LauncherWidgetItem(0, 0, null));
        shadowOf(Looper.getMainLooper()).idle();

        return view;
    }

    @Test
    public void tappingTheWeatherFlipsToTheForecastOfTheComingDays() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        WidgetView view = showWidget(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(480, 240));
        shadowOf(Looper.getMainLooper()).idle();

        view.findViewById(R.id.clockWeather_weatherInfo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, view.findViewById(R.id.recent_weather_view).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.current_weather_view).getVisibility());
        // The next three days of the data file: tomorrow sunny -5~5, then light rain, then sunny.
        assertEquals("-5°~5°", ((TextView) view.findViewById(R.id.weather_text1)).getText().toString());
        assertEquals("Sunny", ((TextView) view.findViewById(R.id.weather1)).getText().toString());
        assertEquals("Light rain", ((TextView) view.findViewById(R.id.weather2)).getText().toString());
        assertEquals("-4°~6°", ((TextView) view.findViewById(R.id.weather_text3)).getText().toString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(tomorrow.getTime()),
                ((TextView) view.findViewById(R.id.week_text1)).getText().toString());
        // The air quality of the air-quality route and the city.
        assertEquals("PM2.5 135", ((TextView) view.findViewById(R.id.airQualityIndex)).getText().toString());
        assertEquals("北京", ((TextView) view.findViewById(R.id.city_name)).getText().toString());
    }

    @Test
    public void forecastColumnsWithoutAForecastStillNameTheirDays() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        // Beibei's data file holds today and tomorrow only: the second and third columns have no forecast.
        WidgetView view = showWidget(activity, new AreaInfo("北碚", "重庆", "101040800"));
        activity.addContentView(view, new ViewGroup.LayoutParams(480, 240));
        shadowOf(Looper.getMainLooper()).idle();

        view.findViewById(R.id.clockWeather_weatherInfo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] weeks = {R.id.week_text1, R.id.week_text2, R.id.week_text3};
        Calendar day = Calendar.getInstance();
        for (int week : weeks) {
            day.add(Calendar.DATE, 1);
            assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.getTime()),
                    ((TextView) view.findViewById(week)).getText().toString());
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.weather_text1).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.weather_text2).getVisibility());
        // the column without a forecast shows the bundled no-data icon
        assertEquals(R.drawable.clockweather_w_nodata_3_0,
                shadowOf(((ImageView) view.findViewById(R.id.weather_img3)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theWeatherIconsComeFromTheIconRoute() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        WidgetRoutes.register(LocalServer.start());
        WidgetView view = showWidget(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(480, 240));
        // The icons of stubs/data/pictures.example: today cloudy (code 1, grey, darker at night),
        // the next days sunny (0, yellow) and light rain (7, blue), as the forecast flip shows them.
        boolean night = !unnamed.WeatherUtils.getDayFlag(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        int cloudy = night ? Color.rgb(85, 85, 85) : Color.rgb(170, 170, 170);
        view.findViewById(R.id.clockWeather_weatherInfo).performClick();
        IntegrateWeatherServiceTest.waitFor(() -> colour(view, R.id.clockWeather_weatherInfo) == cloudy
                && colour(view, R.id.weather_img1) == Color.rgb(255, 200, 0)
                && colour(view, R.id.weather_img2) == Color.rgb(0, 120, 255));
    }

    /** The colour of an icon downloaded into the view, or 0 while it shows a bundled drawable. */
    private static int colour(View view, int id) {
        Drawable icon = ((ImageView) view.findViewById(id)).getDrawable();
        if (!(icon instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        return bitmap.getWidth() == 8 ? bitmap.getPixel(4, 4) : 0;
    }
}
