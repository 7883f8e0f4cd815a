/*
 * Parcelable creator for ParcelableItem. The untyped Creator methods delegate to typed ones, which
 * build an item from the parcel or allocate an array of n null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public Object[] newArray(int n) {
        return newItemArray(n);
    }

    public ParcelableItem createItem(Parcel parcel) {
        return new ParcelableItem(parcel);
    }

    public ParcelableItem[] newItemArray(int n) {
        return new ParcelableItem[n];
    }
}
