/*
 * Back button handler for a theme tab screen: any click finishes the activity.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.AbsThemeTabActivity;

public class ThemeTabBackClickListener implements View.OnClickListener
{
    final AbsThemeTabActivity activity;
    
    public ThemeTabBackClickListener(final AbsThemeTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
