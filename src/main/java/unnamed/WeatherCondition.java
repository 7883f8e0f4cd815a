/*
 * Aggregates a location's multi-day forecast, daily life indexes and air-quality entries. fromJson
 * parses them from a JSON object with "area", "time", "weather", "life", "airQualities" and
 * "realtimeTemperature", and toJson writes the same shape, which is also the Parcel form read by
 * WeatherConditionCreator. merge folds a second condition in without duplicating days or air
 * entries, and updateRealtime overlays a CurrentWeather snapshot onto today's current period.
 * buildForecast turns the days into DailyForecast rows. The today lookups accept yesterday's entry
 * during the early hours.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCondition implements Parcelable {
	private AreaInfo area;
	/**
	 * Kept raw so toJson writes back exactly the array that was parsed.
	 */
	private JSONArray areaJson;
    private Date updateTime;
	private List<WeatherDay> dailyWeathers = new ArrayList<WeatherDay>();
	private List<DailyLifeIndex> lifeIndexes = new ArrayList<DailyLifeIndex>();
	private List<AirQuality> airQualities = new ArrayList<AirQuality>();
    /**
     * Set by fromJson and updateRealtime and written by toJson; buildForecast does not read it.
     */
    private String realtimeTemperature;

	public AreaInfo getArea() {
		return area;
	}

	public void addAirQuality(AirQuality airQuality) {
		this.airQualities.add(airQuality);
	}

	public List<WeatherDay> getDailyWeathers() {
		return dailyWeathers;
	}

	/**
	 * Returns the first day whose isToday is true, or null. When days repeat, list order decides
	 * which one is returned.
	 */
	public WeatherDay getTodayWeather() {
		for (WeatherDay weather : dailyWeathers) {
			if (weather.isToday()) {
				return weather;
			}
		}

		return null;
	}

	/**
	 * Looks for an exact-day match first. If none exists and the local hour is at most
	 * DayPeriod.DAWN.endHour + 2, yesterday's index is accepted, so the previous day's data still
	 * shows shortly after midnight. Otherwise it returns null.
	 */
	public DailyLifeIndex getTodayLifeIndex() {
		Date today = new Date();
		for (DailyLifeIndex index : lifeIndexes) {
			if (index.isOnDate(today)) {
				return index;
			}
		}

		Time time = new Time();
		time.setToNow();

		// Time.hour is the local hour in 0-23, so the fallback window runs from midnight up to
		// that limit.
		if (time.hour <= DayPeriod.DAWN.endHour + 2) {
			Calendar calendar = new GregorianCalendar();
			calendar.add(Calendar.DATE, -1);
			Date yesterday = calendar.getTime();

			for (DailyLifeIndex index : lifeIndexes) {
				if (index.isOnDate(yesterday)) {
					return index;
				}
			}
		}

		return null;
	}

	/**
	 * Builds one DailyForecast per day that has a two-element temperature range and skips the
	 * others. WeatherDay.getInfoFor picks each day's period from whether the day is today, the
	 * current hour and useNight. When both temperatures are equal, the second is passed as null;
	 * for example, {20,20} gives "20" and null.
	 */
	public WeatherData buildForecast(boolean useNight) {
        List<DailyForecast> forecasts = new ArrayList<DailyForecast>();
        for (WeatherDay weather : dailyWeathers) {
            int[] range = weather.getTemperatureRange();
            Time time = new Time();
            time.setToNow();
            PeriodWeather periodWeather = weather.getInfoFor(weather.isToday(), time.hour, useNight);
            int imgId = WeatherDay.imageIdOf(periodWeather);
            String windPower = WeatherDay.windPowerOf(periodWeather);
            String windDirection = WeatherDay.windDirectionOf(periodWeather);
            if (range != null && range.length == 2) {
                DailyForecast forecast = new DailyForecast(weather.getDate(),
                        "" + range[0],
                        range[0] == range[1] ? null : "" + range[1],
                        imgId, windPower, windDirection);
                forecasts.add(forecast);
            }
        }

        return new WeatherData(updateTime, area, forecasts);
    }

	/**
	 * Uses the same rule as getTodayLifeIndex: an exact day first, then yesterday within the
	 * early-hours window, matched through AirQuality.matchesDate.
	 */
	public AirQuality getTodayAirQuality() {
		Date today = new Date();
		for (AirQuality airQuality : this.airQualities) {
			if (airQuality.matchesDate(today)) {
				return airQuality;
			}
		}

		Time time = new Time();
		time.setToNow();

		if (time.hour <= DayPeriod.DAWN.endHour + 2) {
			Calendar calendar = new GregorianCalendar();
			calendar.add(Calendar.DATE, -1);
			Date yesterday = calendar.getTime();
			for (AirQuality airQuality : this.airQualities) {
				if (airQuality.matchesDate(yesterday)) {
					return airQuality;
				}
			}
		}

		return null;
	}

	/**
	 * Steps run in this order. Today's day from another is merged into ours or appended. Another's
	 * today life index is added only if this has none. Days from another dated at or after now are
	 * added when no day with an equal Date exists. Air entries effective at or after now are added
	 * when no entry has an equal effective time. Added days and entries are the same instances
	 * another holds.
	 */
	public void merge(WeatherCondition another) {
		WeatherDay day = getTodayWeather();
		WeatherDay anotherDay = another.getTodayWeather();
		if (anotherDay != null) {
			if (day == null) {
				dailyWeathers.add(anotherDay);
			} else {
				day.merge(anotherDay);
			}

		}

		DailyLifeIndex index = another.getTodayLifeIndex();
		if (index != null && getTodayLifeIndex() == null) {
			this.lifeIndexes.add(index);
		}

		List<WeatherDay> days = another.getDailyWeathers();
		for (WeatherDay item : days) {
			Date today = new Date();
			if (!item.getDate().before(today)) {
				boolean found = false;

				for (WeatherDay anotherItem : getDailyWeathers()) {
					// Date.equals compares exact milliseconds, so two entries for the same day
					// with different times both stay.
					if (anotherItem.getDate().equals(item.getDate())) {
						found = true;
						break;
					}
				}
				if (!found) {
					dailyWeathers.add(item);
				}
			}
		}

		// An exception while merging air quality is swallowed, keeping any entries added before
		// it.
		try {
			for (AirQuality airQuality : another.airQualities) {
				Date today = new Date();
				if (airQuality.getEffectiveTime() != null
						&& !airQuality.getEffectiveTime().before(today)) {
					boolean found = false;
					for (AirQuality anotherItem : this.airQualities) {
						if (airQuality.getEffectiveTime().equals(
								anotherItem.getEffectiveTime())) {
							found = true;
							break;
						}
					}
					if (!found) {
						this.airQualities.add(airQuality);
					}
				}
			}
		} catch(Exception e) {
			// ignore merge exception
		}
	}

	/**
	 * Rejects an area array with fewer than three entries. "life" and "airQualities" may each be a
	 * single object or an array; life entries for which DailyLifeIndex.fromJson returns null are
	 * dropped. Any failure, including the rejection, becomes WeatherException(7).
	 */
	public static WeatherCondition fromJson(JSONObject json) throws WeatherException {
        try {
            WeatherCondition weather = new WeatherCondition();

            JSONArray areaJson = json.getJSONArray("area");
            if (areaJson != null && areaJson.length() < 3) {
                throw new WeatherException(7);
            }

            weather.areaJson = areaJson;
            weather.area = AreaInfo.fromJson(areaJson);
            // optLong returns 0 when "time" is missing, which gives the epoch start as updateTime.
            weather.updateTime = new Date(json.optLong("time"));
            weather.dailyWeathers = parseDailyWeathers(json
                    .optJSONArray("weather"));
            weather.realtimeTemperature = json.optString("realtimeTemperature");

            Object index = json.opt("life");

            if (index != null) {
                if (index instanceof JSONObject) {
                    DailyLifeIndex lifeIndex = DailyLifeIndex
                            .fromJson((JSONObject) index);
                    if (lifeIndex != null) {
                        weather.lifeIndexes.add(lifeIndex);
                    }
                } else if (index instanceof JSONArray) {
                    JSONArray arr = (JSONArray) index;
                    for (int i = 0; i < arr.length(); i++) {
                        DailyLifeIndex lifeIndex = DailyLifeIndex
                                .fromJson(arr.getJSONObject(i));
                        if (lifeIndex != null) {
                            weather.lifeIndexes.add(lifeIndex);
                        }
                    }
                }
            }

			Object airObj = json.opt("airQualities");
            if (airObj != null) {
                if (airObj instanceof JSONObject) {
                    AirQuality airQuality = AirQuality
                            .fromJson((JSONObject) airObj);
                    if (airQuality != null) {
                        weather.airQualities.add(airQuality);
                    }
                } else if (airObj instanceof JSONArray) {
                    JSONArray airs = (JSONArray) airObj;
                    for (int i = 0; i < airs.length(); i++) {
                        AirQuality airQuality = AirQuality.fromJson(airs
                                .getJSONObject(i));
                        if (airQuality != null) {
                            weather.airQualities.add(airQuality);
                        }
                    }
                }
            }

            return weather;
        } catch (Exception e) {
            throw new WeatherException(7);
        }
	}

	/**
	 * "life" is always written as an array, and "airQualities" is written only when the list is
	 * non-empty; fromJson accepts both forms. A null updateTime makes getTime throw, which
	 * surfaces as WeatherException(7).
	 */
	public JSONObject toJson() throws WeatherException {
        try {
            JSONObject json = new JSONObject();
            json.put("area", areaJson);
            json.put("time", updateTime.getTime());
            JSONArray weatherArr = new JSONArray();
            for (WeatherDay weather : dailyWeathers) {
                weatherArr.put(weather.toJson());
            }

            json.put("weather", weatherArr);
            JSONArray lifeIndexArr = new JSONArray();
            for (DailyLifeIndex index : lifeIndexes) {
                lifeIndexArr.put(index.toJson());
            }
            json.put("life", lifeIndexArr);
            json.put("realtimeTemperature", realtimeTemperature);

            if (airQualities != null && airQualities.size() > 0) {
                JSONArray airQualityArr = new JSONArray();
                for (AirQuality airQuality : airQualities) {
                    airQualityArr.put(airQuality.toJson());
                }
                json.put("airQualities", airQualityArr);
            }

            return json;
        } catch (Exception e) {
            throw new WeatherException(7);
        }
	}

	/**
	 * Days for which WeatherDay.fromJson returns null are dropped. A null array gives an empty
	 * list, and a non-object element throws JSONException.
	 */
	private static List<WeatherDay> parseDailyWeathers(JSONArray contents) throws ParseException,
			JSONException {
		List<WeatherDay> weathers = new ArrayList<WeatherDay>();
		if (contents != null) {
			for (int i = 0; i < contents.length(); i++) {
				WeatherDay weather = WeatherDay.fromJson(contents
						.getJSONObject(i));
				if (weather != null) {
					weathers.add(weather);
				}
			}
		}

		return weathers;
	}

	/**
	 * Applies only when both areas exist, their districts match ignoring case, and the snapshot is
	 * dated today. On today's current period from getInfoNow(false), it replaces the icon and wind
	 * when the snapshot has them. It sets realtimeTemperature from the snapshot, or from the
	 * period's temperature when the snapshot temperature is missing or unparsable.
	 */
	public void updateRealtime(CurrentWeather current) {
		if (current != null && current.area != null && area != null
				&& current.area.getDistrict().equalsIgnoreCase(area.getDistrict())
				&& current.isUpdatedToday()) {
			if (dailyWeathers.size() > 0) {
				WeatherDay weather = getTodayWeather();
				if (weather != null) {
					PeriodWeather periodWeather = weather.getInfoNow(false);
					if (periodWeather != null) {
                        if (current.weatherIcon != -1) {
                            periodWeather.imageId = current.weatherIcon;
                        }

						if (AppUtils.isValidString(current.temperature)) {
                            try {
                                // Adding 0.5 and then truncating rounds positive values half up,
                                // so "23.6" gives 24.1 and then 24. Truncation moves toward zero,
                                // so "-3.7" gives -3.2 and then -3.
                                int temp = (int) (Float.parseFloat(current.temperature) + 0.5f);
                                this.realtimeTemperature = String.valueOf(temp);
                            } catch (Exception ex) {
                                this.realtimeTemperature = String.valueOf(periodWeather.temperature);
                            }
						} else {
                            this.realtimeTemperature = String.valueOf(periodWeather.temperature);
                        }

                        if (AppUtils.isValidString(current.windDirection)) {
                            periodWeather.windDirection = current.windDirection;
                        }

                        if (AppUtils.isValidString(current.windPower)) {
                            periodWeather.windPower = current.windPower;
                        }
					}
				}
			}
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If toJson fails, nothing is written to the parcel and the error is only logged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        try {
            JSONObject json = toJson();
            parcel.writeString(json.toString());
        } catch (Exception e) {
            Log.e("WeatherWidget.WeatherCondition", "error writeToParcel weatherCondition", e);
        }
    }

    public static final Parcelable.Creator<WeatherCondition> CREATOR = new WeatherConditionCreator();
}
