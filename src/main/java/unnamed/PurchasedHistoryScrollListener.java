/*
 * Scroll listener for the purchased-history list that asks the activity to fetch more as the user
 * nears the end. With loading enabled and a non-empty adapter, it checks whether the model's
 * pageIndex exceeds the loaded count and 80% of that count has been reached. If so it sends
 * message -65521 to the activity's handler and shows the more-loading indicator; otherwise it
 * hides it.
 */
package unnamed;

import android.os.Message;
import android.widget.AbsListView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class PurchasedHistoryScrollListener extends PurchasedHistoryBaseScrollListener {

    final ThemePurchasedHistoryActivity activity2;

    public PurchasedHistoryScrollListener(ThemePurchasedHistoryActivity activity) {
        super(activity);
        activity2 = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (!ThemePurchasedHistoryActivity.isLoadingDisabled(activity2) && ThemePurchasedHistoryActivity.getAdapter(activity2) != null
                && ThemePurchasedHistoryActivity.getAdapter(activity2).getCount() != 0) {
            final int totalCount = ThemePurchasedHistoryActivity.getAdapter(activity2).getModel().pageIndex;
            final int curCount = ThemePurchasedHistoryActivity.getAdapter(activity2).getCount();
            // Example: with 20 loaded and pageIndex 50, the message is sent once first visible
            // plus visible count reaches 16.
            if (totalCount > curCount && firstVisibleItem + visibleItemCount >= (curCount * 0.8)) {
                final Message msg = ThemePurchasedHistoryActivity.getHandler(activity2).obtainMessage(-65521);
                // arg1 carries the model's columnCount plus one.
                msg.arg1 = ThemePurchasedHistoryActivity.getAdapter(activity2).getModel().columnCount + 1;
                msg.sendToTarget();
                ThemePurchasedHistoryActivity.showMoreLoadingOf(activity2);
            } else {
                ThemePurchasedHistoryActivity.hideMoreLoadingOf(activity2);
            }
        }
    }

}
