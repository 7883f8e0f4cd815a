/*
 * One calendar day of weather, split into entries per period. In JSON it is a yyyy-MM-dd date plus
 * an info object keyed by period name. Lookups by hour try the period covering that hour, then,
 * unless skip is set, the periods two hours before and after; the first stored entry is the
 * fallback. merge adds periods from another object of the same day that this one lacks.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDay {

	private Date date;
	private List<PeriodWeather> infos;

	public WeatherDay(){
		infos=new ArrayList<PeriodWeather>();
	}

	public Date getDate(){
		return date;
	}

	public PeriodWeather getInfoNow(boolean skip) {
		Time t = new Time();
		t.setToNow();
		return getInfoAt(t.hour, skip);
	}

	public PeriodWeather getInfoAt(int hour, boolean skip){
		List<DayPeriod> periods = getCandidatePeriods(hour, skip);
		// Candidates are tried in order and the first with a stored entry wins. For example, hour
		// 7 without skip gives DAWN, then DAWN again from hour 5 (dropped as a duplicate), then
		// DAY from hour 9.
		for(DayPeriod period:periods){
			for(int i=0;i<infos.size();i++){
				PeriodWeather info = infos.get(i);
				if(period == info.getPeriod()){
					return info;
				}
			}
		}
		// No candidate matched, so the first stored entry is used. For example, at hour 10 with
		// only NIGHT stored this returns NIGHT; an empty day gives null.
		return infos.size()>0 ? infos.get(0) :null;
	}

	private List<DayPeriod> getCandidatePeriods(int hour,boolean skip){
		List<DayPeriod> periods=new ArrayList<DayPeriod>();
		// An hour outside 0..23 gives null, which is added as a candidate and matches no parsed
		// entry.
		DayPeriod p = DayPeriod.fromHour(hour);
		periods.add( p );
		if(! skip){
			// Clamping keeps the neighbours inside 0..23, so hour 1 also checks hour 0 and hour 22
			// also checks hour 23.
			p = DayPeriod.fromHour( Math.max(hour - 2, 0) );
			if(!periods.contains(p))periods.add(p);
			p = DayPeriod.fromHour( Math.min(hour + 2, 23) );
			if(!periods.contains(p))periods.add(p);
		}
		return periods;
	}

	public static WeatherDay fromJson(JSONObject json) throws ParseException,JSONException{
		WeatherDay day = new WeatherDay();
		String d = json.optString("date");
		// A missing date or info object rejects the whole day with null, while unknown period keys
		// are only skipped.
		if(TextUtils.isEmpty(d)) return null;
		day.date = new SimpleDateFormat("yyyy-MM-dd").parse(d);

		JSONObject info = json.optJSONObject("info");
		if(info == null) return null;

		Iterator<String> ks = info.keys();
		String key;
		JSONArray array;
		PeriodWeather pw ;
		while(ks.hasNext()){
			key = ks.next();
			// getJSONArray throws when a value is not an array, so one such entry fails the whole
			// parse.
			array = info.getJSONArray(key);
			if(array == null) continue;
			pw = PeriodWeather.parse( key , array );
			if(pw!=null) day.infos.add( pw );
		}
		return day;
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("date",new SimpleDateFormat("yyyy-MM-dd").format(this.date) );

		JSONObject infoObj = new JSONObject();
		for(PeriodWeather pw :infos ) pw.toJson(infoObj);
		json.put("info",infoObj);
		return json;
	}

	public PeriodWeather getInfoFor(boolean skip, int hour, boolean skip2) {
		// When the first flag is false the hour is fixed at noon, which falls in DAY.
		int h = skip? hour : 12;
		return getInfoAt(h, skip2);
	}

	public static int imageIdOf(PeriodWeather info) {
		return info!=null? info.getImageId() : -1;
	}

	public static String windPowerOf(PeriodWeather info) {
		return info!=null? info.getWindPower() : null;
	}

	public static String windDirectionOf(PeriodWeather info) {
		return info!=null? info.getWindDirection() : null;
	}

	public int[] getTemperatureRange() {
		int minT=Integer.MAX_VALUE;
		int maxT=Integer.MIN_VALUE;
		for(PeriodWeather p : infos){
			minT = Math.min(minT, p.temperature );
			maxT = Math.max(maxT, p.temperature );
		}
		// minT keeps its start value only when there are no entries; for temperatures 3, 9 and 5
		// the result is {3, 9}.
		if(minT==Integer.MAX_VALUE)return null;
		return new int[] {minT,maxT};
	}

	public boolean isToday() {
		return AppUtils.daysBetween( new Date(), getDate() ) == 0;
	}

	public void merge(WeatherDay weatherDay2) {
		// Entries from another day are ignored; for a period both objects have, this object's
		// entry is kept.
		if(AppUtils.daysBetween(this.date, weatherDay2.getDate()) == 0){
			for(PeriodWeather pw:weatherDay2.infos){
				boolean exist = false;
				for(PeriodWeather opw:infos){
					if( opw.getPeriod() == pw.getPeriod() ){
						exist=true;
						break;
					}
				}
				if(!exist) this.infos.add(pw);
			}
		}
	}

}
