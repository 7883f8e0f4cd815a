/*
 * Turns Handler messages into UI on the theme detail screen and drops any that arrive while the
 * activity is finishing. Only what code 2 is acted on: it builds a missing-SD-card dialog that the
 * back key cannot cancel. The dialog's OK button finishes the screen through
 * SdCardMissingListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailHandler extends Handler
{
    final ThemeDetailActivity activity;
    
    public ThemeDetailHandler(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        if (!this.activity.isFinishing()) {
            switch (message.what) {
                case 2: {
                    DialogUtils.createDialog(ThemeDetailActivity.getThisActivity(this.activity), this.activity.getString(R.string.theme_online_sdcardmissing_title), this.activity.getString(R.string.theme_detail_sdcardmissing_message), this.activity.getString(android.R.string.ok), new SdCardMissingListener(this)).setCancelable(false);
                }
            }
        }
    }
}
