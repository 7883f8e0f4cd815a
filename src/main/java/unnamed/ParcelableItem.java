package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Saved state of a SeekBarPreference: the bar's progress on top of the preference's own state.
 */
public class ParcelableItem extends Preference.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new ParcelableItemCreator();

    public int progress;

    public ParcelableItem(Parcel source) {
        super(source);
        progress = source.readInt();
    }

    public ParcelableItem(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(progress);
    }

}
