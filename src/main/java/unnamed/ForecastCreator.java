/*
 * Parcelable creator that rebuilds a WeatherData from a parcel holding its JSON text, and
 * allocates WeatherData arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

final class ForecastCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseForecast(source);
    }

    @Override
    public Object[] newArray(int size) {
        return forecastArray(size);
    }

    public WeatherData parseForecast(Parcel source){
        WeatherData f = null;
        // Any failure, such as malformed JSON text, is logged and yields null instead of throwing.
        try{
            JSONObject json = new JSONObject(source.readString());
            f = WeatherData.fromJson(json);
        }catch(Exception e){
            Log.e("WeatherWidget.WeatherForecast","error create weatherforecat",e);
        }
        return f;
    }

    public WeatherData[] forecastArray(int size) {
        return new WeatherData[size];
    }
}
