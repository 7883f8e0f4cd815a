/*
 * Shows a paged list of past subjects: the first page loads on create, and later pages load when
 * the user stops scrolling near the end. loadData starts WallpaperListLoader with the current
 * page, the shared subjects container and loadCallback. The callback object reaches back into this
 * activity through the public static accessors at the bottom to set the adapter, hasMore and
 * loading and to switch between the loading, error and list views. The loading flag keeps one
 * request in flight, hasMore gates paging, and loadingMore decides whether the full-screen loading
 * view replaces the list.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.qihoo360.ilauncher.flywallpaper.view.WallpaperErrorView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperLoadingView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperTitleBar;

import unnamed.WallpaperPage;
import unnamed.PastSubjectAdapter;
import unnamed.PastSubjectItemClickListener;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.ColorResources;
import unnamed.LayoutIds2;
import unnamed.LoadResultListener;
import unnamed.WallpaperListLoader;
import unnamed.WallpaperPastSubjectLoadCallback;

@SuppressWarnings({"deprecation"})
public class WallpaperPastSubjectActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {
    private ListView listView;
    private PastSubjectAdapter adapter;
    // Page number sent with each request, starting at 1; only loadNextPage advances it, so a retry
    // asks for the same page again.
    private int page = 1;
    private WallpaperPage subjects = new WallpaperPage();
    private WallpaperLoadingView loadingView;
    private WallpaperErrorView errorView;
    // Starts false and changes only through setHasMore, so no paging happens until a load result
    // reports more data.
    private boolean hasMore = false;
    private boolean loading = false;
    // Last reported scroll state, kept so that only a change into idle triggers paging, not
    // repeated idle reports.
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean loadingMore = false;
    private WallpaperTitleBar titleBar;

    private LoadResultListener loadCallback = new WallpaperPastSubjectLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds2.wallpaper_past_subject_list);
        initViews();
        loadData();
    }

    private void initViews() {
        titleBar = (WallpaperTitleBar) findViewById(ResourceIds.wallpaper_title_bar);
        titleBar.setTitle(ResourceIds2.theme_past_subject_activity_label);

        loadingView = (WallpaperLoadingView) findViewById(ResourceIds.wallpaper_past_subject_loading_view);

        errorView = (WallpaperErrorView) findViewById(ResourceIds.wallpaper_error_view);
        errorView.setRetryClickListener(this);
        errorView.setTitleText(ResourceIds2.network_error_title);
        errorView.setMessageText(ResourceIds2.network_error_message);

        listView = (ListView) findViewById(ResourceIds.wallpaper_past_subject_list);
        listView.setDivider(getResources().getDrawable(ColorResources.theme_activity_divider_color));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new PastSubjectItemClickListener(this));
        listView.setOnScrollListener(this);
    }

    private void loadData() {
        // One request at a time: nothing in this class clears loading except setLoading, so a call
        // made while a request is out is ignored.
        if (!loading) {
            loading = true;

            // The first load and retries hide the list and error views behind the loading view,
            // while a next-page load leaves the list visible. loadingMore is never reset here, so
            // after the first next-page request, retries keep the list shown as well.
            if (!loadingMore) {
                loadingView.startLoading();
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }

            WallpaperListLoader.startTask(this, 5, page, 20, subjects, loadCallback);
        }
    }

    private void loadNextPage() {
        if (!loading) {
            page++;
            // Cleared before the request so further idle events cannot queue another page until a
            // setHasMore call sets it again.
            hasMore = false;
            loadingMore = true;
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once per transition into idle, and being within five items of the end counts as
        // the end. With 20 items, last visible position 15 gives 15 + 5 >= 20 and requests the
        // next page; position 14 gives 19 and does not.
        if (this.scrollState != scrollState && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() + 5 >= view.getCount()) {
                if (hasMore) {
                    loadNextPage();
                }
            }
        }

        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Do nothing
    }

    @Override
    public void onClick(View v) {
        // Only the error view's retry button uses this listener; a retry reloads the current page.
        if (v.getId() == errorView.getRetryButtonId()) {
            loadData();
        }
    }

    // Static accessors give helper objects built with this activity access to its private views
    // and flags.
    public static WallpaperLoadingView getLoadingView(WallpaperPastSubjectActivity activity) {
        return activity.loadingView;
    }
    public static PastSubjectAdapter setAdapter(WallpaperPastSubjectActivity activity, PastSubjectAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }
    public static boolean setHasMore(WallpaperPastSubjectActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
        return hasMore;
    }
    public static ListView getListView(WallpaperPastSubjectActivity activity) {
        return activity.listView;
    }
    public static boolean setLoading(WallpaperPastSubjectActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }
    public static WallpaperPage getSubjects(WallpaperPastSubjectActivity activity) {
        return activity.subjects;
    }
    public static boolean isLoadingMore(WallpaperPastSubjectActivity activity) {
        return activity.loadingMore;
    }
    public static PastSubjectAdapter getAdapter(WallpaperPastSubjectActivity activity) {
        return activity.adapter;
    }
    public static WallpaperErrorView getErrorView(WallpaperPastSubjectActivity activity) {
        return activity.errorView;
    }
}
