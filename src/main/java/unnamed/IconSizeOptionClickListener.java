/*
 * Handles taps on the size options of the icon-size settings activity, reaching its views through
 * that activity's static accessors. The default and small options update the checkmarks, store an
 * icon size type through IconRenderer, return RESULT_OK and close the activity. The large option
 * leaves the activity open. It checks the large option, shows the extra option view and adds an OK
 * button. It then posts an IconSizeScrollRunnable that scrolls the content view 200 ms later. A
 * view that matches no option is ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsIconSizeActivity;

public class IconSizeOptionClickListener implements View.OnClickListener
{
    /**
     * This field is package-visible so that IconSizeScrollRunnable can reach the same activity.
     */
    final IconViewSettingsIconSizeActivity    activity;

    public IconSizeOptionClickListener(IconViewSettingsIconSizeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (v == IconViewSettingsIconSizeActivity.getDefaultOption(this.activity))
        {
            IconViewSettingsIconSizeActivity.getDefaultCheck(this.activity).setChecked(true);
            IconViewSettingsIconSizeActivity.getSmallCheck(this.activity).setChecked(false);
            // The default option stores the ICON_SIZE_TYPE_COMPACT constant, while the small
            // option stores the literal "0".
            IconRenderer.setIconSizeType(this.activity, IconRenderer.ICON_SIZE_TYPE_COMPACT);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else
        {
            if (v == IconViewSettingsIconSizeActivity.getSmallOption(this.activity))
            {
                IconViewSettingsIconSizeActivity.getDefaultCheck(this.activity).setChecked(false);
                IconViewSettingsIconSizeActivity.getSmallCheck(this.activity).setChecked(true);
                IconRenderer.setIconSizeType(this.activity, "0");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }

            if (v == IconViewSettingsIconSizeActivity.getLargeOption(this.activity))
            {
                IconViewSettingsIconSizeActivity.getDefaultCheck(this.activity).setChecked(false);
                IconViewSettingsIconSizeActivity.getSmallCheck(this.activity).setChecked(false);
                IconViewSettingsIconSizeActivity.getLargeCheck(this.activity).setChecked(true);
                IconViewSettingsIconSizeActivity.getExtraOption(this.activity).setVisibility(View.VISIBLE);
                // The extra option has just become visible, so the view is asked for a new layout
                // pass and a redraw.
                v.forceLayout();
                v.invalidate();
                IconViewSettingsIconSizeActivity.addButton(this.activity, 0,
                        this.activity.getString(R.string.ok));

                // The 200 ms delay runs the scroll after the view changes above, not within this
                // click.
                IconViewSettingsIconSizeActivity.getContentView(this.activity).postDelayed(
                        new IconSizeScrollRunnable(this), 200L);
            }
        }
    }
}
