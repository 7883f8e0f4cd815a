/*
 * Weather for one DayPeriod. In JSON it is a five-element array of image id, text, temperature,
 * wind power and wind direction, stored under the period's name.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodWeather {

	private DayPeriod period;
	int imageId;
	private String text;
	int temperature;
	String windPower;
	String windDirection;

	public DayPeriod getPeriod() {
		return period;
	}

	public void setPeriod(DayPeriod p) {
		this.period = p;
	}

	public int getImageId() {
		return imageId;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public String getWindPower() {
		return windPower;
	}

	public static PeriodWeather parse(String key, JSONArray arr) {
		if(key==null) return null;
		DayPeriod period;
		try {
			// The key is upper-cased, so "day" or "Day" both match DAY; any other name makes parse
			// return null.
			period = DayPeriod.valueOf(key.toUpperCase()) ;
		} catch (IllegalArgumentException e) {
			return null;
		}
		if( arr==null )return null;
		PeriodWeather pw = new PeriodWeather();
		pw.setPeriod(period);
		// Missing elements fall back to defaults: image id -1, temperature 0, and empty strings
		// for the text fields.
		pw.imageId = arr.optInt(0,-1);
		pw.text = arr.optString(1);
		pw.temperature = arr.optInt(2);
		pw.windPower = arr.optString(3);
		pw.windDirection = arr.optString(4);
		return pw;
	}

	public void toJson(JSONObject json) throws JSONException{
		JSONArray arr = new JSONArray();
		arr.put(imageId);
		arr.put(text);
		arr.put(temperature);
		arr.put(windPower);
		arr.put(windDirection);
		// Writes the enum name such as DAY, which parse accepts back; period must be set or this
		// throws.
		json.put(period.toString(),arr);
	}
}
