/*
 * Feature item whose label follows the home-screen lock preference: the unlock-layout text while
 * the screen is locked, the lock-layout text otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.R;

public class LayoutFeatureItem extends FeatureItem {

    LayoutFeatureItem(Intent intent, int size) {
        super(intent, size);
    }

    @Override
    public int getDisplayNameResId(Context context) {
        return LauncherPreferences.isLockHomeScreen(context)
                ? R.string.features_widget_unlock_layout
                : R.string.features_widget_lock_layout;
    }

}
