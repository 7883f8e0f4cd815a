package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

/**
 * The signed-in header of the local tab opens the purchased history.
 */
public class LoginHeaderClickListener implements View.OnClickListener {
    final LocalThemeFragment fragment;

    public LoginHeaderClickListener(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LocalThemeFragment.runOpenPurchasedHistory(fragment);
    }
}
