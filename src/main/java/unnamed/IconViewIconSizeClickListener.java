package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsActivity;
import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsIconSizeActivity;

/**
 * Opens the icon-size settings screen for a result. Request code 5 lets the owning activity tell
 * this result apart from the text-size screen, which uses 6. Returning false does not mark the
 * click as handled by this listener.
 */
public class IconViewIconSizeClickListener implements Preference.OnPreferenceClickListener
{
    final IconViewSettingsActivity    activity;
    
    public IconViewIconSizeClickListener(IconViewSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(
                activity,
                IconViewSettingsIconSizeActivity.class);
        
        activity.startActivityForResult(intent, 5);
        
        return false;
    }
}
