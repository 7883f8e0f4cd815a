/*
 * Reacts to the result of a weather refresh for one IntegrateCurrentWeatherView. The start is
 * ignored, and a result either marks the view as having no data or, when it belongs to the view's
 * current city, broadcasts a data refresh intent.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.components.IntegrateCurrentWeatherView;

/**
 * refresh callback of {@link IntegrateCurrentWeatherView}.
 */
public class WeatherRefreshCallback implements WeatherUpdateListener {
	final IntegrateCurrentWeatherView view;
	public WeatherRefreshCallback(IntegrateCurrentWeatherView view){
		this.view = view;
	}
	
    @Override
    public void onStart(boolean isManualRefresh) {
       
    }
    
    @Override
    public void onResult(WeatherCondition data, boolean isManualRefresh, int resId, boolean isForce) {
        // A manual refresh always shows the resId toast and sets no-data, whether data arrived or
        // not.
        if (isManualRefresh) {
            AppUtils.showToast(view.getContext(), resId);
            view.setNodataInfo(true);
        } else if (data == null) {
            view.setNodataInfo(true);
        } else {
            // Cities are matched by district name, ignoring case.
            boolean equalCity = data.getArea().getDistrict().equalsIgnoreCase(IntegrateCurrentWeatherView.getCurrentCity(view).getDistrict());
            
            if (!equalCity) {
            	view.setNodataInfo(true);
            } else {
            	// announce the refreshed weather data
            	Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            	view.getContext().sendBroadcast(intent);
            }
        }
    }

}
