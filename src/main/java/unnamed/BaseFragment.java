package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the store's tab pages.
 */
public class BaseFragment extends Fragment {

    public static BaseFragment instantiate(Context context, String className, Bundle args) {
        return (BaseFragment) Fragment.instantiate(context, className, args);
    }

}
