package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running process as the mobile safe's cleaner lists it: its package and memory use in bytes.
 */
public class ProcessDetail implements Parcelable {

    public String packageName;
    public long memory;

    public ProcessDetail() {
    }

    ProcessDetail(Parcel in) {
        packageName = in.readString();
        memory = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(memory);
    }

    public static final Creator<ProcessDetail> CREATOR = new Creator<ProcessDetail>() {
        @Override
        public ProcessDetail createFromParcel(Parcel in) {
            return new ProcessDetail(in);
        }

        @Override
        public ProcessDetail[] newArray(int size) {
            return new ProcessDetail[size];
        }
    };
}
