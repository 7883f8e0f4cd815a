/*
 * Recreates ZipTheme objects from a Parcel for ZipTheme.CREATOR, with the untyped
 * Parcelable.Creator methods forwarding to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ZipThemeCreator
        implements Parcelable.Creator
    {
        public Object createFromParcel(Parcel parcel)
        {
            return create(parcel);
        }

        public Object[] newArray(int size)
        {
            return createArray(size);
        }

        public ZipTheme create(Parcel parcel)
        {
            return new ZipTheme(parcel);
        }

        public ZipTheme[] createArray(int size)
        {
            return new ZipTheme[size];
        }
    }
