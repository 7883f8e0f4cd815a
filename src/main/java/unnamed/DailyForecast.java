/*
 * Holds one day of forecast data: a date, low and high temperature strings, an icon id and wind
 * details. It round-trips through a flat JSON object with the same keys in both directions. The
 * temperature getters pass non-empty strings through WeatherUtils.localize.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyForecast {

    private String highTemperature;
    private String lowTemperature;
    private Date date;
    private int imageId;
    private String windDirection;
    private String windPower;

    public Date getDate() {
        return date;
    }

    public String getHighTemperature(){
        // Empty or null strings are returned unchanged, so localize only ever sees actual text.
        return TextUtils.isEmpty(highTemperature)? highTemperature : WeatherUtils.localize(highTemperature);
    }

    public String getLowTemperature(){
        return TextUtils.isEmpty(lowTemperature)? lowTemperature : WeatherUtils.localize(lowTemperature);
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Note the parameter order: low comes before max, while the assignments set high first.
     */
    public DailyForecast(Date date,String low,String max,Integer imageId,String windDirection,String windPower){
        this.date = date;
        this.highTemperature = max;
        this.lowTemperature  = low;
        this.imageId  = imageId;
        this.windDirection = windDirection;
        this.windPower     = windPower;
    }

    public static DailyForecast fromJson(JSONObject jo) throws JSONException{
        // Only date is required and is read as epoch milliseconds; a missing date throws
        // JSONException. Absent strings become empty, and a missing imageId becomes -1.
        DailyForecast df = new DailyForecast(
                new Date(jo.getLong("date"))
                ,jo.optString("lowTemperature","")
                ,jo.optString("highTemperature","")
                ,jo.optInt("imageId", -1)
                ,jo.optString("windDirection","")
                ,jo.optString("windPower","")
                );
        return df;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject jo = new JSONObject();
        // putOpt skips null values, so a null wind field is left out and reads back as empty; date
        // must be non-null or getTime throws.
        jo.putOpt("date", this.date.getTime() );
        jo.putOpt("lowTemperature",this.lowTemperature );
        jo.putOpt("highTemperature" ,this.highTemperature );
        jo.putOpt("imageId", this.imageId );
        jo.putOpt("windDirection",this.windDirection );
        jo.putOpt("windPower",this.windPower );
        return jo;
    }
}
