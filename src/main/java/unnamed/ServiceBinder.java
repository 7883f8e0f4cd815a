/*
 * Binder that gives a bound client the IntegrateWeatherService instance it was built with, through
 * getService.
 */
package unnamed;

import android.os.Binder;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class ServiceBinder extends Binder {
	public ServiceBinder(IntegrateWeatherService service) { this.service = service; }
	final IntegrateWeatherService service;
	public IntegrateWeatherService getService() { return service; }
	}
