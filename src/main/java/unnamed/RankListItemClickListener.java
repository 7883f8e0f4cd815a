/*
 * Marks a clicked rank category as selected. When the selection changed and the row sits too low,
 * it scrolls so that one row's height stays free below the row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.ilauncher.ringtone.RingtoneRankListActivity;

public class RankListItemClickListener implements AdapterView.OnItemClickListener {

    final RingtoneRankListActivity activity;

    public RankListItemClickListener(RingtoneRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The previous selection is read before it is overwritten, so a click on the row that is
        // already selected skips the scroll.
        int index = RingtoneRankListActivity.getAdapter(activity).getSelectedPosition();
        RingtoneRankListActivity.setCategoryIndex(activity, position);
        RingtoneRankListActivity.getAdapter(activity).setSelectedPosition(position);
        if (index != RingtoneRankListActivity.getAdapter(activity).getSelectedPosition()) {
            // Scrolls when the row top plus twice the row height passes the list bottom. Example:
            // bottom 800, row top 650 and height 100 give 800 - 650 - 200 = -50, so the row is
            // moved to top 600.
            if (RingtoneRankListActivity.getListView(activity).getBottom()
                    - view.getTop()
                    - view.getMeasuredHeight() * 2 < 0)
                RingtoneRankListActivity
                        .getListView(activity)
                        .setSelectionFromTop(
                                position,
                                RingtoneRankListActivity.getListView(activity).getBottom()
                                        - view.getMeasuredHeight() * 2);
        }

    }

}
