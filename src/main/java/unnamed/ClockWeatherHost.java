/*
 * Drives a clock-and-weather widget view: city, forecast, air quality and skin come from
 * WeatherStorage while the shared IntegrateClockWeatherView active flag is set, and from the bound
 * weather service otherwise, and results go into the view's content manager. Work runs through
 * task Runnables built in the constructor. The dispatch methods run them inline when the flag is
 * set and queue them on a private RunnableQueueThread otherwise, while postRefresh always queues.
 * WeatherInitTask and WeatherRefreshTask report back through postMessage, which needs
 * ensureHandler to have run first.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import java.util.Date;

import net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView;

public class ClockWeatherHost {

    /**
     * Serial queue for tasks that are not run inline; started at the end of the constructor and
     * stopped in release.
     */
    private final RunnableQueueThread workerThread;
    /**
     * Cached city; null until fetchCity fills it lazily or assignCity sets it, and pushCity may be
     * handed this null.
     */
    private AreaInfo city;
    /**
     * Stays null until ensureHandler creates it; postMessage calls getLooper on it, so it must
     * exist before any task posts.
     */
    private Handler handler;
    /**
     * Written by WeatherInitTask and rendered later by updateForecast(false) together with
     * forecastDetail.
     */
    WeatherData forecast;
    AirQuality forecastDetail;
    /**
     * Task fields map to classes as updateTask WeatherInitTask, cityTask ClockRefreshTask,
     * displayTask ClockInitTask, detailTask ClockResumeTask, reloadTask ClockUpdateTask; each
     * holds this host.
     */
    private final Runnable refreshTask;
    private final Runnable updateTask;
    private final Runnable cityTask;
    private final Runnable displayTask;
    private final Runnable detailTask;
    private final Runnable reloadTask;
    final Context context;
    final IntegrateClockWeatherView weatherView;
    /**
     * Day number (epoch milliseconds divided by 86400000) of the last date-error check; 0 means
     * none since the last valid forecast.
     */
    private long lastCheckDay;
    /**
     * Cached skin id, filled lazily by getSkinId and overwritten by saveSkin.
     */
    String skinId;
    /**
     * Latest registered city receiver, kept only so release can unregister it.
     */
    private CityChangeReceiver cityReceiver;

    /**
     * Setter used by the receiver and tasks in this package; returns the city it stored.
     */
    public static AreaInfo assignCity(ClockWeatherHost widget, AreaInfo city) {
        widget.city = city;
        return city;
    }

    /**
     * Static forwarders let the task classes reach private members; the int is the handler message
     * code.
     */
    static void access$400(ClockWeatherHost widget, int i) {
        widget.postMessage(i);
    }

    static void access$500(ClockWeatherHost widget, Time time) {
        widget.pushTime(time);
    }

    static void access$700(ClockWeatherHost widget, AreaInfo city) {
        widget.pushCity(city);
    }

    static void access$800(ClockWeatherHost widget, String skinId) {
        widget.saveSkin(skinId);
    }

    /**
     * Reads the cached city without the lazy fetch that getCity performs.
     */
    public static AreaInfo cityOf(ClockWeatherHost widget) {
        return widget.city;
    }

    /**
     * All task fields are assigned before the worker thread starts, so a queued task never finds
     * them null. enableService sets the shared active flag, so tasks take the inline,
     * local-storage path until something clears it.
     */
    public ClockWeatherHost(IntegrateClockWeatherView weatherView, Context context) {
        this.weatherView = weatherView;
        this.handler = null;

        this.workerThread = new RunnableQueueThread();
        refreshTask = new WeatherRefreshTask(this);
        updateTask = new WeatherInitTask(this);
        cityTask = new ClockRefreshTask(this);
        displayTask = new ClockInitTask(this);
        detailTask = new ClockResumeTask(this);
        reloadTask = new ClockUpdateTask(this);
        this.context = context;
        enableService();
        this.workerThread.start();
    }

    /**
     * Listens for the widget-view city refresh action; the receiver is kept only if registration
     * succeeds, and a failure is swallowed.
     */
    final void registerCityReceiver() {
        CityChangeReceiver receiver = new CityChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH");
        try {
            this.context.registerReceiver(receiver, filter);
            this.cityReceiver = receiver;
        } catch (Exception e) {
        }
    }

    /**
     * On the handler's own looper thread the message is handled synchronously; from any other
     * thread it is queued to that looper.
     */
    void postMessage(int what) {
        Message msg = Message.obtain(this.handler, what);
        if (this.handler.getLooper().getThread() == Thread.currentThread()) {
            this.handler.handleMessage(msg);
        } else {
            msg.sendToTarget();
        }
    }

    public void ensureHandler() {
        if (this.handler == null) {
            this.handler = new ClockMessageHandler(this);
        }
    }

    /**
     * Fills the city lazily, seeds the content manager with the widget id and city, then shows the
     * forecast.
     */
    public void pushWeather() {
        if (this.city == null) {
            this.city = fetchCity();
        }
        IntegrateClockWeatherView.getContentManager(this.weatherView).setInitialData(IntegrateClockWeatherView.readWidgetIdForTimer(this.weatherView), this.city);
        showForecast();
    }

    /**
     * Always queues, even when active, so the refresh never runs on the caller's thread.
     */
    void postRefresh() {
        this.workerThread.enqueue(this.refreshTask);
    }

    /**
     * With remote true, updateTask reloads forecast and air quality, inline or queued. With false,
     * the cached fields are only re-rendered.
     */
    void updateForecast(boolean remote) {
        if (remote) {
            if (isServiceAvailable()) {
                this.updateTask.run();
            } else {
                this.workerThread.enqueue(this.updateTask);
            }
        } else {
            applyForecast(this.forecast, this.forecastDetail);
        }
    }

    /**
     * With remote true, cityTask runs inline or queued; with false, the cached city is pushed to
     * the view as is.
     */
    public void loadCity(boolean remote) {
        if (remote) {
            if (isServiceAvailable()) {
                this.cityTask.run();
            } else {
                this.workerThread.enqueue(this.cityTask);
            }
        } else {
            pushCity(this.city);
        }
    }

    /**
     * The local path re-renders from caches in order: city, date, current time, then the cached
     * forecast, with no fetch.
     */
    public void reloadWeather(boolean remote) {
        if (remote) {
            if (isServiceAvailable()) {
                this.reloadTask.run();
            } else {
                this.workerThread.enqueue(this.reloadTask);
            }
        } else {
            pushCity(this.city);
            refreshUi();
            applyWidgetState();
            updateForecast(false);
        }
    }

    /**
     * Runs displayTask inline when the active flag is set and on the worker thread otherwise.
     */
    public void showForecast() {
        if (IntegrateClockWeatherView.isActive()) {
            this.displayTask.run();
        } else {
            this.workerThread.enqueue(this.displayTask);
        }
    }

    void applyWidgetState() {
        pushTime(IntegrateClockWeatherView.getNowTime(this.weatherView));
    }

    /**
     * The service is unbound only when both the connection and the service reference exist;
     * receiver unregister errors are ignored.
     */
    public void release() {
        this.workerThread.stop();
        if (this.cityReceiver != null) {
            try {
                this.context.unregisterReceiver(this.cityReceiver);
            } catch (Exception e) {
            }
            this.cityReceiver = null;
        }
        if (IntegrateClockWeatherView.getServiceConnection(this.weatherView) != null && IntegrateClockWeatherView.getWeatherService(this.weatherView) != null) {
            IntegrateClockWeatherView.getAppContext(this.weatherView).unbindService(IntegrateClockWeatherView.getServiceConnection(this.weatherView));
        }
    }

    AreaInfo getCity() {
        if (this.city == null) {
            this.city = fetchCity();
        }
        return this.city;
    }

    public String getSkinId() {
        if (this.skinId == null) {
            this.skinId = fetchSkinId();
        }
        return this.skinId;
    }

    public void enableService() {
        IntegrateClockWeatherView.setActive(true);
    }

    /**
     * Returns the same flag as IntegrateClockWeatherView.isActive, and true selects the inline
     * path in the dispatchers.
     */
    public boolean isServiceAvailable() {
        return IntegrateClockWeatherView.isActive();
    }

    private void pushTime(Time time) {
        SkinWidgetController contentManager = IntegrateClockWeatherView.getContentManager(this.weatherView);
        contentManager.updateTime(time);
    }

    final void refreshUi() {
        IntegrateClockWeatherView.getContentManager(this.weatherView).updateDate();
    }

    /**
     * When active, reads the city's stored weather; otherwise asks the bound service by district.
     * Returns null if neither applies, the service has no city, nothing is stored, or the service
     * throws.
     */
    final WeatherData fetchForecast() {
        WeatherData weatherData = null;
        if (IntegrateClockWeatherView.isActive()) {
            WeatherCondition weather = WeatherStorage.loadWeather(this.context, this.city);
            if (weather != null) {
                weatherData = weather.buildForecast(false);
            }
        } else if (IntegrateClockWeatherView.isServiceBound(this.weatherView)) {
            try {
                if (this.city != null) {
                    weatherData = IntegrateClockWeatherView.getWeatherService(this.weatherView).queryWeather(this.city.getDistrict());
                }
            } catch (Exception exception) {
                Log.e("WeatherWidget.IntegrateClockWeatherView", "getWeatherForecast from service error", exception);
            }
        }
        return weatherData;
    }

    /**
     * Mirrors fetchForecast, but extracts today's air quality from the city's weather record on
     * both paths.
     */
    final AirQuality fetchForecastDetail() {
        AirQuality cityData = null;
        if (IntegrateClockWeatherView.isActive()) {
            WeatherCondition cityWeather = WeatherStorage.loadWeather(this.context, this.city);
            if (cityWeather != null) {
                cityData = cityWeather.getTodayAirQuality();
            }
        } else if (IntegrateClockWeatherView.isServiceBound(this.weatherView)) {
            try {
                if (this.city != null) {
                    WeatherCondition cityWeather = IntegrateClockWeatherView.getWeatherService(this.weatherView).queryCityInfo(this.city.getDistrict());
                    if (cityWeather != null) {
                        cityData = cityWeather.getTodayAirQuality();
                    }
                }
            } catch (Exception e) {
                Log.e("WeatherWidget.IntegrateClockWeatherView", "getWeatherForecast from service error", e);
            }
        }
        return cityData;
    }

    /**
     * Returns null when the flag is off and no service is bound, or when the service call throws.
     */
    final AreaInfo fetchCity() {
        AreaInfo currentCity = null;
        if (IntegrateClockWeatherView.isActive()) {
            currentCity = WeatherStorage.getCurrentCity(this.context);
        } else if (IntegrateClockWeatherView.isServiceBound(this.weatherView)) {
            try {
                currentCity = IntegrateClockWeatherView.getWeatherService(this.weatherView).loadCurrentCity();
            } catch (Exception exception) {
                Log.e("WeatherWidget.IntegrateClockWeatherView", "getCityFromCache from service error", exception);
            }
        }
        return currentCity;
    }

    /**
     * Starts from the default id; the local path replaces it with this widget's stored skin, the
     * service path returns its value directly and falls back to the default on error.
     */
    final String fetchSkinId() {
        String id = "clockweather_skin_id_default";
        if (IntegrateClockWeatherView.isActive()) {
            id = WeatherStorage.getSkin(this.context, IntegrateClockWeatherView.readWidgetIdForDialog(this.weatherView));
        } else if (IntegrateClockWeatherView.isServiceBound(this.weatherView)) {
            try {
                return IntegrateClockWeatherView.getWeatherService(this.weatherView).loadWeatherCache(IntegrateClockWeatherView.readWidgetIdForPanel(this.weatherView));
            } catch (Exception exception) {
                Log.e("WeatherWidget.IntegrateClockWeatherView", "getSkin from service error", exception);
                return id;
            }
        }
        return id;
    }

    /**
     * The field is set before persisting, so getSkinId reflects the new id even if storage fails
     * or neither path applies.
     */
    void saveSkin(String id) {
        this.skinId = id;
        if (IntegrateClockWeatherView.isActive()) {
            WeatherStorage.setSkin(this.context, IntegrateClockWeatherView.readWidgetIdForTask(this.weatherView), id);
        } else if (IntegrateClockWeatherView.isServiceBound(this.weatherView)) {
            try {
                IntegrateClockWeatherView.getWeatherService(this.weatherView).saveWeatherCache(IntegrateClockWeatherView.readWidgetIdForHandler(this.weatherView), id);
            } catch (Exception exception) {
                Log.e("WeatherWidget.IntegrateClockWeatherView", "getSkin from service error", exception);
            }
        }
    }

    /**
     * A null or empty forecast list shows no-data. A forecast with an entry for today renders
     * weather and air quality and resets the once-a-day gate. Otherwise a date error is shown,
     * with a toast and the no-data flag at most once per day.
     */
    private void applyForecast(WeatherData weatherData, AirQuality detail) {
        if (weatherData == null || weatherData.getForecasts() == null || weatherData.getForecasts().size() <= 0) {
            IntegrateClockWeatherView.getContentManager(this.weatherView).setNodataInfo(true);
        } else if (isForecastValid(weatherData)) {
            IntegrateClockWeatherView.getContentManager(this.weatherView).updateWeather(weatherData);
            IntegrateClockWeatherView.getContentManager(this.weatherView).updateAirQuality(detail);
            this.lastCheckDay = 0;
        } else {
            if (shouldShowDateError()) {
                AppUtils.showToast(this.weatherView.getContext(), com.qihoo360.ilauncher.R.string.clockweather_date_error);
                IntegrateClockWeatherView.getContentManager(this.weatherView).setNodataInfo(true);
            }
            IntegrateClockWeatherView.getContentManager(this.weatherView).showDateError();
        }
    }

    void pushCity(AreaInfo currentCity) {
        SkinWidgetController contentManager = IntegrateClockWeatherView.getContentManager(this.weatherView);
        contentManager.updateCity(currentCity);
    }

    final void showProgress() {
        IntegrateClockWeatherView.getContentManager(this.weatherView).showLocating();
    }

    /**
     * Replaces the locating state with the network-unavailable message.
     */
    final void hideProgress() {
        IntegrateClockWeatherView.getContentManager(this.weatherView).showNetworkUnavailable();
    }

    private boolean isForecastValid(WeatherData latest) {
        return WeatherUtils.findForecast(latest, new Date(), 0) != null;
    }

    // Returns true at most once per day.
    private boolean shouldShowDateError() {
        // Integer division gives a UTC day count since the epoch, for example 172800000 ms gives
        // day 2.
        long today = System.currentTimeMillis() / 86400000;
        boolean show = true;
        // Suppressed only when the stored day is nonzero and equals today. First call stores today
        // and shows, a second same day hides, and the next day shows again; applyForecast resets
        // to 0 after a valid forecast.
        if (!(this.lastCheckDay == 0 || this.lastCheckDay != today)) {
            show = false;
        }
        this.lastCheckDay = today;
        return show;
    }
}
