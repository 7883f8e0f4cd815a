/*
 * Rebuilds AirQuality objects on the Android parcel path by reading one string from the parcel,
 * parsing it as JSON and handing it to AirQuality.fromJson.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

final class AirQualityCreator implements Parcelable.Creator<AirQuality> {

  @Override
  public AirQuality createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public AirQuality[] newArray(int size) {
    return createArray(size);
  }

  public AirQuality[] createArray(int size) {
    return new AirQuality[size];
  }

  /**
   * Any failure, including unparsable JSON, is logged and yields null instead of propagating.
   */
  public AirQuality readFromParcel(Parcel parcel) {
    AirQuality currentWeather = null;
    try {
      currentWeather = AirQuality.fromJson(new JSONObject(parcel.readString()));
    } catch (Exception e) {
      Log.e("WeatherWidget.AirQuality", "error create airQuality", e);
    }
    return currentWeather;
  }

}
