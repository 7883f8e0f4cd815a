/*
 * Holds one day's life indexes keyed by type, parsed from
 * {"date":"yyyy-MM-dd","info":{type:[level,description]}} and written back in the same shape.
 * WeatherCondition keeps a list of these and picks the entry for a given day through isOnDate.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyLifeIndex {
	private Date date;
	private Map<String, LifeIndex> indexes = new HashMap<String, LifeIndex>();

	public Date getDate() {
		return date;
	}
	
	/**
	 * Returns null when json is null, the date is empty or "info" is absent. Types whose
	 * LifeIndex.fromJson returns null, meaning an empty array, are skipped. A non-array value
	 * under any key throws JSONException and fails the whole parse.
	 */
	public static DailyLifeIndex fromJson(JSONObject json)
			throws ParseException, JSONException {
		DailyLifeIndex index = new DailyLifeIndex();
		if (json != null) {
			String dateString = json.optString("date");
			if (!TextUtils.isEmpty(dateString)) {
				index.date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
				JSONObject info = json.optJSONObject("info");
				if (info != null) {
					Iterator<?> keys = info.keys();
					while(keys.hasNext()) {
						String key = keys.next().toString();
						if (info.getJSONArray(key)!= null) {
							LifeIndex lifeIndex = LifeIndex.fromJson(key, info.getJSONArray(key));
							if (null != lifeIndex) {
								index.indexes.put(lifeIndex.getType(), lifeIndex);
							}
						}
					}
					
					return index;
				} 
			}
		}
		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Only the day is written, so any time of day in date is dropped.
		json.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date));
		JSONObject info = new JSONObject();
		for (LifeIndex item : indexes.values()) {
			info.put(item.getType(), item.toJson());
		}
		
		json.put("info", info);
		return json;
	}

	/**
	 * Compares by local calendar day, so the argument order does not change the == 0 result.
	 */
	public boolean isOnDate(Date date) {
		return AppUtils.daysBetween(date, getDate()) == 0;
	}
}
