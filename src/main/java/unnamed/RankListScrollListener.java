/*
 * Loads the next rank page when the list is scrolled near its end and shows the load-more footer.
 * It does nothing while there is no rank data or once the last page has arrived.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.qihoo360.ilauncher.ringtone.RingtoneRankListActivity;

public class RankListScrollListener extends ScrollListenerBase {

    final RingtoneRankListActivity activity;

    public RankListScrollListener(RingtoneRankListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        if (RingtoneRankListActivity.getRankData(activity) == null
                || RingtoneRankListActivity.getRankData(activity).finished == true) {

            return;
        }

        int lastItem = firstVisibleItem + visibleItemCount;

        // Fires within two items of the end and only while there are fewer than 999 items.
        // Example: first 10, visible 8, total 20 gives lastItem 18, which reaches 20 - 2.
        if (lastItem >= totalItemCount - 2 && totalItemCount < 999) {

            activity.startLoad(activity.handler);
            RingtoneRankListActivity.getLoadMoreView(activity).setVisibility(View.VISIBLE);
        }

    }

}
