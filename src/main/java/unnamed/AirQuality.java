/*
 * Holds one air-quality reading (level, value, quality text, color and two optional times) and
 * converts it to and from a JSONObject. fromJson and toJson use the same keys and carry times as
 * epoch milliseconds, so the output of toJson can be read back by fromJson. The Parcelable creator
 * rebuilds instances by passing a JSON string from the parcel to fromJson. getEffectiveTime and
 * matchesDate both prefer updateTime and fall back to timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQuality implements Parcelable, Serializable {
  private static final long serialVersionUID = 7301555513683341741L;

  /**
   * Set by fromJson only when the JSON carries a value other than -1 for its key; otherwise it
   * stays null.
   */
  private Date timestamp;
  private Date updateTime;
  
  /**
   * fromJson leaves this at -1 when the key is missing or not numeric; getColor uses it to decide
   * whether a color is exposed.
   */
  private int level;
  private int value;
  private String quality;
  private String color;
  
  public static final Parcelable.Creator<AirQuality> CREATOR = new AirQualityCreator();

  public static AirQuality fromJson(JSONObject jsonObject) {
    // A null or empty object yields null rather than an instance holding defaults.
    if(jsonObject == null || jsonObject.length() == 0) {
      return null;
    }
    
    AirQuality airQuality = new AirQuality();
    airQuality.level = jsonObject.optInt("level", -1);
    airQuality.value = jsonObject.optInt("value", -1);
    // optString turns a missing key into the empty string, not null.
    airQuality.quality = jsonObject.optString("quality");
    airQuality.color = jsonObject.optString("color");
    
    // -1 doubles as the absent marker, so a stored time of exactly -1 ms is also dropped.
    long time = jsonObject.optLong("timestamp", -1);
    if(time != -1) {
      airQuality.timestamp = new Date(time);
    }
    
    time = jsonObject.optLong("updateTime", -1);
    if(time != -1) {
      airQuality.updateTime = new Date(time);
    }
    
    return airQuality;
  }
  
  public JSONObject toJson() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("level", level);
    jsonObject.put("value", value);
    jsonObject.put("quality", quality);
    jsonObject.put("color", color);
    
    // Null times are left out, so a round trip through fromJson keeps them null.
    if(timestamp != null) {
      jsonObject.put("timestamp", timestamp.getTime());
    }
    if(updateTime != null) {
      jsonObject.put("updateTime", updateTime.getTime());
    }
    
    return jsonObject;
  }
  
  /**
   * Returns true only when AppUtils.daysBetween reports 0 between the given date and updateTime,
   * or timestamp when updateTime is null.
   */
  public boolean matchesDate(Date date) {
    boolean matched = true;
    if(updateTime != null) {
      if(AppUtils.daysBetween(date, updateTime) != 0) {
        matched = false;
      }
    } else {
      if(AppUtils.daysBetween(date, timestamp) != 0) {
        matched = false;
      }
    }
    return matched;
  }
  
  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();
    s.append("timestamp:" + timestamp).append("\n");
    s.append("updateTime:" + updateTime).append("\n");
    s.append("level:" + level).append("\n");
    s.append("value:" + value).append("\n");
    s.append("quality:" + quality).append("\n");
    s.append("color:" + color).append("\n");
    return s.toString();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
  
  public Date getEffectiveTime() {
    return updateTime != null ? updateTime : timestamp;
  }

  public int getValue() {
    return value;
  }
  
  public String getQuality() {
    return quality;
  }
  
  public String getColor() {
    // Levels up to 2, including the -1 default, yield null, so a color is returned only for level
    // 3 and above.
    if(level <= 2) {
      return null;
    }
    return color;
  }
}
