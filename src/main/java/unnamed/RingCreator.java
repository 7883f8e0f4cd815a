/*
 * Rebuilds Ring objects for Ring.CREATOR, reading fields into a fresh Ring in the order
 * Ring.writeToParcel writes them. Fields absent from the parcel keep their constructor defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class RingCreator implements Parcelable.Creator<Ring> {

	
	public Ring createFromParcel(Parcel parcel) {
		 
		return readRing(parcel);
	}

	
	public Ring[] newArray(int size) {
		return newRingArray(size);
	}

	public Ring readRing(Parcel parcel) {
		Ring ring = new Ring();

		ring.id = parcel.readString();
		ring.title = parcel.readString();
		ring.size = parcel.readLong();
		ring.downloadPath = parcel.readString();
		ring.downloadCount = parcel.readLong();

		// These are read as ints to match the writeInt calls.
		ring.ringTime = parcel.readInt();
    	ring.playTime = parcel.readInt();
		ring.auditionUrl = parcel.readString();
		ring.author = parcel.readString();
		ring.format= parcel.readString();
		ring.tag = parcel.readString();
		return ring;
	}

	public Ring[] newRingArray(int size) {
		 
		return new Ring[size];
	}

}
