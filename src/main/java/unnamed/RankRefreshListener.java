/*
 * Turns a refresh request into message code 1048332 on the rank activity's handler, which carries
 * out the refresh.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.RingtoneRankListActivity;

public class RankRefreshListener implements RankRefreshSource {

    final RingtoneRankListActivity activity;

    public RankRefreshListener(RingtoneRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.handler.sendEmptyMessage(1048332);
    }

}
