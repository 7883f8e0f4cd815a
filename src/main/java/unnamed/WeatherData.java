package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forecast of one area as the widget shows it: the update time, the area and one
 * DailyForecast per coming day. Parcelled as one JSON string (see ForecastCreator).
 */
public class WeatherData implements Parcelable {
    private final Date updateTime;
    private final AreaInfo area;
    private final List<DailyForecast> forecasts;

    public static final Parcelable.Creator<WeatherData> CREATOR = new ForecastCreator();

    public WeatherData(Date updateTime, AreaInfo area, List<DailyForecast> forecasts) {
        this.updateTime = updateTime;
        this.area = area;
        this.forecasts = forecasts != null ? forecasts : new ArrayList<DailyForecast>();
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public AreaInfo getArea() {
        return area;
    }

    public List<DailyForecast> getForecasts() {
        return forecasts;
    }

    public static WeatherData fromJson(JSONObject json) throws JSONException {
        List<DailyForecast> list = new ArrayList<DailyForecast>();
        JSONArray array = json.optJSONArray("forecasts");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(DailyForecast.fromJson(array.getJSONObject(i)));
            }
        }
        long time = json.optLong("updateTime", -1);
        return new WeatherData(time == -1 ? null : new Date(time),
                AreaInfo.fromString(json.optString("area", null)), list);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (updateTime != null) {
            json.put("updateTime", updateTime.getTime());
        }
        if (area != null) {
            json.put("area", area.toString());
        }
        JSONArray array = new JSONArray();
        for (DailyForecast forecast : forecasts) {
            array.put(forecast.toJson());
        }
        json.put("forecasts", array);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            parcel.writeString(toJson().toString());
        } catch (JSONException e) {
            parcel.writeString("{}");
        }
    }
}
