/*
 * Contract for built-in skin views: the controller casts the inflated default layout root to this
 * type and forwards display updates through it.
 */
package unnamed;

import android.text.format.Time;
import android.view.View;

public interface SkinView {
	public void updateTime(Time now);
	public void onClick(View v);
	public void initViews();
	public void updateDate();
	public void updateWeather(WeatherData weather);
	public void updateAirQuality(AirQuality airQuality);
	public void updateCity(AreaInfo currentCity);
	public void setNodataInfo(boolean simpleForMoreButton);
	public boolean isBackPressed();
	public void setDateError();
	public void setNetworkUnavailable();
	public void setLocating();
	/**
	 * Takes a primitive long, unlike the plugin route, which passes a boxed Long.
	 */
	public void setWidgetViewId(long widgetViewId);
	public void setLastCity(AreaInfo lastCity);
	
}
