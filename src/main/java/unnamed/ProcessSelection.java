package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rule for the mobile safe's cleaner: a package and the user's choice for it (0 keep it running, 1 let it be cleaned).
 */
public class ProcessSelection implements Parcelable {

    public String packageName;
    public int userSelection;

    public ProcessSelection() {
    }

    ProcessSelection(Parcel in) {
        packageName = in.readString();
        userSelection = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(userSelection);
    }

    public static final Creator<ProcessSelection> CREATOR = new Creator<ProcessSelection>() {
        @Override
        public ProcessSelection createFromParcel(Parcel in) {
            return new ProcessSelection(in);
        }

        @Override
        public ProcessSelection[] newArray(int size) {
            return new ProcessSelection[size];
        }
    };

}
