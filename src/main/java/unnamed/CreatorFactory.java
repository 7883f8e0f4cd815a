/*
 * Wraps a CreatorCallbacks object in a ParcelCreatorAdapter so it serves as a Parcelable.Creator.
 */
package unnamed;

import android.os.Parcelable;

public class CreatorFactory {

    public static <T> Parcelable.Creator<T> createCreator(CreatorCallbacks<T> creator) {
        return new ParcelCreatorAdapter<T>(creator);
    }

}
