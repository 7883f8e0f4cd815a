/*
 * Splits the day into three inclusive hour ranges, 0-7, 8-17 and 18-23, and finds the range
 * covering a given hour.
 */
package unnamed;

public enum DayPeriod {
	DAWN	(  0,  7),
	DAY		(  8,  17),
	NIGHT	(  18, 23);

	int startHour=0;
	int endHour=0;

	DayPeriod(int s,int e){
		this.startHour=s;
		this.endHour=e;
	}

	public static DayPeriod fromHour(int hour){
		for(DayPeriod p:values()){
			if(p.covers(hour))
				return p;
		}
		// Reached only for hours outside 0..23.
		return null;
	};

	public boolean covers(int hour){
		if(hour>=24 || hour<0)return false;
		if(startHour<endHour)return startHour<=hour && endHour>=hour;
		return startHour<=hour || endHour>=hour;
	}
}
