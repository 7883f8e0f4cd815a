/*
 * Recreates PackageTheme objects from a Parcel for PackageTheme.CREATOR, with the untyped
 * Parcelable.Creator methods forwarding to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class PackageThemeCreator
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

        public SourceBackedTheme create(Parcel parcel)
        {
            return new PackageTheme(parcel);
        }

        public PackageTheme[] createArray(int size)
        {
            return new PackageTheme[size];
        }
    }
