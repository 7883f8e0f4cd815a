/*
 * Hosts a 4 by 2 launcher widget that shows a clock and weather through a skin controller, backed
 * by a bound IntegrateWeatherService. init and onResume bind the service when none is set; once it
 * is set, onResume reloads the city, forecast and weather and listens for time, date, timezone and
 * weather broadcasts. A loading mode replaces the content with errorView, stops the time receiver,
 * listens for external applications becoming available and arms a 15-second message on
 * timeoutHandler, and initClickListener undoes each of those steps. City changes flow through
 * applyCity to the controller and the service. Static accessors let the receiver, handler,
 * connection and controller helper classes read and change private state.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.RemoteException;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.WidgetView;

import unnamed.AreaInfo;
import unnamed.ExternalAppsReceiver;
import unnamed.LauncherWidgetItem;
import unnamed.ClockWeatherHost;
import unnamed.ServiceBinder;
import unnamed.SkinWidgetController;
import unnamed.SkinView;
import unnamed.WeatherServiceConnection;
import unnamed.WeatherUtils;
import unnamed.WidgetEventReceiver;
import unnamed.WidgetMessageHandler;

public class IntegrateClockWeatherView extends WidgetView implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The last day flag seen by hasHourChanged; it starts false.
     */
    protected boolean lastDayFlag;

    private BroadcastReceiver externalAppsReceiver;
    private BroadcastReceiver timeTickReceiver;
    private View errorView;
    /**
     * True while the loading view is up; it blocks time-receiver registration and click
     * forwarding.
     */
    private boolean loading;
    /**
     * Set by onAdded(true) and by setAdded; this class itself only reads it through isAdded.
     */
    private boolean added;
    public boolean pendingRefresh;
    /**
     * Stays null until it is set through setWeatherService; while it is null, init, onResume,
     * isServiceBound and applyCity each start a bind.
     */
    private IntegrateWeatherService weatherService;
    private final Context viewContext;
    private ClockWeatherHost clockController;
    /**
     * Created in initHandlers; showLoadingView and initClickListener both use it, so init must run
     * before either.
     */
    private Handler timeoutHandler;
    public ServiceBinder widgetCallback;
    private IntentFilter timeFilter;
    private final ServiceConnection serviceConnection;
    private IntentFilter externalAppsFilter;
    private final SkinWidgetController contentManager;
    /**
     * Shared by every instance and read and written only through isActive and setActive.
     */
    private static boolean active = true;

    public IntegrateClockWeatherView(Activity activity) {
        super(activity, null, true);
        lastDayFlag = false;
        pendingRefresh = false;
        errorView = null;
        loading = false;
        viewContext = getContext();
        added = false;
        clockController = null;
        serviceConnection = new WeatherServiceConnection(this);
        timeoutHandler = null;
        // The controller is assigned null first and then created here, so it is non-null once the
        // constructor returns.
        clockController = new ClockWeatherHost(this, activity);
        contentManager = new SkinWidgetController(activity);
        setGravity(Gravity.CENTER);
    }

    public void init(LauncherWidgetItem info) {
        super.init(info);
        // Handlers and the error view are prepared before the weather push or the service bind,
        // either of which may lead to the loading view.
        initHandlers();
        initErrorView();
        if (clockController.isServiceAvailable()) {
            clockController.pushWeather();
        }
        if (weatherService == null) {
            bindWeatherService();
        }
    }

    private void registerTimeReceiver() {
        // While the loading view is up the receiver stays unregistered; initClickListener
        // registers it after it clears loading.
        if (!isLoading()) {
            if (timeTickReceiver == null) {
                timeTickReceiver = new WidgetEventReceiver(this);
            }
            if (timeFilter == null) {
                timeFilter = new IntentFilter();
                timeFilter.addAction("android.intent.action.TIME_TICK");
                timeFilter.addAction("android.intent.action.TIME_SET");
                timeFilter.addAction("android.intent.action.DATE_CHANGED");
                timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                // These app-specific refresh, detail, city-switch and no-network broadcasts go to
                // the same receiver as the system time actions.
                timeFilter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
                timeFilter.addAction("net.renrira.launcher.WEATHER.DETAIL");
                timeFilter.addAction("net.renrira.launcher.SWITCH_WIDGET_CITY");
                timeFilter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_NO_AVAILABLE_NETWORK");
            }
            // Any exception from registration is caught and ignored.
            try {
                getContext().registerReceiver(timeTickReceiver, timeFilter);
            } catch (Exception e) {
                //EMPTY.
            }
        }
    }

    private void unregisterTimeReceiver() {
        // unregisterReceiver throws when the receiver is not registered, and catching it makes
        // repeated calls from onPause, onRemoved and showLoadingView harmless.
        try {
            getContext().unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            //EMPTY.
        }
    }

    /**
     * Compares the day flag for the given hour with the stored one, then stores the new flag; it
     * returns true only on the call where the flag flips, and the first call compares against
     * false.
     */
    private boolean hasHourChanged(Time time) {
        boolean dayFlag = WeatherUtils.getDayFlag(time.hour);
        boolean changed = dayFlag != lastDayFlag;
        lastDayFlag = dayFlag;
        return changed;
    }

    public void onSkinRefreshed(String pkg) {
        // Only a skin package that has the skin prefix and matches the current skin id redraws the
        // forecast.
        if (pkg.startsWith("com.qihoo360.launcher.clockweather.skin.")
                && pkg.equals(clockController.getSkinId())) {
            clockController.showForecast();
        }
    }

    public void onPause() {
        unregisterTimeReceiver();
    }

    public void onResume() {
        // With no service the view only binds, and the refresh below waits for a later resume
        // after the service field is set.
        if (weatherService == null) {
            bindWeatherService();
        } else {
            clockController.enableService();
            clockController.loadCity(true);
            clockController.showForecast();
            isServiceBound();
            // The weather reload and time-receiver registration wait until the loading view is
            // gone.
            if (!isLoading()) {
                clockController.reloadWeather(true);
                registerTimeReceiver();
            }
        }
    }

    public void onAdded(boolean adding) {
        if (adding) {
            added = true;
        }
    }

    public void onRemoved(boolean deleting) {
        // Removes both receivers, releases the controller and clears the default content view's
        // bitmap cache.
        unregisterTimeReceiver();
        unregisterExternalAppsReceiver();
        clockController.release();
        refreshContent();
    }

    public void onDestroy() {
        // Destruction runs the same cleanup as removal.
        onRemoved(false);
    }

    public void onScreenOn() {
    }

    private boolean isMidnight(Time time) {
        int hour = time.hour;
        int min = time.minute;
        // True only at exactly 00:00.
        return hour == 0 && min == 0;
    }

    public void onScreenOff() {
    }

    public void onCloseSystemDialogs() {
    }

    public void onClick(View v) {
        // Clicks on the error view are not forwarded; other clicks are dropped while loading and
        // otherwise passed to the skin controller.
        if (errorView == null || v != errorView) {
            if (isLoading()) {
                return;
            }
            contentManager.onClick(v);
        }
    }

    private void showLoadingView() {
        // Setting loading first turns later registerTimeReceiver calls into no-ops until
        // initClickListener clears it.
        loading = true;
        // errorView must already exist here, which is why init calls initErrorView.
        removeAllViews();
        addView(errorView);
        unregisterTimeReceiver();
        registerExternalAppsReceiver();
        ((TextView) errorView.findViewById(R.id.appwidget_error_text)).setText(R.string.widget_loading_text);
        // Message 1 fires after 15000 ms unless initClickListener removes it first.
        timeoutHandler.sendEmptyMessageDelayed(1, 15000L);
    }


    private void initErrorView() {
        errorView = inflate(viewContext, R.layout.widgetview_error, null);
        if (errorView != null) {
            TextView v = (TextView) errorView.findViewById(R.id.appwidget_error_text);
            if (v != null) {
                // The error text gets a drawable on its right side, and the click and long-click
                // listeners go on the whole error view.
                v.setCompoundDrawablesWithIntrinsicBounds(null, null, viewContext.getResources().getDrawable(R.drawable.clockweather_detail_applytheme_selector), null);
                errorView.setOnClickListener(this);
                errorView.setOnLongClickListener(this);
                return;
            }
        }
    }



    private boolean isLoading() {
        return loading;
    }


    public long getWidgetId() {
        return widgetId;
    }

    private boolean isServiceBound() {
        // Starts a bind and returns false when no service is set; otherwise returns true.
        if (weatherService == null) {
            bindWeatherService();
            return false;
        } else {
            return weatherService != null;
        }
    }

    private void bindWeatherService() {
        Intent serviceIntent = new Intent(getContext(), IntegrateWeatherService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and serviceConnection
        // receives the result.
        viewContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void refreshContent() {
        SkinView v = contentManager.getSkinView();
        // Only the default content view has a bitmap cache to clear.
        if (v != null && v instanceof IntegrateDefaultContentView) {
            ((IntegrateDefaultContentView) v).clearBitmapCache();
        }
    }

    private Time getNowTime() {
        Time time = new Time();
        time.setToNow();
        return time;
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.clockweather_integrate_name);
    }

    public int getSpanX() {
        // Width and height in launcher cells, 4 by 2.
        return 4;
    }

    public int getSpanY() {
        return 2;
    }

    private void registerExternalAppsReceiver() {
        // Created once and reused; it is registered only while loading.
        if (externalAppsReceiver == null) {
            externalAppsReceiver = new ExternalAppsReceiver(this);
        }
        if (externalAppsFilter == null) {
            externalAppsFilter = new IntentFilter();
            // Lets the widget react while loading when applications on external storage become
            // available.
            externalAppsFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        }
        try {
            getContext().registerReceiver(externalAppsReceiver, externalAppsFilter);
        } catch (Exception e) {
            //EMPTY.
        }
    }

    private void unregisterExternalAppsReceiver() {
        try {
            getContext().unregisterReceiver(externalAppsReceiver);
        } catch (Exception e) {
            //EMPTY.
        }
        return;
    }

    @Override
    public Intent getChangeSkinIntent() {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    private void applyCity(AreaInfo cityInfo) {
        // Nothing happens when the new city equals the current one; a first city or a different
        // one is assigned to the controller, and locating is finished.
        if (ClockWeatherHost.cityOf(clockController) == null || !cityInfo.equals(ClockWeatherHost.cityOf(clockController))) {
            ClockWeatherHost.assignCity(clockController, cityInfo);
            contentManager.finishLocating();
            if (weatherService != null) {
                try {
                    // Updates the service's city and then broadcasts that city's weather; any
                    // exception from either call is caught.
                    weatherService.updateCity(cityInfo);
                    weatherService.broadcastCityWeather(cityInfo);
                } catch (Exception e) {
                    //EMPTY.
                }
            } else {
                // Without a service only a bind starts, and the city stays assigned on the
                // controller.
                bindWeatherService();
            }
        }
    }

    public boolean onBackPressed() {
        // Back handling goes to the skin controller whenever it exists.
        return contentManager != null ? contentManager.isBackPressed() : super.onBackPressed();
    }

    private void initHandlers() {
        // The controller's handler is ensured on every init, but the timeout handler is created
        // only once.
        clockController.ensureHandler();
        if (timeoutHandler == null) {
            timeoutHandler = new WidgetMessageHandler(this);
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public boolean onLongClick(View v) {
        return performLongClick();
    }

    private void initClickListener() {
        // loading is cleared before registerTimeReceiver, which would otherwise return without
        // registering.
        loading = false;
        registerTimeReceiver();
        unregisterExternalAppsReceiver();
        // Removes a pending loading timeout so it cannot fire after loading has ended.
        timeoutHandler.removeMessages(1);
    }


    // Accessors for the widget's helper classes in unnamed.
    public static SkinWidgetController getContentManager(IntegrateClockWeatherView v) { return v.contentManager; }
    public static ClockWeatherHost getController(IntegrateClockWeatherView v) { return v.clockController; }
    public static Context getAppContext(IntegrateClockWeatherView v) { return v.viewContext; }
    public static ServiceConnection getServiceConnection(IntegrateClockWeatherView v) { return v.serviceConnection; }
    public static IntegrateWeatherService getWeatherService(IntegrateClockWeatherView v) { return v.weatherService; }
    public static void setWeatherService(IntegrateClockWeatherView v, IntegrateWeatherService s) { v.weatherService = s; }
    public static boolean isActive() { return active; }
    public static void setActive(boolean a) { active = a; }
    /**
     * Each readWidgetIdFor accessor returns the same widgetId.
     */
    public static long readWidgetIdForDialog(IntegrateClockWeatherView v) { return v.widgetId; }
    public static long readWidgetIdForHandler(IntegrateClockWeatherView v) { return v.widgetId; }
    public static long readWidgetIdForPanel(IntegrateClockWeatherView v) { return v.widgetId; }
    public static long readWidgetIdForTask(IntegrateClockWeatherView v) { return v.widgetId; }
    public static long readWidgetIdForTimer(IntegrateClockWeatherView v) { return v.widgetId; }
    public static long readWidgetIdForReceiver(IntegrateClockWeatherView v) { return v.widgetId; }
    public static long readWidgetIdForService(IntegrateClockWeatherView v) { return v.widgetId; }
    public static Time getNowTime(IntegrateClockWeatherView v) { return v.getNowTime(); }
    public static boolean isServiceBound(IntegrateClockWeatherView v) { return v.isServiceBound(); }
    public static boolean isLoading(IntegrateClockWeatherView v) { return v.isLoading(); }
    /**
     * Returns the same loading flag as isLoading.
     */
    public static boolean isErrorMode(IntegrateClockWeatherView v) { return v.isLoading(); }
    public static View getErrorView(IntegrateClockWeatherView v) { return v.errorView; }
    /**
     * Leaves the loading mode through initClickListener.
     */
    public static void resetLoadingState(IntegrateClockWeatherView v) { v.initClickListener(); }
    /**
     * Enters the loading mode through showLoadingView.
     */
    public static void showErrorView(IntegrateClockWeatherView v) { v.showLoadingView(); }
    public static boolean isMidnightOf(IntegrateClockWeatherView v, Time t) { return v.isMidnight(t); }
    public static boolean hasHourChanged(IntegrateClockWeatherView v, Time t) { return v.hasHourChanged(t); }
    /**
     * Starts an activity from the view's context with the given intent.
     */
    public static void dispatchIntent(IntegrateClockWeatherView v, Intent i) { v.getContext().startActivity(i); }
    public static void applyCity(IntegrateClockWeatherView v, AreaInfo c) { v.applyCity(c); }
    public static boolean isAdded(IntegrateClockWeatherView v) { return v.added; }
    public static void setAdded(IntegrateClockWeatherView v, boolean a) { v.added = a; }
    public static void registerTimeReceiver(IntegrateClockWeatherView v) { v.registerTimeReceiver(); }

}
