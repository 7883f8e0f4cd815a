/*
 * Holds the theme detail activity and a UserInfo item, both captured when the confirmation dialog
 * is built, so a later button press can start a download for that item.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeApplyConfirmListener implements DialogInterface.OnClickListener
{
    final ThemeDetailActivity activity;
    /**
     * Passed unchanged to startThemeDownload on confirm.
     */
    final UserInfo item;
    
    public ThemeApplyConfirmListener(final ThemeDetailActivity activity, final UserInfo item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The positive button starts the download; any other button only dismisses the dialog.
        if (n == DialogInterface.BUTTON_POSITIVE) {
            ThemeDetailActivity.startThemeDownload(this.activity, this.item);
        }
        else {
            dialogInterface.dismiss();
        }
    }
}
