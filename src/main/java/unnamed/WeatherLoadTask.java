/*
 * Holds a weather view and its data so that run() can later hand both to
 * IntegrateCurrentWeatherView.showWeather.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.IntegrateCurrentWeatherView;

/**
 * task showing weather data on the weather view
 */
public class WeatherLoadTask implements Runnable {
	final IntegrateCurrentWeatherView view;
	final WeatherData data;
	public WeatherLoadTask(IntegrateCurrentWeatherView view,WeatherData data){
		this.view = view;
		this.data = data;
	}
	@Override
	public void run() { 
	     IntegrateCurrentWeatherView.showWeather(view,data);
	 }
}
