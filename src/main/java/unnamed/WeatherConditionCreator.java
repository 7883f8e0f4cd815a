/*
 * Parcelable creator for WeatherCondition: it reads the JSON string written by writeToParcel and
 * rebuilds the object through WeatherCondition.fromJson. Any failure, including a missing or
 * malformed string, is logged and returns null instead of throwing. newArray allocates a
 * WeatherCondition array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

final class WeatherConditionCreator implements Parcelable.Creator {

    public WeatherCondition[] newArray2(int i)
    {
        return new WeatherCondition[i];
    }

    public WeatherCondition readFromParcel(Parcel parcel)
    {
        WeatherCondition weatherCondition = null;
        try {
            JSONObject json = new JSONObject(parcel.readString());
            weatherCondition = WeatherCondition.fromJson(json);
        } catch (Exception e) {
            Log.e("WeatherWidget.WeatherCondition", "error create weatherforecat", e);
        }
        return weatherCondition;
    }

    @Override
    public Object createFromParcel(Parcel p)
    {
        return readFromParcel(p);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newArray2(i);
    }
}
