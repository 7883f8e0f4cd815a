package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

/**
 * A theme package installed, a theme applied or a downloaded theme unzipped: the local tab lists
 * its themes again.
 */
public class LocalThemeReceiver extends BroadcastReceiver {
    final LocalThemeFragment fragment;

    public LocalThemeReceiver(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalThemeFragment.runLoadLocalThemes(fragment);
        LocalThemeFragment.handlerOf(fragment).sendEmptyMessage(21);
    }
}
