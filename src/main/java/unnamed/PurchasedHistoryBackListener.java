package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class PurchasedHistoryBackListener implements View.OnClickListener {

    final ThemePurchasedHistoryActivity activity;

    public PurchasedHistoryBackListener(ThemePurchasedHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The flag is set before finish(), so it is already in place when the activity closes.
        ThemePurchasedHistoryActivity.setGoShopping(activity, true);
        activity.finish();
    }
}
