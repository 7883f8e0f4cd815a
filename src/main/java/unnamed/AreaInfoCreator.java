/*
 * Parcelable creator for AreaInfo: createFromParcel reads the single string written by
 * AreaInfo.writeToParcel and parses it with AreaInfo.fromString, so a string with fewer than three
 * parts yields null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaInfoCreator implements Parcelable.Creator
{

	public AreaInfo[] newAreaArray(int i)
	{
		return new AreaInfo[i];
	}

	public AreaInfo readFromParcel(Parcel p)
	{
        return AreaInfo.fromString(p.readString());
	}

	@Override
	public Object createFromParcel(Parcel p)
	{
		return readFromParcel(p);
	}

	@Override
	public Object[] newArray(int i)
	{
		return newAreaArray(i);
	}
}
