/*
 * Button handler for the SD-card-missing dialog raised by ThemeDetailHandler. It closes the
 * dialog, then finishes the theme detail activity that the handler belongs to.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

class SdCardMissingListener implements DialogInterface.OnClickListener
{
    final ThemeDetailHandler owner;
    
    SdCardMissingListener(final ThemeDetailHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        ThemeDetailActivity.getThisActivity(this.owner.activity).finish();
    }
}
