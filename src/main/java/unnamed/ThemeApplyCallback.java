/*
 * Reacts to a result code on the theme detail screen, but only while the activity is not
 * finishing. Code 0 applies the current theme at once. Code -4 or 1 shows an applying progress
 * dialog and starts downloading the current theme, with results posted to the activity's
 * resultHandler.
 */
package unnamed;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeApplyCallback implements ThemeProgressListener
{
    final ThemeDetailActivity activity;
    
    public ThemeApplyCallback(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFontChanged(final int n, final String s) {
        if (!ThemeDetailActivity.getThisActivity(this.activity).isFinishing()) {
            if (n == 0) {
                ThemeDetailActivity.applyCurrentTheme(this.activity);
            }
            else if (n == -4 || n == 1) {
                this.activity.progressDialog = DialogUtils.showProgressDialog(this.activity, "", this.activity.getResources().getString(R.string.theme_detail_applying_message), true, false);
                ThemeUtils2.downloadTheme(this.activity.getBaseContext(), ThemeDetailActivity.getCurrentTheme(this.activity).getName(), this.activity.resultHandler, false);
            }
            else if (s != null && !s.equals("")) {}
        }
    }
}
