package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

/**
 * The sign-in button of the local tab's header.
 */
public class NotLoginHeaderClickListener implements View.OnClickListener {
    final LocalThemeFragment fragment;

    public NotLoginHeaderClickListener(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LocalThemeFragment.runOpenLogin(fragment);
    }
}
