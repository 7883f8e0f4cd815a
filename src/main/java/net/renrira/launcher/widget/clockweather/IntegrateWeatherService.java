/*
 * Keeps stored weather up to date and, when no city is fixed or stored, locates one. onBind
 * registers a receiver for connectivity, alarm and time-set broadcasts and schedules a six-hour
 * refresh alarm. When data is stale or missing, it refreshes every stored city. Location lookup
 * runs through ensureStarted and startServices, guarded by the initialized flag and a timeout
 * runnable on the handler. The result goes out as handler messages and a city-refresh broadcast.
 * Static accessors expose private state and steps to other classes.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Date;
import java.util.List;

import unnamed.WeatherLocationFinder;
import unnamed.ServiceBinder;
import unnamed.LocationFinder;
import unnamed.CityDatabase;
import unnamed.TimeChangeHandler;
import unnamed.RealtimeWeatherUpdateTask;
import unnamed.WeatherStorage;
import unnamed.WeatherUpdateTask;
import unnamed.LocatingMessageHandler;
import unnamed.WeatherBroadcastReceiver;
import unnamed.WidgetRefreshCallback;
import unnamed.CityWeatherLoadTask;
import unnamed.WeatherUpdateCallback;
import unnamed.WeatherTimeoutTask;
import unnamed.ServiceLocationCallback;
import unnamed.AppUtils;
import unnamed.AreaInfo;
import unnamed.WeatherCondition;
import unnamed.WeatherData;

public class IntegrateWeatherService extends Service {
	/**
	 * True from the start of a location lookup until stopRefresh, saveAndBroadcastCity or
	 * handleWhat resets it; while true, ensureStarted starts no second lookup.
	 */
	private boolean initialized;
	private LocationFinder weatherUpdater;
	private WeatherLocationFinder locationManager;
	private Runnable timeoutRunnable;
	private RealtimeWeatherUpdateTask queryTask;
	private Context appContext;
	/**
	 * Compared with 3 in shouldRetryRefresh, and changed only through the static setter and
	 * incrementer.
	 */
	private int retryCount;
	private final ServiceBinder binder;
	private final Handler handler;
	private BroadcastReceiver networkReceiver;
	private IntentFilter receiverFilter;
	/**
	 * Gates retries: shouldRetryRefresh answers false unless this has been set through
	 * setRefreshing.
	 */
	private boolean refreshing;

	public IntegrateWeatherService() {
		// The service is itself a Context, so it serves as appContext.
		appContext = this;
		retryCount = 0;
		binder = new ServiceBinder(this);
		handler = new LocatingMessageHandler(this);
		networkReceiver = null;
		receiverFilter = null;
		refreshing = false;
	}

	public static int setRetryCount(IntegrateWeatherService service, int count) {
		service.retryCount = count;
		return count;
	}

	public static Context getAppContext(IntegrateWeatherService service) {
		return service.appContext;
	}

	public static void finishRefresh(IntegrateWeatherService service, AreaInfo city) {
		service.stopRefresh(city);
	}

	public static boolean isRefreshDue(IntegrateWeatherService service, Context context) {
		return service.shouldRefreshNow(context);
	}

	public static boolean setRefreshing(IntegrateWeatherService service, boolean value) {
		service.refreshing = value;
		return value;
	}

	public static void refreshCities(IntegrateWeatherService service) {
		service.refreshAllCities();
	}

	public static void dispatchWhat(IntegrateWeatherService service, int what) {
		service.handleWhat(what);
	}

	public static void onCityLocated(IntegrateWeatherService service, AreaInfo city) {
		service.saveAndBroadcastCity(city);
	}

	public static boolean canRetryRefresh(IntegrateWeatherService service, Context context) {
		return service.shouldRetryRefresh(context);
	}

	public static boolean rescheduleAlarm(IntegrateWeatherService service) {
		return service.scheduleAlarm();
	}

	public static boolean refreshIfNoData(IntegrateWeatherService service) {
		return service.requestInitialRefresh();
	}

	public static int incrementRetryCount(IntegrateWeatherService service) {
		return ++service.retryCount;
	}

	public static void postRetryMessage(IntegrateWeatherService service) {
		service.scheduleRetryMessage();
	}

	public static Handler getHandler(IntegrateWeatherService service) {
		return service.handler;
	}

	public static LocationFinder getLocationFinder(IntegrateWeatherService service) {
		return service.weatherUpdater;
	}

	/**
	 * Synchronized, so two callers cannot both start a lookup. Once initialized, it returns true
	 * with no checks. Otherwise it starts a lookup only when the city is not fixed, no current
	 * city is stored and the network is up, and returns false in every other case. Settings are
	 * loaded before the current city is read.
	 */
	public synchronized boolean ensureStarted() {
		if (!initialized) {
			if (!WeatherStorage.isCityFixed(appContext)) {
				WeatherStorage.loadSettings(appContext);
				if ((WeatherStorage
						.getCurrentCity(appContext) == null)
						&& (AppUtils.isNetworkAvailable(appContext))) {
					initialized = true;
					startServices();
				}
			}
			return initialized;
		}
		return true;
	}

	private void startServices() {
		weatherUpdater = new LocationFinder(appContext);
		locationManager = new WeatherLocationFinder(appContext);
		timeoutRunnable = new WeatherTimeoutTask(this);
		CityDatabase db = new CityDatabase(appContext);
		// With no network, message 5 is sent and no timeout is armed. Otherwise the lookup starts,
		// and timeoutRunnable fires after 30000 ms unless stopRefresh or handleWhat removes it
		// first.
		if (!AppUtils.isNetworkAvailable(appContext)) {
			handler.sendEmptyMessage(5);
		} else {
			locationManager.startLookup(new ServiceLocationCallback(this,
					db), db);
			handler.postDelayed(timeoutRunnable, COUNT_DOWN_SECONDS);
		}
	}

	private void stopRefresh(AreaInfo city) {
		// Tears down the updater and the timeout, then always broadcasts the city-refresh intent,
		// even for a null city.
		initialized = false;
		if (weatherUpdater != null) {
			weatherUpdater.stop();
			weatherUpdater = null;
		}
		if (timeoutRunnable != null) {
			handler.removeCallbacks(timeoutRunnable);
			timeoutRunnable = null;
		}
		appContext.sendBroadcast(createRefreshIntent(city));
	}

	private Intent createRefreshIntent(AreaInfo city) {
		Intent intent = new Intent(
				"net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH");
		// The city's string form goes into cityCode; a null city yields the intent with no extras.
		if (city != null)
			intent.putExtra("cityCode", city + "");
		return intent;
	}

	private void saveAndBroadcastCity(AreaInfo city) {
		// A located city is sent to the handler as message 2 with the city in its bundle, then
		// saved, and its weather is loaded on a background thread. A null result sends message 3
		// instead. Both paths end in stopRefresh and its broadcast.
		initialized = false;
		if (city != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", city);
			message.setData(bundle);
			message.what = 2;
			handler.sendMessage(message);
			WeatherStorage.saveLocatedCity(appContext, city);
			broadcastCityWeather(city);
		} else {
			handler.sendEmptyMessage(3);
		}
		stopRefresh(city);
	}

	private void handleWhat(int what) {
		initialized = false;
		// Maps incoming codes 4, 5 and 6 to outgoing codes 4, 6 and 7, and sends -1 for any other
		// code; a dispatch of 5, for example, sends 6. The lookup is then stopped and the timeout
		// removed.
		int newWhat = -1;
		switch (what) {
		case 4:
			newWhat = 4;
			break;
		case 5:
			newWhat = 6;
			break;
		case 6:
			newWhat = 7;
			break;
		}
		if (weatherUpdater != null) {
			weatherUpdater.stop();
		}
		if (handler != null) {
			handler.sendEmptyMessage(newWhat);
			handler.removeCallbacks(timeoutRunnable);
		}
	}

	public WeatherData queryWeather(String province) {
		// Looks up by an AreaInfo built from the province alone. A missing record gives null;
		// otherwise it returns the forecast built with false.
		WeatherCondition weathercontent = WeatherStorage
				.loadWeather(appContext, new AreaInfo(null, null, province));
		if (weathercontent != null)
			return weathercontent.buildForecast(false);
		return null;
	}

	public WeatherCondition queryCityInfo(String province) {
		WeatherCondition weathercontent = WeatherStorage
				.loadWeather(appContext, new AreaInfo(null, null, province));
		if (weathercontent == null)
			return null;
		return weathercontent;
	}

	public String loadWeatherCache(long time) {
		return WeatherStorage.loadCache(appContext, time);
	}

	public void saveWeatherCache(long widgetId, String data) {
		WeatherStorage.saveCache(appContext, widgetId, data);
	}

	public AreaInfo loadCurrentCity() {
		return WeatherStorage
				.getCurrentCity(appContext);
	}

	public boolean isRunning() {
		// Has the same side effect as ensureStarted, so it can start a location lookup.
		return ensureStarted();
	}

	public void updateCity(AreaInfo city) {
		stopRefresh(city);
	}

	private boolean scheduleAlarm() {
		boolean refreshStarted = false;
		PendingIntent pendingintent = PendingIntent.getBroadcast(appContext, 0,
				new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH"), 0);
		AlarmManager alarmmanager = (AlarmManager) appContext
				.getSystemService("alarm");
		long nowtime = System.currentTimeMillis();
		long alarmtime = 0L;
		Date lastupdatetime = WeatherStorage
				.getLastUpdateTime(appContext);
		// When stored data is stale, it refreshes every city now and sets the alarm six hours
		// ahead. Otherwise the alarm goes six hours after the last update: data updated 2 hours
		// ago gets an alarm 4 hours from now. The return value tells whether a refresh was
		// started.
		if ((isCacheExpired(lastupdatetime, nowtime))) {
			alarmtime = nowtime + UPDATE_INTERVAL;
			refreshWeatherAll(nowtime);
			refreshStarted = true;
		} else {
			alarmtime = lastupdatetime.getTime() + UPDATE_INTERVAL;
		}
		// Cancelling first replaces any earlier alarm for the same PendingIntent. AlarmManager.RTC
		// does not wake a sleeping device.
		alarmmanager.cancel(pendingintent);
		alarmmanager.set(AlarmManager.RTC, alarmtime, pendingintent);
		return refreshStarted;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// If scheduleAlarm started no refresh, one still runs when no weather is stored at all. A
		// null intent gets no binder, though the receiver and alarm are still set up.
		registerNetworkReceiver();
		if (!scheduleAlarm()) {
			requestInitialRefresh();
		}
		return intent == null ? null : binder;
	}

	private boolean requestInitialRefresh() {
		// Returns true whenever no data is stored, even if refreshWeatherAll then stops for lack
		// of network.
		if (!WeatherStorage.hasWeatherData(appContext)) {
			refreshWeatherAll(System.currentTimeMillis());
			return true;
		}
		return false;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		stopSelf();
		unregisterNetworkReceiver();
		return super.onUnbind(intent);
	}

	private void registerNetworkReceiver() {
		// The receiver and filter are created once and reused on later binds. Errors from
		// registering, and from unregistering below, are swallowed.
		if ((networkReceiver == null))
			networkReceiver = new WeatherBroadcastReceiver(this);
		if ((receiverFilter == null)) {
			receiverFilter = new IntentFilter();
			receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			receiverFilter
					.addAction("net.renrira.launcher.WEATHER.ALARM_REFRESH");
			receiverFilter
					.addAction("net.renrira.launcher.REALTIME.WEATHER.ALARM_REFRESH");
			receiverFilter.addAction("android.intent.action.TIME_SET");
		}
		try {
			registerReceiver(networkReceiver, receiverFilter);
		} catch (Exception exception) {
		}
	}

	private void unregisterNetworkReceiver() {
		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception exception) {
		}
	}

	private void scheduleRetryMessage() {
		// Sends message 9 after a random delay from 0 up to 1200000 ms (20 minutes). For example,
		// Math.random() of 0.25 gives 300000 ms, which is 5 minutes.
		handler.sendEmptyMessageDelayed(9, randomRetryDelay());
	}

	private long randomRetryDelay() {
		return 0L + (long) (Math.random() * 1200000D);
	}

	private void refreshAllCities() {
		List<AreaInfo> citylist = WeatherStorage
				.getCities(appContext);
		// queryTask holds the last task of a refresh. A new refresh cancels it with cancel(false),
		// which does not interrupt it if it is already running; the cities of one refresh all run.
		if (queryTask != null)
			queryTask.cancel(false);
		// Runs one task per city, each with a callback bound to that city, so queryTask ends up
		// holding only the last one.
		for (AreaInfo city : citylist) {
			WidgetRefreshCallback callback = new WidgetRefreshCallback(this, city);
			queryTask = new RealtimeWeatherUpdateTask(appContext, city,
					false, callback);
			queryTask.execute(new String[0]);
		}

	}

	public void broadcastCityWeather(AreaInfo city) {
		if (city != null) {
			// Each call starts its own minimum-priority thread, so the load does not block the
			// caller.
			Thread thread = new Thread(new CityWeatherLoadTask(this, city));
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}
	}

	private void refreshWeatherAll(final long nowtime) {
		// Without network, widgets are told by broadcast and nothing is fetched.
		if (!AppUtils.isNetworkAvailable(appContext)) {
			Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_NO_AVAILABLE_NETWORK");
			appContext.sendBroadcast(intent);
			return;
		}
		// Prepares a Looper when the calling thread lacks one, before the tasks below are created.
		if (Looper.myLooper() == null)
			Looper.prepare();
		final List<AreaInfo> citylist;
		// A null or empty city list fetches nothing. Every city's task gets a callback carrying
		// the same nowtime. If one task fails to start, the failure is logged and the rest still
		// run.
		if ((citylist = WeatherStorage.getCities(appContext)) != null
				&& citylist.size() > 0) {
			for (AreaInfo city : citylist) {
				WeatherUpdateCallback servicecallback = new WeatherUpdateCallback(
						this, nowtime, city);
				try {
					(new WeatherUpdateTask(appContext, city, false,
							servicecallback)).execute(new String[0]);
				} catch (Exception e) {
					Log.e(TAG, "unexpected exception", e);
				}
			}
		}

	}

	private static final String TAG = "WeatherWidget.IntegrateWeatherService";
	/**
	 * Used as a millisecond delay, which is 30 seconds.
	 */
	private static final long COUNT_DOWN_SECONDS = 30000L;

	/**
	 * Six hours in milliseconds, serving as both the staleness limit and the alarm spacing.
	 */
	private static final long UPDATE_INTERVAL = 21600000L;

	private boolean isCacheExpired(Date date, long now) {
		// Data is stale when no update time is stored, when that time lies in the future (for
		// example after the clock is set back), or when it is more than six hours old; exactly six
		// hours still counts as fresh.
		return date == null || date.getTime() > now
				|| now - date.getTime() > UPDATE_INTERVAL;
	}

	private boolean shouldRefreshNow(Context context) {
		// Reads the last update through appContext; the context argument is not used.
		Date lasttime = WeatherStorage.getLastUpdateTime(appContext);
		long nowtime = System.currentTimeMillis();
		return isCacheExpired(lasttime, nowtime);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.init(appContext);
		initialized = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the time-change handling registered against appContext.
		TimeChangeHandler.unregister(appContext);
	}

	private boolean shouldRetryRefresh(Context context) {
		boolean retry = false;
		// Only while a refresh is flagged. On Wi-Fi it always retries. Otherwise retries stop once
		// retryCount reaches 3, so counts 0, 1 and 2 each allow one.
		if (refreshing) {
			if (AppUtils.isWifiConnected(context)) {
				retry = true;
			} else if (retryCount < 3) {
				retry = true;
			}
		}
		return retry;
	}
}
