package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current widget the launcher service returns across its binder. Written only with what the
 * service classes call (the parcel round trip); the theme part holds the fields.
 */
public class ThemeInfo extends UserInfo implements Parcelable {

    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(Parcel in) {
            return new ThemeInfo();
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
