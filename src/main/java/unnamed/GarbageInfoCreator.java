/*
 * Rebuilds GarbageInfo objects from a Parcel through its package-private constructor and allocates
 * typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class GarbageInfoCreator implements Parcelable.Creator<GarbageInfo> {

	@Override
	public GarbageInfo createFromParcel(Parcel source) {
		return new GarbageInfo(source);
	}

	@Override
	public GarbageInfo[] newArray(int size) {
		return new GarbageInfo[size];
	}

}
