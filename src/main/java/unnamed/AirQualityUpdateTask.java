/*
 * Holds an air quality result and a weather view so that run() can later hand both to
 * IntegrateCurrentWeatherView.showAirQuality.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.IntegrateCurrentWeatherView;

/**
 * air quality data update task
 */
public class AirQualityUpdateTask implements Runnable {
	final IntegrateCurrentWeatherView view;
	final AirQuality update;
	public AirQualityUpdateTask(IntegrateCurrentWeatherView view,AirQuality update){
		this.view = view;
		this.update = update;
	}
	@Override
	public void run() { 
	     IntegrateCurrentWeatherView.showAirQuality(view,update);
	 }
}
