/*
 * Holds a location's province, city and district and converts it to and from the text
 * "province;city;district". That text is also its whole Parcel form, which AreaInfoCreator reads
 * back through fromString. fromJson builds it from the nested "area" array of the weather JSON.
 * Equality compares only the district.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class AreaInfo implements Parcelable, Serializable {
	private String province;
	private String district;
	private String city;

    /**
     * The parameter order is province, city, district, which matches the string form and fromJson,
     * not the field declaration order.
     */
    public AreaInfo(String province, String city, String district) {
        super();
        this.province = province;
        this.district = district;
        this.city = city;
    }

	public String getProvince() {
		return province;
	}

	public String getDistrict() {
		return district;
	}

    public String getCity() {
        return city;
    }

	private static final long serialVersionUID = -5101928690435328823L;
	public static final Parcelable.Creator<AreaInfo> CREATOR = new AreaInfoCreator();

    /**
     * Needs at least three ";"-separated parts and ignores any extras. Null input or fewer parts
     * gives null. String.split drops trailing empty parts, so "A;B;" yields two items and
     * therefore null.
     */
    public static AreaInfo fromString(String value) {
        AreaInfo areaInfo = null;
        if (value != null) {
            String[] items = value.split(";");
            if (items.length >= 3) {
                areaInfo = new AreaInfo(items[0], items[1], items[2]);
            }
        }

        return areaInfo;
    }

    /**
     * Takes the province from element 2 index 0, the city from element 1 index 0 and the district
     * from element 2 index 1. A missing or non-array element throws JSONException.
     */
    public static AreaInfo fromJson(JSONArray areaJson) throws JSONException {
        return new AreaInfo(areaJson.getJSONArray(2).getString(0),
                areaJson.getJSONArray(1).getString(0), areaJson
                        .getJSONArray(2).getString(1));
    }

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Null fields are appended as the text "null", which fromString later reads back as that
        // literal text.
        builder.append(province).append(";");
        builder.append(city).append(";");
        builder.append(district);

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(toString());
    }

    /**
     * Two areas are equal when the argument's district is non-null and equals this district;
     * province and city are ignored.
     */
    @Override
	public boolean equals(Object o) {
		if (o instanceof AreaInfo
				&& ((AreaInfo) o).getDistrict() != null
				&& ((AreaInfo) o).getDistrict().equals(this.getDistrict())) {
			return true;
		} else {
			return false;
		}
	}
}
