/*
 * Click listener that finishes the given theme activity whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.activity.AbsThemeActivity;

public class ThemeCloseListener implements View.OnClickListener {
    
    final AbsThemeActivity activity;
    
    public ThemeCloseListener(AbsThemeActivity a) {
        activity = a;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
