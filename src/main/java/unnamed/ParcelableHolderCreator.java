/*
 * Parcel creator for PagerDataHolder that also takes a class loader. The interface methods
 * delegate to typed helpers, which build one holder from the parcel or an empty array of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;

class ParcelableHolderCreator implements ParcelCreatorCallbacks {
    @Override
    public Object createFromParcel(final Parcel in, final ClassLoader loader) {

        return createHolder(in, loader);
    }

    @Override
    public Object[] newArray(final int size) {

        return newHolderArray(size);
    }

    public PagerDataHolder createHolder(final Parcel in, final ClassLoader loader) {

        return new PagerDataHolder(in, loader);
    }

    public PagerDataHolder[] newHolderArray(final int size) {

        return new PagerDataHolder[size];
    }
}
