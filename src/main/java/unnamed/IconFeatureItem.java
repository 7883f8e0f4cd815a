/*
 * Feature item whose shown name follows a launcher preference: it returns one of two string ids
 * depending on isDragIconFreeTitleType.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.R;

public class IconFeatureItem extends FeatureItem {
    IconFeatureItem(Intent intent, int size) {
        super(intent, size);
    }

    @Override
    public int getDisplayNameResId(Context context) {
        return LauncherPreferences.isDragIconFreeTitleType(context) ? R.string.features_append_icon : R.string.features_free_icon;
    }
}
