/*
 * Carries a list of strings through a Parcel. writeToParcel writes the count and then each string,
 * and CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelableStringList implements Parcelable{
	
	private final List<String> items = new ArrayList<String>();
	
	public ParcelableStringList(List<String> items){
		// A null argument gives an empty list. Elements are copied in, so later changes to the
		// caller's list do not affect this one.
		if(items != null){
			for(String item : items){
				this.items.add(item);
			}
		}
	}
	
	public List<String> getItems(){
		// Returns the internal list itself, so a caller's edits change what writeToParcel later
		// writes.
		return items;
	}
	
	private ParcelableStringList(Parcel source){
		int length = source.readInt();
		for(int i = 0; i < length; i ++){
			items.add(source.readString());
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(items.size());
		for(String item : items){
			dest.writeString(item);
		}
	}
	
	public static final Parcelable.Creator<ParcelableStringList> CREATOR = new Parcelable.Creator<ParcelableStringList>() {

		@Override
		public ParcelableStringList createFromParcel(Parcel source) {
			return new ParcelableStringList(source);
		}

		@Override
		public ParcelableStringList[] newArray(int size) {
			return new ParcelableStringList[size];
		}
		
	};

}
