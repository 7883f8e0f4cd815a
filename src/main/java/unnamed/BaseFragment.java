package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the tab pages of the theme and wallpaper screens; tab adapters create their pages
 * through instantiate.
 */
public class BaseFragment extends Fragment {

    public static BaseFragment instantiate(Context context, String fname, Bundle args) {
        return (BaseFragment) Fragment.instantiate(context, fname, args);
    }
}
