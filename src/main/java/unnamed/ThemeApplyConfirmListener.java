package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeApplyConfirmListener implements DialogInterface.OnClickListener
{
    final ThemeDetailActivity activity;
    final UserInfo item;
    
    public ThemeApplyConfirmListener(final ThemeDetailActivity activity, final UserInfo item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // -1 is DialogInterface.BUTTON_POSITIVE and starts the download; any other button only
        // dismisses the dialog.
        if (n == -1) {
            ThemeDetailActivity.startThemeDownload(this.activity, this.item);
        }
        else {
            dialogInterface.dismiss();
        }
    }
}
