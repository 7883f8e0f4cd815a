package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class PurchasedHistoryActionListener implements View.OnClickListener {

    final ThemePurchasedHistoryActivity activity;

    public PurchasedHistoryActionListener(ThemePurchasedHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Unlike the back button, this leaves the activity open and only starts the theme store.
        ThemeUtils2.startThemeStore(activity, 16711681);
    }
}
