/*
 * Carries one garbage entry's package name, label, size and path across a Parcel. writeFields and
 * readFromParcel must keep the same order (string, string, long, string), or fields land in the
 * wrong members. CREATOR rebuilds instances through GarbageInfoCreator, which calls the
 * package-private Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 封装有关垃圾信息。
 * 
 */
public final class GarbageInfo implements Parcelable  {
  
  public String packageName;
  public String label;
  /**
   * Starts at 0 so an entry built with the empty constructor reports no size.
   */
  public long size = 0;
  public String path;
  
  public GarbageInfo() {
  }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}

	GarbageInfo(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Reads in the exact order writeFields wrote; it also lets an existing object be refilled from
	 * a Parcel.
	 */
	public void readFromParcel(Parcel in) {
		packageName = in.readString();
		label = in.readString();
		size = in.readLong();
		path = in.readString();
	}

	public static final Creator<GarbageInfo> CREATOR = new GarbageInfoCreator();
	
	public void writeFields(Parcel parcel) {
		parcel.writeString(packageName);
		parcel.writeString(label);
		parcel.writeLong(size);
		parcel.writeString(path);
	}
	
	@Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        
        result.append("Garbage [");
        result.append("packageName=");
        result.append(packageName);
        result.append(", label=");
        result.append(label);
        result.append(", size=");
        result.append(size);
        result.append(", path=");
        result.append(path);
        result.append(']');
        
        return result.toString();
    }

}
