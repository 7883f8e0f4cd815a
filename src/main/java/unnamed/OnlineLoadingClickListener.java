/*
 * Routes clicks from the online loading view's two buttons to the view's ConfirmListener: the
 * settings button triggers onConfirm and the reload button triggers onCancel.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.view.View;

import com.qihoo360.ilauncher.R;

import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;

/**
 * Default on-click listener for online loading view.
 *
 */
public class OnlineLoadingClickListener implements View.OnClickListener {
    /**
     * Online loading view.
     */
    final OnlineLoadingView view;

    /**
     * Construct.
     *
     * @param v Online loading view
     */
    public OnlineLoadingClickListener(OnlineLoadingView v) {
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks are ignored.
        if (OnlineLoadingView.getButtonClickListener(view) != null) {
            // Clicks on any view other than these two buttons are ignored.
            if (v.getId() == R.id.online_setting_button) {
                OnlineLoadingView.getButtonClickListener(view).onConfirm();
            } else if (v.getId() == R.id.online_reloading_button) {
                OnlineLoadingView.getButtonClickListener(view).onCancel();
            }
        }
    }
}
