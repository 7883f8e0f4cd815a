/*
 * Shows a paged online theme list, where onCreateView builds the ListView with an optional header,
 * attaches helper listeners and starts the first request. Results come back through onDataReceived
 * or onLoadError. loadMore is the only place requests start: it checks page, pageCount and
 * loading, then asks themeLoader for page + 1 and passes the handler that receives the reply.
 * Nothing in this class advances page or clears loading, so those are updated from outside through
 * the public page field and the static setters. Subclasses supply only the request type and,
 * optionally, a list header.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseOverviewAdapter;
import unnamed.IconGrid;
import unnamed.LayoutIds2;
import unnamed.HttpUtil;
import unnamed.OnlineThemeCallback;
import unnamed.OnlineThemeHandler;
import unnamed.OnlineThemeItemClickListener;
import unnamed.OnlineThemeLoadTask;
import unnamed.PriceOverviewAdapter;
import unnamed.ResourceIds;
import unnamed.ThemeRepository;

public abstract class AbsOnlineThemeFragment extends AbsTabFragment {

    protected BaseOverviewAdapter adapter;
    protected ListView listView;
    private OnlineLoadingView loadingView;
    private View moreLoadingView;
    /**
     * Counts the pages received so far and is sent as page + 1, so 0 makes the first request ask
     * for page 1 and show the full-screen loading view.
     */
    public int page = 0;
    /**
     * Starts at 1 so the first loadMore passes the page < pageCount check before any real count is
     * known.
     */
    private int pageCount = 1;
    /**
     * Set by loadMore to block overlapping requests; within this class only setLoading clears it.
     */
    private boolean loading;

    /**
     * Collects rows across pages; it is null until the first data arrives and survives a view
     * rebuild.
     */
    private List<Object> items;
    public Activity activity;
    protected ThemeRepository themeLoader;
    protected Handler handler = new OnlineThemeHandler(this);

    // Accessors used by the helper classes outside this package
    public static int setPageCount(AbsOnlineThemeFragment fragment, int count) {
        // Returns the assigned value so a caller can use the assignment as an expression.
        fragment.pageCount = count;
        return count;
    }

    public static boolean setLoading(AbsOnlineThemeFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        themeLoader = new ThemeRepository(activity);
    }

    public abstract String getRequestType();

    protected View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds2.theme_online_overview_list, container, false);
        listView = (ListView) layout.findViewById(ResourceIds.list);
        adapter = new PriceOverviewAdapter(activity);
        listView.setOnScrollListener(new OnlineThemeLoadTask(this, adapter));

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set; false keeps the header unselectable.
        View header = createHeaderView(inflater, listView);
        if (header != null) {
            listView.addHeaderView(header, null, false);
        }

        adapter.bindListView(listView);
        // On first creation items is still null, but after a view rebuild this restores the rows
        // already loaded.
        adapter.setItems(items);

        adapter.setItemClickListener(new OnlineThemeItemClickListener(this));
        listView.setAdapter(adapter);

        loadingView = (OnlineLoadingView) layout.findViewById(ResourceIds.online_loading_view);
        loadingView.bindViews();
        loadingView.setButtonClickListener(new OnlineThemeCallback(this));

        moreLoadingView = layout.findViewById(ResourceIds.online_moreloading);
        // The footer is hidden first because loadMore may show it again when page > 0, and hiding
        // it afterwards would undo that.
        hideMoreLoading();
        loadMore();

        // The list stays hidden until onDataReceived makes it visible, leaving the loading view on
        // screen.
        listView.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVisibleRange();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadMore() {
        // Does nothing once every page is fetched or while a request is pending, for example with
        // page 2 and pageCount 2.
        if (page < pageCount && !loading) {
            loading = true;
            if (page == 0) {
                showLoading();
            } else {
                showMoreLoading();
            }
            requestPage();
        }
    }

    protected void showLoading() {
        loadingView.showLoading();
    }

    private void showMoreLoading() {
        loadingView.hideLoading();
        moreLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideMoreLoading() {
        moreLoadingView.setVisibility(View.GONE);
    }

    void requestPage() {
        // The reply arrives later through handler, not as a return value.
        themeLoader.loadPage(getRequestType(), page + 1, "", handler);
    }

    public void onDataReceived(IconGrid data) {
        loadingView.hideLoading();
        hideMoreLoading();
        listView.setVisibility(View.VISIBLE);
        // Rows are appended and never replaced, so each page goes after the earlier ones; page and
        // loading are left unchanged here.
        if (items == null) {
            items = new ArrayList<Object>();
        }
        items.addAll(data.items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void onLoadError() {
        // A failed first page switches the loading view to its reload state, while later failures
        // keep the list and post message 13 to the handler.
        if (page == 0) {
            loadingView.showReloading();
        } else {
            handler.sendEmptyMessage(13);
        }
        hideMoreLoading();
    }

    @Override
    public void reload() {
        // Retries only while the reload state is showing and the network is up; loadMore still
        // applies its own page and loading checks.
        if (loadingView != null && loadingView.isReloadingVisible()) {
            if (HttpUtil.isNetworkAvailable(activity)) {
                loadMore();
            }
        }
    }

    @Override
    public void refreshVisibleRange() {
        // Passes raw ListView positions, which count header rows; OnlineThemeFragment overrides
        // this to subtract them.
        if (adapter != null && listView != null) {
            adapter.setVisibleRange(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
        }
    }
}
