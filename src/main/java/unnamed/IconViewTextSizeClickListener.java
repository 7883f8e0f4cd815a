package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsActivity;
import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsIconTextSizeActivity;

/**
 * Opens the icon text-size settings screen for a result. Request code 6 lets the owning activity
 * tell this result apart from the icon-size screen, which uses 5. Returning false does not mark
 * the click as handled by this listener.
 */
public class IconViewTextSizeClickListener implements Preference.OnPreferenceClickListener
{
    final IconViewSettingsActivity    activity;

    public IconViewTextSizeClickListener(IconViewSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(
                activity,
                IconViewSettingsIconTextSizeActivity.class);
        activity.startActivityForResult(intent, 6);
        return false;
    }
}
