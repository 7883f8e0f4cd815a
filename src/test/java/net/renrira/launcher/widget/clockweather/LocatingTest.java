package net.renrira.launcher.widget.clockweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.qihoo360.ilauncher.R;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.WeatherRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AreaInfo;
import unnamed.WeatherStorage;

/** Locating: the device's position goes through the geocode host to a city of the city database. */
@RunWith(RobolectricTestRunner.class)
// The launcher's application class is not in this part; the plain Application hosts the screen.
@Config(application = android.app.Application.class)
public class LocatingTest {

    @Before
    public void setUp() {
        WeatherRoutes.register(LocalServer.start());
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static CityQueryActivity startLocating(Location position) throws Exception {
        CityQueryActivity activity = Robolectric.buildActivity(CityQueryActivity.class).setup().get();
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        activity.findViewById(R.id.auto_location_txt).performClick();
        // The position arrives once the finder listens; it is sent again until an answer shows.
        long end = System.currentTimeMillis() + 20000;
        while (CityQueryActivity.getProgressDialog(activity).isShowing() && System.currentTimeMillis() < end) {
            locations.simulateLocation(position);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return activity;
    }

    @Test
    public void theDevicesPositionFillsInItsCity() throws Exception {
        CityQueryActivity activity = startLocating(at(39.95, 116.35));
        assertFalse(CityQueryActivity.getProgressDialog(activity).isShowing());
        EditText query = activity.findViewById(R.id.queryCityText);
        assertEquals("北京", query.getText().toString());
        assertEquals("北京", ((AreaInfo) ((android.widget.ListView) activity.findViewById(R.id.cityList))
                .getAdapter().getItem(0)).getProvince());
    }

    @Test
    public void closingTheScreenWhileLocatingClosesTheLocatingDialog() {
        ActivityController<CityQueryActivity> controller = Robolectric.buildActivity(CityQueryActivity.class).setup();
        controller.get().findViewById(R.id.auto_location_txt).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(CityQueryActivity.getProgressDialog(controller.get()).isShowing());
    }

    @Test
    public void aPositionWithNoKnownPlaceEndsInTheTimeoutMessage() throws Exception {
        CityQueryActivity activity = Robolectric.buildActivity(CityQueryActivity.class).setup().get();
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        activity.findViewById(R.id.auto_location_txt).performClick();
        for (int i = 0; i < 20; i++) {
            locations.simulateLocation(at(0.5, 0.5));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(CityQueryActivity.getProgressDialog(activity).isShowing());
        assertEquals(activity.getString(R.string.clockweather_locating_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPositionWithNoKnownPlaceLeavesTheNetworkLookupToFindTheCity() throws Exception {
        // The network lookup answers only after the position has arrived and found no place.
        CountDownLatch positionDone = new CountDownLatch(1);
        LocalServer server = LocalServer.get();
        server.route("www.google.com", (s, exchange, path, query) -> {
            try {
                positionDone.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            LocalServer.send(exchange, 200, "application/json",
                    "{\"location\":{\"address\":{\"city\":\"上海市\",\"region\":\"上海市\"}}}");
        });
        try {
            CityQueryActivity activity = Robolectric.buildActivity(CityQueryActivity.class).setup().get();
            ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
            activity.findViewById(R.id.auto_location_txt).performClick();
            boolean listened = false;
            long end = System.currentTimeMillis() + 20000;
            while (CityQueryActivity.getProgressDialog(activity).isShowing() && System.currentTimeMillis() < end) {
                listened |= !locations.getLocationUpdateListeners().isEmpty();
                if (listened && locations.getLocationUpdateListeners().isEmpty()) {
                    Thread.sleep(300);
                    positionDone.countDown();
                }
                locations.simulateLocation(at(0.5, 0.5));
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals("上海", ((EditText) activity.findViewById(R.id.queryCityText)).getText().toString());
        } finally {
            positionDone.countDown();
            WeatherRoutes.register(server);
        }
    }

    @Test
    public void theServiceLocatesTheCityWhenNoneIsSetAndFetchesItsWeather() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        IntegrateWeatherService service = Robolectric.buildService(IntegrateWeatherService.class).create().get();
        service.onBind(new Intent(context, IntegrateWeatherService.class));
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(true, service.isRunning());
        long end = System.currentTimeMillis() + 20000;
        while (service.queryCityInfo("101010100") == null && System.currentTimeMillis() < end) {
            locations.simulateLocation(at(39.95, 116.35));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101010100", WeatherStorage.getCurrentCity(context).getDistrict());
        assertEquals("101010100", service.loadCurrentCity().getDistrict());
        assertEquals(4, service.queryCityInfo("101010100").getDailyWeathers().size());
        assertEquals(context.getString(R.string.clockweather_locating_success), ShadowToast.getTextOfLatestToast());
    }
}
