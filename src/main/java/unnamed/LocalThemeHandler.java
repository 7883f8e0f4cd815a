/*
 * Main-thread handler that drives the local themes fragment, doing nothing once its activity is
 * finishing. Message 1 shows the loading state and starts a LocalThemeScanThread, which installs
 * the default theme and sends message 2. Message 2 reloads the local theme list and account info,
 * then hides the loading state 500 ms later. Messages 3, 21 and 4 refresh the header, the list
 * adapter and the account info.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

public class LocalThemeHandler extends Handler {

    final LocalThemeFragment fragment;

    public LocalThemeHandler(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (LocalThemeFragment.activityOf(this.fragment).isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                this.fragment.showLoading();
                new LocalThemeScanThread(this).start();
                break;
            // The default theme is unpacked now: the themes are listed again.
            case 2:
                LocalThemeFragment.runLoadLocalThemes(this.fragment);
                LocalThemeFragment.runFetchAccountInfo(this.fragment);
                this.postDelayed(new LocalThemeRefreshRunnable(this), 500);
                break;
            case 3:
                LocalThemeFragment.runRefreshHeader(this.fragment);
                break;
            case 21:
                // The adapter may not exist yet, so it is checked before notifying.
                if(LocalThemeFragment.adapterOf(this.fragment) != null)
                    LocalThemeFragment.adapterOf(this.fragment).notifyDataSetChanged();
                break;
            case 4:
                LocalThemeFragment.runFetchAccountInfo(this.fragment);
            default:
                break;
        }
    }

}
