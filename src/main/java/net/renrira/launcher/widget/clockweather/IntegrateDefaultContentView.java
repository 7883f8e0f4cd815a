/*
 * Shows one of three child panels at a time: a current-weather panel, a recent-weather panel and a
 * city-query panel, stacked in this FrameLayout. It moves between them with a FlipAnimator. Clock,
 * date, weather, air-quality, city and no-data updates come in through the interface methods.
 * While a flip is running, each update is wrapped in a Runnable task and queued in pendingActions,
 * and onAnimationEnd replays the queue in order. During the flip, dispatchDraw paints the
 * animator's snapshot bitmap instead of the children. The view also keeps a soft-reference icon
 * cache that a background loader thread fills.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;
import net.renrira.launcher.widget.clockweather.components.IntegrateCurrentWeatherView;
import net.renrira.launcher.widget.clockweather.components.RecentWeatherView;
import net.renrira.launcher.widget.clockweather.components.WidgetContentView;

import unnamed.SkinView;
import unnamed.AirQuality;
import unnamed.TimeTickTask;
import unnamed.BitmapCacheListener;
import unnamed.ContentRefreshTask;
import unnamed.DataApplyTask;
import unnamed.DataApplyAndHideTask;
import unnamed.NodataApplyTask;
import unnamed.NodataApplyAndHideTask;
import unnamed.CityApplyTask;
import unnamed.NodataInfoTask;
import unnamed.SwitchCityBroadcastTask;
import unnamed.FlipAnimator;
import unnamed.ViewSwitchListener;
import unnamed.CityViewListener;
import unnamed.ActiveViewListener;
import unnamed.WeatherItem;
import unnamed.AreaInfo;
import unnamed.WeatherData;
import unnamed.WeatherIconLoaderThread;
import unnamed.WidgetPicRequest;
import unnamed.StoragePaths;

public class IntegrateDefaultContentView extends FrameLayout implements
		SkinView, ViewSwitchListener, CityViewListener, ActiveViewListener,
		View.OnClickListener, View.OnLongClickListener, Animation.AnimationListener {
	/**
	 * Holds updates that arrived during a flip, in arrival order, and is drained only in
	 * onAnimationEnd. refreshCity also queues here directly, relying on the flip it has just
	 * started.
	 */
	private final List<Runnable> pendingActions;
	private final Paint paint;
	private final PaintFlagsDrawFilter drawFilter;
	/**
	 * The panel currently shown. initViews sets it to the current-weather panel, and each switch
	 * method updates it after starting the flip, so the next flip starts from it.
	 */
	private WidgetContentView activeView;
	private IntegrateCurrentWeatherView currentWeatherView;
	private RecentWeatherView recentWeatherView;
	private CityQueryView cityQueryView;
	/**
	 * Set when a delayed apply-and-hide task has been posted. While it is true, weather and
	 * air-quality updates for a detached current panel are dropped instead of bound. Apart from
	 * the two show methods, only setRefreshPending writes it.
	 */
	private boolean refreshPending;
	private AreaInfo currentCity;
	private long widgetViewId;
	private WeatherIconLoaderThread bitmapLoader;
	/**
	 * Wrapped in a synchronized map. Entries are soft references, so a hit can still yield null
	 * once the bitmap is reclaimed, and loadBitmap treats that as a miss.
	 */
	private final Map<String, SoftReference<Bitmap>> bitmapCache;
	private final FlipAnimator viewSwitcher;

	/**
	 * These static accessors expose private panels, cache, flag and show/bind steps to other
	 * classes holding this view; they skip the flip-deferral check that the public update methods
	 * make.
	 */
	public static IntegrateCurrentWeatherView getCurrentWeatherView(IntegrateDefaultContentView view) {
		return view.currentWeatherView;
	}

	public static void applyAirQuality(IntegrateDefaultContentView view, AirQuality quality) {
		view.showWeatherInternal(quality);
	}

	public static void applyWeatherItem(IntegrateDefaultContentView view, WeatherItem weatherItem) {
		view.applyWeatherDataToViews(weatherItem);
	}

	public static void applyCity(IntegrateDefaultContentView view, AreaInfo areaInfo) {
		view.showCity(areaInfo);
	}

	public static void applyWeatherData(IntegrateDefaultContentView view, WeatherData weatherData) {
		view.showWeatherInfoInternal(weatherData);
	}

	/**
	 * Returns the value it stores, so a caller can assign and test it in one expression.
	 */
	public static boolean setRefreshPending(IntegrateDefaultContentView view, boolean pending) {
		view.refreshPending = pending;
		return pending;
	}

	public static Map<String, SoftReference<Bitmap>> getBitmapCache(IntegrateDefaultContentView view) {
		return view.bitmapCache;
	}

	public static void bindAirQuality(IntegrateDefaultContentView view, AirQuality quality) {
		view.bindWeather(quality);
	}

	public static void bindWeatherData(IntegrateDefaultContentView view, WeatherData weatherData) {
		view.bindWeatherInfo(weatherData);
	}

	public IntegrateDefaultContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentCity = null;
		widgetViewId = -1L;
		pendingActions = new ArrayList<>();
		paint = new Paint();
		// The flip snapshot is drawn with bitmap filtering.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
		bitmapLoader = null;
		bitmapCache = Collections.synchronizedMap(new HashMap<>());
		// The animator reports back to this view, which is where deferred updates are drained.
		viewSwitcher = new FlipAnimator(this);
		viewSwitcher.setAnimationListener(this);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initViews() {
		// Must run after the children are inflated, since it finds them by id. Most methods below
		// use these panels without null checks.
		currentWeatherView = ((IntegrateCurrentWeatherView) findViewById(R.id.current_weather_view));
		recentWeatherView = ((RecentWeatherView) findViewById(R.id.recent_weather_view));
		cityQueryView = ((CityQueryView) findViewById(R.id.query_city_view));
		currentWeatherView.setVisibility(View.VISIBLE);
		recentWeatherView.setVisibility(View.INVISIBLE);
		cityQueryView.setVisibility(View.INVISIBLE);
		activeView = currentWeatherView;
		currentWeatherView.setOnContentClickListener(this);
		recentWeatherView.setOnContentClickListener(this);
		cityQueryView.setOnContentClickListener(this);
		currentWeatherView.setCurrentContentView(this);
		recentWeatherView.setCurrentContentView(this);
		// Starts the icon loader early so loadBitmap usually finds it running.
		startImageLoader();
	}

	@Override
	public void updateTime(Time time) {
		// Every update method follows this pattern: during a flip the change is queued as a task
		// and replayed after the animation ends; otherwise it is applied at once.
		if (viewSwitcher.isRunning())
			pendingActions.add(new TimeTickTask(this, time));
		else {
			currentWeatherView.updateClock(time);
		}
	}

	@Override
	public void updateDate() {
		if (viewSwitcher.isRunning())
			pendingActions.add(new ContentRefreshTask(this));
		else
			currentWeatherView.updateDate();
	}

	@Override
	public void updateWeather(WeatherData weatherData) {
		if (viewSwitcher.isRunning())
			pendingActions.add(new DataApplyTask(this, weatherData));
		else
			showWeatherInfoInternal(weatherData);
	}

	private void showWeatherInfoInternal(WeatherData weatherData) {
		// An attached current panel gets the data after its refresh interval, through
		// DataApplyAndHideTask. A detached panel is bound at once, unless a delayed apply is
		// already pending, in which case this update is dropped.
		if (currentWeatherView.isAttached()) {
			currentWeatherView.setRefreshing(false);
			refreshPending = true;
			postDelayed(new DataApplyAndHideTask(this, weatherData),
					currentWeatherView.getRefreshInterval());
		} else if (!refreshPending) {
			bindWeatherInfo(weatherData);
		}
	}

	private void bindWeatherInfo(WeatherData weatherData) {
		// Resets the current panel to its no-data and refreshing state, then re-applies the
		// remembered city, which is itself deferred if a flip is running. Only then does it push
		// the data to both panels.
		currentWeatherView.setNodataInfo(true);
		currentWeatherView.setRefreshing(true);
		updateCity(currentCity);
		currentWeatherView.setWeather(weatherData);
		recentWeatherView.setWeatherData(weatherData);
	}

	@Override
	public void updateAirQuality(AirQuality quality) {
		if (viewSwitcher.isRunning())
			pendingActions.add(new NodataApplyTask(this, quality));
		else {
			showWeatherInternal(quality);
		}
	}

	private void showWeatherInternal(AirQuality quality) {
		// Mirrors showWeatherInfoInternal for air quality, posting NodataApplyAndHideTask instead.
		if (currentWeatherView.isAttached()) {
			currentWeatherView.setRefreshing(false);
			refreshPending = true;
			postDelayed(new NodataApplyAndHideTask(this, quality),
					currentWeatherView.getRefreshInterval());
		} else if (!refreshPending) {
			bindWeather(quality);
		}
	}

	private void bindWeather(AirQuality quality) {
		currentWeatherView.setAirQuality(quality);
		recentWeatherView.setAirQuality(quality);
	}

	@Override
	public void updateCity(AreaInfo areaInfo) {
		if (viewSwitcher.isRunning())
			pendingActions.add(new CityApplyTask(this, areaInfo));
		else
			showCity(areaInfo);
	}

	private void showCity(AreaInfo areaInfo) {
		currentWeatherView.setCity(areaInfo);
		// A null city gives the recent panel an empty label, while the current panel receives the
		// null itself.
		recentWeatherView.setCity(areaInfo != null ? areaInfo.getProvince()
				: "");
		currentCity = areaInfo;
	}

	@Override
	public void setNodataInfo(boolean isRefreshing) {
		if (viewSwitcher.isRunning())
			pendingActions.add(new NodataInfoTask(this, isRefreshing));
		else
			currentWeatherView.setNodataInfo(isRefreshing);
	}

	@Override
	public void setWidgetViewId(long id) {
		widgetViewId = id;
	}

	@Override
	public void setLastCity(AreaInfo areaInfo) {
		// Only records the city; unlike showCity, it updates no panel.
		currentCity = areaInfo;
	}

	@Override
	public void setLocating() {
		currentWeatherView.setLocating();
	}

	/**
	 * The listener callbacks map to flips: refresh start shows the city query, refresh end shows
	 * the recent panel, and reset shows the current panel.
	 */
	@Override
	public void onRefreshStart() {
		switchToCityQuery();
	}

	@Override
	public void onRefreshEnd() {
		switchToRecentView();
	}

	@Override
	public void onReset() {
		switchToCurrentView();
	}

	@Override
	public void onCityChosen(AreaInfo areaInfo) {
		refreshCity(areaInfo);
	}

	public void refreshCity(AreaInfo areaInfo) {
		// A null city is ignored. Any other city flips back to the current panel. Only a city
		// different from currentCity resets both panels and queues SwitchCityBroadcastTask, which
		// then runs when that flip ends.
		if (areaInfo != null) {
			switchToCurrentView();
			if (!areaInfo.equals(currentCity)) {
				currentWeatherView.setCity(areaInfo);
				currentWeatherView.setNodataInfo(true);
				recentWeatherView.setCity(areaInfo.getProvince());
				recentWeatherView.setRefreshing(true);
				currentCity = areaInfo;
				pendingActions.add(new SwitchCityBroadcastTask(this, areaInfo));
			}
		}
	}

	private void switchToCityQuery() {
		// The third argument picks the transition variant handed to the animator. activeView is
		// changed only after flip(), so start() still receives the panel being left.
		viewSwitcher.start(activeView, cityQueryView, 2);
		viewSwitcher.flip();
		activeView = cityQueryView;
	}

	private void switchToCurrentView() {
		// Leaving the city query uses variant 1; leaving any other panel uses variant 4. This also
		// runs when the current panel is already active, as from refreshCity, giving a flip from
		// that panel to itself.
		if (activeView.equals(cityQueryView))
			viewSwitcher.start(activeView, currentWeatherView, 1);
		else {
			viewSwitcher.start(activeView, currentWeatherView, 4);
		}
		viewSwitcher.flip();
		activeView = currentWeatherView;
	}

	private void switchToRecentView() {
		viewSwitcher.start(activeView, recentWeatherView, 3);
		viewSwitcher.flip();
		activeView = recentWeatherView;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// During a flip the children are not drawn. The outgoing snapshot is drawn with bitmap
		// filtering at the top-left of the animator's out rect. A null or recycled snapshot falls
		// back to normal child drawing.
		if ((viewSwitcher.isRunning())
				&& (FlipAnimator.getOutBitmap(viewSwitcher) != null)
				&& (!FlipAnimator
						.getOutBitmap(viewSwitcher).isRecycled())) {
			canvas.setDrawFilter(drawFilter);
			canvas.drawBitmap(FlipAnimator.getOutBitmap(viewSwitcher), FlipAnimator
					.getOutRect(viewSwitcher).left, FlipAnimator
					.getOutRect(viewSwitcher).top, paint);
		} else {
			super.dispatchDraw(canvas);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Run the updates that were deferred while the transition was playing.
		int size = pendingActions.size();
		// The count is taken first, so tasks queued by the replayed ones stay in the list for the
		// next animation end. Removing from the front before each run keeps arrival order.
		for (int idx = 0; idx < size; idx++) {
			pendingActions.remove(0).run();
		}
		// The city-query panel keeps its own deferred tasks, which are drained after this view's.
		cityQueryView.runPendingTasks();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public boolean isBackPressed() {
		// Consumes the back key only when no flip is running and another panel is shown: it flips
		// back to the current panel and returns true. Otherwise it returns false.
		if ((!viewSwitcher.isRunning())
				&& (!isCurrentViewShown())) {
			switchToCurrentView();
			return true;
		}
		return false;
	}

	private boolean isCurrentViewShown() {
		return activeView instanceof IntegrateCurrentWeatherView;
	}

	@Override
	public void setDateError() {
		// Unlike most update methods, these two are never deferred during a flip and do nothing
		// when the panel is absent.
		if (currentWeatherView != null)
			currentWeatherView.setDateError();
	}

	@Override
	public void setNetworkUnavailable() {
		if (currentWeatherView != null)
			currentWeatherView.setNetworkUnavailable();
	}

	/**
	 * A null source returns null without using the cache. On a miss, the loader is started lazily
	 * and request.icon is read right after load(). A null result is not cached, so the next call
	 * tries again.
	 */
	public Bitmap loadBitmap(String source, WidgetPicRequest request) {
		Bitmap bitmap = null;
		if (source != null) {
			SoftReference<Bitmap> reference;
			// The cache key is request.getSubtitle(), not source. The source only decides whether
			// a lookup happens at all.
			if ((reference = bitmapCache.get(request.getSubtitle())) != null)
				bitmap = reference.get();
			if (bitmap == null) {
				if (bitmapLoader == null)
					startImageLoader();
				bitmapLoader.load(request);
				bitmap = request.icon;
				if (bitmap != null)
					bitmapCache.put(request.getSubtitle(), new SoftReference<>(request.icon));
			}
		}
		return bitmap;
	}

	public void clearBitmapCache() {
		if (bitmapLoader != null) {
			bitmapLoader.quit();
		}
		bitmapCache.clear();
	}

	private void startImageLoader() {
		// Only the first call creates, configures and starts the thread, because the field is
		// never reset to null here. The callback and cache directory are set before start().
		if (bitmapLoader == null) {
			bitmapLoader = new WeatherIconLoaderThread(getContext());
			bitmapLoader.setCallback(new BitmapCacheListener(this));
			bitmapLoader.setCacheDir(getIconCacheDir());
			bitmapLoader.start();
		}
	}

	private void applyWeatherDataToViews(WeatherItem weatherItem) {
		// Each panel is checked for null, so this does nothing for panels not yet found by
		// initViews.
		if (currentWeatherView != null)
			currentWeatherView.postUpdate(weatherItem);
		if (recentWeatherView != null)
			recentWeatherView.postUpdate(weatherItem);
	}

	private static String getIconCacheDir() {
		// The base directory is joined directly, with no separator added.
		return StoragePaths.getBaseDirectory() + ".cache/weatherIcons/";
	}
}
