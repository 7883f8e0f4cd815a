/*
 * Closes the icon view settings activity it was built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsActivity;

public class IconViewCloseListener implements View.OnClickListener
{
    final IconViewSettingsActivity activity;

    public IconViewCloseListener(IconViewSettingsActivity activity_)
    {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
