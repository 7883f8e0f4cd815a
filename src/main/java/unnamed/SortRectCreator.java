package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SortRect. Fields are read in the order writeToParcel writes them: left, top,
 * right, bottom.
 */
final class SortRectCreator implements Parcelable.Creator {
	/**
	 * Create an instance of the Parcelable class stored in the Parcel.
	 * 
	 * @param source
	 *            The Parcel containing the previously written Parcelable
	 *            object.
	 * @return Returns a new instance of the Parcelable class.
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		return createRect(source);
	}

	/**
	 * Create a new array of the Parcelable class.
	 * 
	 * @param size
	 *            Size of the array.
	 * @return Returns an array of the Parcelable class, with every entry
	 *         initialized to null.
	 */
	@Override
	public Object[] newArray(int size) {
		return createRectArray(size);
	}

	public SortRect createRect(Parcel in) {
		SortRect r = new SortRect();
		r.readFromParcel(in);
		return r;
	}

	/**
	 * Array entries start as null.
	 */
	public SortRect[] createRectArray(int size) {
		return new SortRect[size];
	}
}
