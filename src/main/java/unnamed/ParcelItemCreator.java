/*
 * Rebuilds ParcelItem objects from a Parcel for the Parcelable machinery, reading the serializable
 * key first and then the widget id as a long; this order must match the order in which the fields
 * were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelItemCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel source) {
                return readItem(source);
        }

        @Override
        public Object[] newArray(int size) {
                return newItemArray(size);

        }

        public ParcelItem readItem(Parcel in) {
                ParcelItem item = new ParcelItem();
                item.key = in.readSerializable();
                item.appWidgetId = in.readLong();
                return item;
        }

        public ParcelItem[] newItemArray(int size) {
                return new ParcelItem[size];
        }

}
