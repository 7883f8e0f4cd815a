/*
 * Delivers Handler messages to a theme list screen. Code 11 passes message.obj to onDataLoaded,
 * code 12 shows the network error, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.AbsThemeListActivity;

public class ThemeListHandler extends Handler
{
    final AbsThemeListActivity activity;
    
    public ThemeListHandler(final AbsThemeListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        // Checking isFinishing keeps a late message from updating a closing screen.
        if (!this.activity.isFinishing()) {
            switch (message.what) {
                default: {
                    break;
                }
                case 12: {
                    this.activity.showNetworkError();
                    break;
                }
                case 11: {
                    this.activity.onDataLoaded(message.obj);
                    break;
                }
            }
        }
    }
}
