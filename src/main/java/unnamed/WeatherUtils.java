package unnamed;

import java.util.Locale;

/**
 * Text helpers of the clock-weather widget.
 */
public class WeatherUtils {

    /** A temperature in whole degrees as the device's locale writes numbers, with the degree sign. */
    public static String localize(String temperature) {
        try {
            return String.format(Locale.getDefault(), "%d\u00b0", Integer.parseInt(temperature.trim()));
        } catch (NumberFormatException e) {
            return temperature;
        }
    }
}
