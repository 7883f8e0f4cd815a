package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A process the mobile safe's cleaner is asked to clear, named by its package.
 */
public class ProcessBrief implements Parcelable {

    public String packageName;

    public ProcessBrief() {
    }

    ProcessBrief(Parcel in) {
        packageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }

    public static final Creator<ProcessBrief> CREATOR = new Creator<ProcessBrief>() {
        @Override
        public ProcessBrief createFromParcel(Parcel in) {
            return new ProcessBrief(in);
        }

        @Override
        public ProcessBrief[] newArray(int size) {
            return new ProcessBrief[size];
        }
    };
}
