/*
 * Handles taps on the text-size options of the icon text-size settings activity. Each matching
 * option updates the big and small checkmarks and stores a size through IconRenderer.setTextSize.
 * It then returns RESULT_OK and closes the activity. Big stores 16 dp converted to pixels, default
 * stores 15 dp converted to pixels, and small stores -1 instead of a pixel value. A view that
 * matches no option does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsIconTextSizeActivity;

public class IconTextSizeOptionClickListener implements View.OnClickListener
{
    final IconViewSettingsIconTextSizeActivity    activity;

    public IconTextSizeOptionClickListener(IconViewSettingsIconTextSizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (v == IconViewSettingsIconTextSizeActivity.getBigOption(this.activity))
        {
            IconViewSettingsIconTextSizeActivity.getBigCheck(activity).setChecked(true);
            IconViewSettingsIconTextSizeActivity.getSmallCheck(activity).setChecked(false);
            IconRenderer.setTextSize(activity, DrawUtils.dpToPx(activity, 16.0F));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else if (v == IconViewSettingsIconTextSizeActivity.getDefaultOption(activity))
        {
            // The default option has no checkmark of its own here, so both shown checks are
            // cleared.
            IconViewSettingsIconTextSizeActivity.getBigCheck(activity).setChecked(false);
            IconViewSettingsIconTextSizeActivity.getSmallCheck(activity).setChecked(false);
            IconRenderer.setTextSize(activity, DrawUtils.dpToPx(activity, 15.0F));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else
        {
            if (v == IconViewSettingsIconTextSizeActivity.getSmallOption(activity))
            {
                IconViewSettingsIconTextSizeActivity.getBigCheck(activity).setChecked(false);
                IconViewSettingsIconTextSizeActivity.getSmallCheck(activity).setChecked(true);
                // -1 is not a pixel size like the other two options; it is passed as is to
                // IconRenderer.
                IconRenderer.setTextSize(activity, -1);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
        }
    }
}
