/*
 * Holds a real-time weather snapshot parsed from JSON with an "area" array and a "realtime"
 * object, and writes it back in the same shape with toJson. mergeFrom overlays a newer snapshot
 * while keeping existing values the newer one lacks. WeatherCondition.updateRealtime reads these
 * fields after checking isUpdatedToday. Every parse or build failure surfaces as
 * WeatherException(7).
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentWeather {
	/**
	 * Derived from date and time in fromJson and not written by toJson, so it is rebuilt on every
	 * parse.
	 */
	public Date updateTime;
	public String date;
	public String time;

	public String temperature;
	/**
	 * -1 means "no icon", both as the default and as the optInt fallback. mergeFrom and
	 * WeatherCondition.updateRealtime skip -1.
	 */
	public int weatherIcon = -1;
    public String windDirection;
    public String windPower;
    public AreaInfo area;
    public JSONArray areaJson;

    /**
     * Joins date and time with a space and parses them in the default locale and time zone. Text
     * that does not match yyyy-MM-dd HH:mm:ss throws ParseException.
     */
    public static Date parseDateTime(String date, String time) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.parse(date + " " + time);
	}

	/**
	 * The locale argument is the JSON text itself.
	 */
	public static CurrentWeather fromJson(String locale) throws WeatherException {
		try {
			JSONObject json = new JSONObject (locale);
			CurrentWeather weather = new CurrentWeather();
			JSONObject realtime = json.getJSONObject("realtime");
			JSONArray areaJson = json.getJSONArray("area");
			// Fewer than three area entries are rejected because AreaInfo.fromJson reads entries 1
			// and 2.
			if (areaJson != null && areaJson.length() < 3) {
				throw new WeatherException(7);
			}

			weather.areaJson = areaJson;
			weather.area = AreaInfo.fromJson(areaJson);
			weather.date = realtime.getString("date");
			weather.time = realtime.getString("time");
			weather.updateTime = CurrentWeather.parseDateTime(weather.date, weather.time);

            // The weather and wind objects are optional. When absent, temperature and wind stay
            // null and the icon stays -1.
            JSONObject weatherObj = realtime.optJSONObject("weather");
            if (weatherObj != null) {
                weather.temperature = weatherObj.optString("temperature");
                weather.weatherIcon = weatherObj.optInt("img", -1);
            }

            JSONObject wind = realtime.optJSONObject("wind");
            if (wind != null) {
                weather.windDirection = wind.optString("direct");
                weather.windPower = wind.optString("power");
            }

			return weather;
		} catch (Exception e) {
            throw new WeatherException(7);
        }
	}

	public JSONObject toJson() throws WeatherException {
        try {
            JSONObject json = new JSONObject();

            // The raw area array is written back verbatim, so a parse and write round trip keeps
            // it unchanged.
            json.put("area", areaJson);

            JSONObject realtime = new JSONObject();
            JSONObject weather = new JSONObject();
            weather.put("temperature", temperature);
            weather.put("img", weatherIcon);
            realtime.put("weather", weather);
            JSONObject wind = new JSONObject();
            wind.put("direct", windDirection);
            wind.put("power", windPower);
            realtime.put("wind", wind);

            realtime.put("date", date);
            realtime.put("time", time);
            json.put("realtime", realtime);

            return json;
        } catch (Exception e) {
            throw new WeatherException(7);
        }
	}

    /**
     * updateTime, date and time are always replaced. Temperature, wind and icon are replaced only
     * when the incoming value is valid; for example, an incoming temperature of "" keeps the old
     * one.
     */
    public void mergeFrom(CurrentWeather current) {
        this.updateTime = current.updateTime;
        this.date = current.date;
        this.time = current.time;
        if (AppUtils.isValidString(current.temperature)) {
            this.temperature = current.temperature;
        }

        if (AppUtils.isValidString(current.windDirection)) {
            this.windDirection = current.windDirection;
        }

        if (AppUtils.isValidString(current.windPower)) {
            this.windPower = current.windPower;
        }

        if (current.weatherIcon != -1) {
            this.weatherIcon = current.weatherIcon;
        }
    }

	/**
	 * True when updateTime falls on the current local day. A null updateTime also gives true,
	 * because daysBetween returns 0 for null.
	 */
	public boolean isUpdatedToday() {
		return AppUtils.daysBetween(new Date(), updateTime) == 0;
	}
}
