package net.renrira.launcher.widget.clockweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qihoo360.ilauncher.R;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.WeatherRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AreaInfo;
import unnamed.DayPeriod;
import unnamed.WeatherCondition;
import unnamed.WeatherDay;
import unnamed.WeatherStorage;
import unnamed.WeatherUpdateCallback;
import unnamed.WeatherUpdateTask;

/** The weather service: fetching on bind, the alarm schedule, the realtime refresh, and a fetch that fails. */
@RunWith(RobolectricTestRunner.class)
// The launcher's application class is not in this part; the plain Application hosts the service.
@Config(application = android.app.Application.class)
public class IntegrateWeatherServiceTest {

    private static final long SIX_HOURS = 21600000L;
    private final AreaInfo beijing = new AreaInfo("北京", "北京", "101010100");
    private Application context;

    @Before
    public void setUp() {
        WeatherRoutes.register(LocalServer.start());
        context = RuntimeEnvironment.getApplication();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private boolean refreshBroadcastSent() {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private IntegrateWeatherService bind() {
        ServiceController<IntegrateWeatherService> controller = Robolectric.buildService(IntegrateWeatherService.class);
        controller.create();
        assertNotNull(controller.get().onBind(new Intent(context, IntegrateWeatherService.class)));
        return controller.get();
    }

    @Test
    public void bindingFetchesTheCitysWeatherAndSetsTheRefreshAlarm() throws Exception {
        WeatherStorage.setCurrentCity(context, beijing);
        long before = System.currentTimeMillis();
        IntegrateWeatherService service = bind();

        waitFor(this::refreshBroadcastSent);
        WeatherCondition weather = service.queryCityInfo("101010100");
        assertEquals(4, weather.getDailyWeathers().size());
        assertNotNull(weather.getTodayWeather());
        assertEquals(135, weather.getTodayAirQuality().getValue());
        assertEquals(4, service.queryWeather("101010100").getForecasts().size());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + SIX_HOURS);
    }

    @Test
    public void theAlarmRefetchesStaleWeatherAndAFreshOneOnlyMovesTheAlarm() throws Exception {
        AreaInfo shanghai = new AreaInfo("上海", "上海", "101020100");
        WeatherStorage.setCurrentCity(context, shanghai);
        // Last fetched 2 h ago: binding sets the alarm for 4 h from now, and fetches only because
        // no weather is stored yet.
        long lastUpdate = System.currentTimeMillis() - 2 * 3600000L;
        WeatherStorage.setLastUpdateTime(context, lastUpdate);
        IntegrateWeatherService service = bind();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(lastUpdate + SIX_HOURS, alarms.getNextScheduledAlarm().getTriggerAtMs());
        waitFor(this::refreshBroadcastSent);
        assertEquals(3, service.queryCityInfo("101020100").getDailyWeathers().size());

        // Seven hours later the alarm goes off: the data is stale, so the service fetches again
        // and sets the next alarm 6 h after this fetch.
        shadowOf(context).clearBroadcastIntents();
        long stale = System.currentTimeMillis() - 7 * 3600000L;
        WeatherStorage.setLastUpdateTime(context, stale);
        context.sendBroadcast(new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH"));
        waitFor(this::refreshBroadcastSent);
        Date updated = WeatherStorage.getLastUpdateTime(context);
        assertTrue(updated.getTime() > stale);
        assertEquals(updated.getTime() + SIX_HOURS, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theRealtimeRefreshFetchesEveryStoredCity() throws Exception {
        AreaInfo shanghai = new AreaInfo("上海", "上海", "101020100");
        WeatherStorage.setCurrentCity(context, beijing);
        WeatherStorage.saveLocatedCity(context, shanghai);
        bind();
        waitFor(this::refreshBroadcastSent);
        shadowOf(context).clearBroadcastIntents();

        // The realtime alarm goes off: the refresh runs within 20 minutes, for both cities.
        context.sendBroadcast(new Intent("net.renrira.launcher.REALTIME.WEATHER.ALARM_REFRESH"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        waitFor(() -> refreshBroadcastSent() && WeatherStorage.loadRealtimeWeather(context, beijing) != null
                && WeatherStorage.loadRealtimeWeather(context, shanghai) != null);
    }

    @Test
    public void aFailedFetchShowsTheCodesErrorMessage() throws Exception {
        WeatherStorage.setCurrentCity(context, beijing);
        IntegrateWeatherService service = bind();
        // A city code the weather host does not know: the host answers 404.
        AreaInfo unknown = new AreaInfo("无名", "无名", "109999999");
        new WeatherUpdateTask(context, unknown, true,
                new WeatherUpdateCallback(service, System.currentTimeMillis(), unknown)).execute();
        String expected = context.getString(R.string.clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, service.queryCityInfo("109999999"));
    }

    @Test
    public void aDayWithAnotherPeriodNameKeepsItsKnownPeriods() throws Exception {
        WeatherDay day = WeatherDay.fromJson(new JSONObject("{\"date\":\"2026-01-01\",\"info\":{"
                + "\"evening\":[2,\"阴\",0,\"1级\",\"南风\"],\"day\":[1,\"多云\",3,\"3级\",\"北风\"]}}"));
        assertEquals(DayPeriod.DAY, day.getInfoAt(12, true).getPeriod());
    }
}
