/*
 * Paged ranking list of ringtones. The list stays hidden until the first result arrives.
 * MBaseActivity's resume check calls initTitleViews, which asks for a load only while nothing is
 * held, and startLoad requests the next page from the store manager. onLoadResult parses each
 * reply, merges it into rankData, rebinds the adapter and drops the load-more footer once paging
 * is over. Player and store callbacks are registered in onResume and removed in onPause.
 */
package com.qihoo360.ilauncher.ringtone;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import unnamed.DeviceUtil;
import unnamed.IndexedRingtoneAdapter;
import unnamed.RankListItemClickListener;
import unnamed.RankListScrollListener;
import unnamed.RankRefreshListener;
import unnamed.RankRefreshSource;
import unnamed.ResourceIds;
import unnamed.ResultPage;
import unnamed.RingtoneListUpdater;
import unnamed.RingtonePlayer;
import unnamed.RingtoneStoreManager;
import unnamed.TransferListener;

public class RingtoneRankListActivity extends MBaseActivity {

    private IndexedRingtoneAdapter adapter;
    private ListView listView;
    private TransferListener scrollHelper;
    private ResultPage rankData;
    private View loadMoreView;
    private int offset = 0;
    private int categoryIndex = -1;
    /**
     * Set while a request is outstanding so startLoad never issues a second one before
     * onLoadResult clears it.
     */
    private boolean loading = false;

    RankRefreshSource listener = new RankRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = (ListView) findViewById(ResourceIds.list);

        adapter = new IndexedRingtoneAdapter();
        adapter.setIndexedBinding(true);
        loadMoreView = this.findViewById(ResourceIds.online_moreloading);
        loadMoreView.setVisibility(View.GONE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new RankListItemClickListener(RingtoneRankListActivity.this));
        list.setOnScrollListener(new RankListScrollListener(RingtoneRankListActivity.this));

        scrollHelper = new RingtoneListUpdater(list);

        list.setVisibility(View.GONE);

        this.listView = list;
    }

    @Override
    protected boolean initTitleViews() {
        // True while no page has been loaded or the loaded data has a total of 0.
        return rankData == null || rankData.total == 0;
    }

    public static int setCategoryIndex(RingtoneRankListActivity activity, int categoryIndex) {
        activity.categoryIndex = categoryIndex;
        return categoryIndex;
    }

    public static IndexedRingtoneAdapter getAdapter(RingtoneRankListActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(RingtoneRankListActivity activity) {
        return activity.listView;
    }

    public static ResultPage getRankData(RingtoneRankListActivity activity) {
        return activity.rankData;
    }

    public static View getLoadMoreView(RingtoneRankListActivity activity) {
        return activity.loadMoreView;
    }

    @Override
    public void startLoad(Handler myHandler) {
        if (!loading) {
            // The next page starts after the rows already counted: with offset 0 and a total of
            // 30, the request starts at 30.
            int start = rankData == null ? 0 : rankData.total;
            RingtoneStoreManager.getInstance().requestNewestPage(this, myHandler, offset + start);
            loading = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RingtonePlayer.getInstance(RingtoneRankListActivity.this).setStateListener(listener);
        RingtoneStoreManager.getInstance().addCallback(scrollHelper);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RingtonePlayer.getInstance(RingtoneRankListActivity.this).removeStateListener(listener);
        RingtoneStoreManager.getInstance().removeCallback(scrollHelper);
    }

    @Override
    public void onLoadResult(int what, Object data) {
        loading = false;
        listView.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.GONE);
        // Only a null reply counts as a failure; any non-null value is cast to String and parsed.
        if(data == null && !(data instanceof String)) {
            if (DeviceUtil.isNetworkConnected(RingtoneRankListActivity.this)) {
                // With a connection, the reload prompt replaces the list only when nothing is
                // loaded yet, so a failed later page keeps the rows shown; offline, the prompt
                // appears regardless.
                if (rankData == null || rankData.total == 0) {
                    listView.setVisibility(View.GONE);
                    loadingView.showReloading();
                }
            } else {
                loadingView.showReloading();
            }
        } else {
            ResultPage page = ResultPage.parse((String)data);
            if (rankData == null) {
                rankData = page;
            } else {
                rankData.merge(page);
            }
            adapter.setRingtones(rankData.items);
        }
        // The footer goes once there is no data, 999 or more rows, or the result is marked
        // finished.
        if ((rankData == null || rankData.items.size() >= 999 || rankData.finished)
                && listView != null && loadMoreView != null) {
            listView.removeFooterView(loadMoreView);
        }
    }

    @Override
    public void refreshData() {
        // Highlights the row at categoryIndex, which stays -1 until setCategoryIndex is called.
        adapter.setSelectedPosition(categoryIndex);
    }
}
