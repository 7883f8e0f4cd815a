/*
 * Dialog button handler on the theme detail screen. It dismisses the dialog only when which is -1,
 * the value of DialogInterface.BUTTON_POSITIVE; any other button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeValidateFailDismissListener implements DialogInterface.OnClickListener
{
    final ThemeDetailActivity activity;
    
    public ThemeValidateFailDismissListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == -1) {
            dialogInterface.dismiss();
        }
    }
}
