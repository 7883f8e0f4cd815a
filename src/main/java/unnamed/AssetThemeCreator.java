/*
 * Recreates AssetTheme objects from a Parcel for AssetTheme.CREATOR, with the untyped
 * Parcelable.Creator methods forwarding to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class AssetThemeCreator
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

        public AssetTheme create(Parcel parcel)
        {
            return new AssetTheme(parcel);
        }

        public AssetTheme[] createArray(int size)
        {
            return new AssetTheme[size];
        }
    }
