/*
 * Turns message codes from the weather service into user feedback. Codes 2 to 8 each show one
 * locating toast from a string resource, and code 9 refreshes the cities; any other code is
 * ignored. ServiceLocationCallback sends code 5 when no network is available, and
 * WeatherTimeoutTask sends code 8.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.R;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class LocatingMessageHandler extends Handler {
    final IntegrateWeatherService service;

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that creates it.
     */
    public LocatingMessageHandler(IntegrateWeatherService weatherService) {
        this.service = weatherService;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Each toast case gets its string through the service's application context and
                // passes that same context to ToastMessenger.
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_success));
                break;
            case 3:
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_city_not_found));
                break;
            case 4:
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_network_failed));
                break;
            case 5:
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_network_is_needed));
                break;
            case 6:
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_result_parse_error));
                break;
            case 7:
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_failed));
                break;
            case 8:
                ToastMessenger.show(IntegrateWeatherService.getAppContext(this.service), IntegrateWeatherService.getAppContext(this.service).getString(R.string.clockweather_locating_timeout));
                break;
            case 9:
                // Code 9 is the only case that acts on the service instead of showing text.
                IntegrateWeatherService.refreshCities(this.service);
        }
    }
}
