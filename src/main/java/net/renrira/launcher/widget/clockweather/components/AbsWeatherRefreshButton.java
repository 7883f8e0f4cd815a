/*
 * A refresh button image that spins while weather data for its assigned city loads. A refresh call
 * flips the refreshing flag through setRefreshingState, swaps in the refreshing icon, starts a
 * looping rotation, notifies the listener and launches a realtime update task whose callback
 * receives the button and the city. Static accessors let code outside the class read or change the
 * flag, listener, pending task list and last refresh time, and start a separate locate update
 * task.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimRes;
import unnamed.AreaInfo;
import unnamed.RealtimeWeatherUpdateTask;
import unnamed.DrawableIds;
import unnamed.RefreshAnimationListener;
import unnamed.RealtimeRefreshCallback;
import unnamed.WeatherUpdateListener;
import unnamed.WeatherLoadCallback;
import unnamed.WeatherUpdateTask;

public class AbsWeatherRefreshButton extends ImageView{
    private AreaInfo city;
    private long lastRefreshTime;
    private boolean refreshing;	//是否正在刷新
    private WeatherUpdateListener callback;
    private List<Runnable> pendingTasks = new ArrayList<Runnable>();
    private WeatherUpdateTask locateTask;
    private Animation animation;
    /**
     * Passed to the listener's onStart on each refresh; it stays true unless setNeedToastInfo
     * changes it.
     */
    private boolean needToastInfo = true;

    public AbsWeatherRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setRefreshingState starts the rotation, so the animation has to exist before then, which
        // is why it is built during construction.
        init();
    }

    private void init() {
        initRotateAnimation();
    }

    public void refresh(){
        startRefresh(city);
    }

    public void setCity(AreaInfo city) {
        this.city = city;
    }

    public AreaInfo getCity() {
        return city;
    }

    /**
     * Returns true only when the flag actually changes: false to true returns true, and a second
     * true call returns false. Turning the flag off leaves the icon and animation as they are,
     * because resetRefreshIcon restores those separately.
     */
    public boolean setRefreshingState(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return false;
        }

        this.refreshing = refreshing;

        if (this.refreshing) {
            setImageResource(DrawableIds.seasons_clockweather_refreshing_btn);
            startAnimation(animation);
        }

        return true;
    }

    /**
     * 重置按钮为初始状态
     */
    public void resetRefreshIcon() {
        clearAnimation();
        setImageResource(DrawableIds.seasons_clockweather_refresh_btn);
    }


    public boolean isRefreshing(){
        return this.refreshing;
    }

    public void setCallback(WeatherUpdateListener callback) {
        this.callback = callback;
    }

    public void setNeedToastInfo(boolean needToastInfo) {
        this.needToastInfo = needToastInfo;
    }

    private void initRotateAnimation() {
        Log.d("WeatherWidget.WeatherRefreshButton", "initRotate getContext = " + getContext().getPackageName() + " R.anim.weather_widget_refresh_rotate = " + AnimRes.weather_widget_refresh_rotate);
        // Linear interpolation with infinite RESTART repeats gives a constant-speed loop that runs
        // until resetRefreshIcon clears it, and fillAfter keeps the last frame applied.
        animation = AnimationUtils.loadAnimation(getContext(), AnimRes.weather_widget_refresh_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setFillAfter(true);
        animation.setAnimationListener(new RefreshAnimationListener(this));
    }

    /**
     * 刷新天气数据
     */
    private void startRefresh(AreaInfo city) {
        // A refresh requested while one is already running fails this check and does nothing, so
        // the listener is not notified twice and no second task starts.
        if(setRefreshingState(true)) {
            if(callback != null) {
                callback.onStart(needToastInfo);
            }
            loadWeatherData(city);
        }
    }

    /**
     * 启动城市查询任务
     */
    private void loadWeatherData(AreaInfo city) {
        RealtimeRefreshCallback loadCallback = new RealtimeRefreshCallback(this, city);
        new RealtimeWeatherUpdateTask(getContext(), city, false, loadCallback).execute();
    }



    private void runLocateTask( AreaInfo city ) {
        WeatherLoadCallback loadCallback = new WeatherLoadCallback(this,  city);
        // The task is kept in locateTask, and its callback receives this button and the city.
        locateTask = new WeatherUpdateTask(getContext(), city, false, loadCallback);
        locateTask.execute();
    }


    public static void invokeLocateTask(AbsWeatherRefreshButton button, AreaInfo city) {
        button.runLocateTask(city);
    }

    public static WeatherUpdateListener getCallback(AbsWeatherRefreshButton button) {
        return button.callback;
    }

    public static List<Runnable> getPendingTasks(AbsWeatherRefreshButton button) {
        return button.pendingTasks;
    }

    /**
     * Writes the flag directly, bypassing setRefreshingState, so the icon and the animation do not
     * change.
     */
    public static void setRefreshingOf(AbsWeatherRefreshButton button, boolean refreshing) {
        button.refreshing = refreshing;
    }

    public static boolean isRefreshingOf(AbsWeatherRefreshButton button) {
        return button.refreshing;
    }

    public static void setLastRefreshTime(AbsWeatherRefreshButton button, long time) {
        button.lastRefreshTime = time;
    }
}
