package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's choice for one package, as the cleaner service takes it: 0 keeps the package's
 * processes running, 1 lets them be cleared.
 */
public class ProcessSelection implements Parcelable {
	public String packageName;
	public int userSelection;

	public static final Parcelable.Creator<ProcessSelection> CREATOR = new Parcelable.Creator<ProcessSelection>() {
		@Override
		public ProcessSelection createFromParcel(Parcel in) {
			ProcessSelection selection = new ProcessSelection();
			selection.packageName = in.readString();
			selection.userSelection = in.readInt();
			return selection;
		}

		@Override
		public ProcessSelection[] newArray(int size) {
			return new ProcessSelection[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(packageName);
		out.writeInt(userSelection);
	}
}
