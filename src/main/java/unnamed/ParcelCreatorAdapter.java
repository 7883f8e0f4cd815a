package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that delegates to a creator taking a class loader.
 * 
 * @param <T>
 *            Parcelable object type
 */
class ParcelCreatorAdapter<T> implements Parcelable.Creator<T> {
    /**
     * Creator.
     */
    final ClassLoaderCreator<T> delegate;

    /**
     * Construct.
     * 
     * @param d Parcelable creator
     */
    public ParcelCreatorAdapter(ClassLoaderCreator<T> d) {
        this.delegate = d;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return delegate.createFromParcel(source, null);
    }

    @Override
    public T[] newArray(int size) {
        return delegate.newArray(size);
    }
}
