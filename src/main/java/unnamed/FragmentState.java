/*
 * Parcelable snapshot of a BaseFragment's identity, arguments and saved state, used to rebuild the
 * fragment. One constructor copies fields from a live fragment, and the Parcel constructor reads
 * them back in the order writeToParcel writes them. instantiate creates the fragment by class
 * name, applies the stored fields and caches it, so later calls return the same instance.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

final class FragmentState implements Parcelable {

    final String className;

    final int index;

    final boolean fromLayout;

    final int fragmentId;

    final int containerId;

    final String tag;

    final boolean retainInstance;

    final boolean detached;

    final Bundle arguments;

    /**
     * The only non-final field. The fragment constructor leaves it null, and it is filled from a
     * parcel.
     */
    Bundle savedState;

    /**
     * Once set, instantiate returns this instance and ignores its activity argument.
     */
    BaseFragment fragmentInstance;

    public FragmentState(BaseFragment fragment) {
        className = fragment.getClass().getName();
        index = fragment.mIndex;
        fromLayout = fragment.mFromLayout;
        containerId = fragment.mContainerId;
        fragmentId = fragment.mFragmentId;
        tag = fragment.mTag;
        retainInstance = fragment.mRetainInstance;
        detached = fragment.mDetached;
        arguments = fragment.mArguments;
    }

    /**
     * The read order must match writeToParcel exactly. Booleans travel as ints, with any nonzero
     * value meaning true.
     */
    public FragmentState(Parcel in) {
        className = in.readString();
        index = in.readInt();
        fromLayout = in.readInt() != 0;
        containerId = in.readInt();
        fragmentId = in.readInt();
        tag = in.readString();
        retainInstance = in.readInt() != 0;
        detached = in.readInt() != 0;
        arguments = in.readBundle();
        savedState = in.readBundle();
    }

    public BaseFragment instantiate(FragmentActivity activity) {
        if (fragmentInstance != null) {
            return fragmentInstance;
        }

        // Bundles need the app's class loader to unparcel the app's own Parcelable values.
        if (arguments != null) arguments.setClassLoader(activity.getClassLoader());

        fragmentInstance = BaseFragment.instantiate(activity, className, arguments);

        if (savedState != null) {
            savedState.setClassLoader(activity.getClassLoader());
            fragmentInstance.mSavedFragmentState = savedState;
        }

        fragmentInstance.setIndex(index);
        fragmentInstance.mFromLayout = fromLayout;
        // Marks the fragment as rebuilt from saved state rather than newly created.
        fragmentInstance.mRestored = true;
        fragmentInstance.mContainerId = containerId;
        fragmentInstance.mFragmentId = fragmentId;
        fragmentInstance.mTag = tag;
        fragmentInstance.mRetainInstance = retainInstance;
        fragmentInstance.mDetached = detached;
        // Attaches the new fragment to the activity's fragment manager.
        fragmentInstance.mFragmentManager = activity.fragments;

        if (BackgroundLoader.debugEnabled) Log.v(
                "FragmentManager", "Instantiated fragment " + fragmentInstance);

        return fragmentInstance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(containerId);
        dest.writeInt(fragmentId);
        dest.writeString(tag);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(detached ? 1 : 0);
        // A null bundle is written as a marker that readBundle turns back into null.
        dest.writeBundle(arguments);
        dest.writeBundle(savedState);
    }

    /**
     * Parcelable requires a public static CREATOR field with exactly this name.
     */
    public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();
}
