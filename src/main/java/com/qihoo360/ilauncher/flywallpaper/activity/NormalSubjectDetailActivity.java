/*
 * Shows one wallpaper subject: a header with title, description and cover above a paged grid. The
 * list lives in a WallpaperListHolder fetched from WallpaperListCache under the subject id; it is
 * cleared, given this screen's handler and wrapped in the WallpaperSection dataHolder that page
 * loads fill. WallpaperListLoader runs two kinds of request. Kind 2 takes a page number and loads
 * grid pages. Kind 5 takes requestState and is skipped when the screen was opened from the
 * past-subjects list. The callbacks and handler reach this activity's views and flags through the
 * static accessors at the end, and onDestroy removes the list from the cache.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.view.GridWallScrollView;
import com.qihoo360.ilauncher.flywallpaper.view.OnlineGridWall;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperErrorView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperLoadingView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperTitleBar;

import java.util.ArrayList;

import unnamed.WallpaperBitmapUtils;
import unnamed.CacheConfig;
import unnamed.DeviceUtils;
import unnamed.HttpUtil;
import unnamed.ImageLoader;
import unnamed.ImageReadyListener;
import unnamed.LayoutIds2;
import unnamed.NormalSubjectCoverCallback;
import unnamed.NormalSubjectDetailHandler;
import unnamed.NormalSubjectLoadCallback;
import unnamed.NormalSubjectRedrawTask;
import unnamed.NormalSubjectRefreshCallback;
import unnamed.NormalSubjectRetryCallback;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.LoadResultListener;
import unnamed.ScrollBottomListener;
import unnamed.TaskExecutor;
import unnamed.WallpaperListLoader;
import unnamed.WallpaperItem;
import unnamed.WallpaperSubject;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;
import unnamed.WallpaperPage;
import unnamed.WallpaperSection;
import unnamed.WindowHelper;

/**
 * 普通专题详情界面
 */
public class NormalSubjectDetailActivity extends Activity implements View.OnClickListener,
        ImageReadyListener, ScrollBottomListener {

    private String title;
    private WallpaperTitleBar titleBar;
    private OnlineGridWall gridWall;
    private GridWallScrollView scrollView;
    private WallpaperLoadingView loadingView;
    private WallpaperErrorView errorView;
    private TextView titleView;
    private TextView descView;
    private ImageView coverView;
    /**
     * loadTask holds the running page-1 request and moreTask the running next-page request; each
     * is cancelled before being replaced, and both are cancelled on detach.
     */
    private AsyncTask<Object, Void, Boolean> loadTask;
    private AsyncTask<Object, Void, Boolean> moreTask;
    private WallpaperPage requestState;
    private WallpaperSection dataHolder;
    private WallpaperListHolder subjectModel;
    private String subjectId;
    /**
     * Starts false, so bottom-of-scroll events do nothing until a callback enables paging through
     * setLoadMoreEnabled.
     */
    private boolean loadMoreEnabled = false;
    private boolean fromPastSubject = false;
    private boolean requesting = false;
    /**
     * 1-based number of the latest grid page requested; loadFirstPage resets it to 1 and
     * loadNextPage raises it.
     */
    private int page = 1;
    private final Handler handler = new NormalSubjectDetailHandler(this);
    /**
     * firstPageCallback receives page-1 results, moreCallback receives later pages, and
     * retryCallback receives the kind-5 request made with requestState.
     */
    private LoadResultListener firstPageCallback = new NormalSubjectLoadCallback(
            NormalSubjectDetailActivity.this);
    private LoadResultListener moreCallback = new NormalSubjectRetryCallback(this);
    private LoadResultListener retryCallback = new NormalSubjectRefreshCallback(this);

    /**
     * Both holders are created before any lifecycle call and are not reassigned later in this
     * class.
     */
    public NormalSubjectDetailActivity() {
        dataHolder = new WallpaperSection();
        requestState = new WallpaperPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (DeviceUtils.isSpecialRom()) {
            WindowHelper.applyTransparentStatusBar(getWindow());
        }
        final Intent intent = getIntent();
        setContentView(LayoutIds2.wallpaper_normal_subject);

        // The views are looked up before the list is bound or any request starts, because the
        // offline branch and the load use errorView, loadingView and gridWall.
        initViews(intent);

        subjectId = intent.getStringExtra("subjectId");
        // The holder is shared through the cache under subjectId. Clearing it drops items left
        // from an earlier visit. The key set here is the one onImageReady passes on and onDestroy
        // removes.
        subjectModel = WallpaperListCache.getOrCreate(subjectId);
        subjectModel.clearItems();
        subjectModel.setHandler(handler);
        subjectModel.setKey(subjectId);
        dataHolder.setData(subjectModel);

        // When offline, the error view replaces the loading view and no request starts; the retry
        // button later triggers loadFirstPage.
        boolean offline = !HttpUtil.isNetworkAvailable(this);
        if (offline) {
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        fromPastSubject = intent.getBooleanExtra("isFromPastSubject", false);
        // From the past-subjects list, the title-bar button that opens
        // WallpaperPastSubjectActivity is hidden and the kind-5 request is skipped. Otherwise that
        // request runs only when online.
        if (fromPastSubject) {
            titleBar.setRightButtonVisibility(View.GONE);
        } else if (!offline) {
            WallpaperListLoader.startTask(this, 5, requestState,
                    retryCallback);
        }

        // load data
        if (!offline) {
            loadFirstPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gridWall != null) {
            // Posting defers the redraw until after the current layout pass instead of running it
            // inside onResume.
            gridWall.post(new NormalSubjectRedrawTask(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gridWall != null) {
            // Pairs with onResume: off-screen images are recycled on pause and redrawn on resume.
            gridWall.recycleOffscreen();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Shuts down the shared TaskExecutor instance every time this screen stops.
        TaskExecutor.getInstance().shutdown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the window detaches, all caches are disabled and both requests are cancelled;
        // onDestroy later restores the default caches.
        CacheConfig.applyEnabledToAll(false);
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (moreTask != null) {
            moreTask.cancel(true);
            moreTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this subject's list from the shared cache under the key set in onCreate.
        WallpaperListCache.removeList(subjectModel.getKey());
        CacheConfig.initDefaultCaches();
    }

    private void initViews(Intent intent) {
        titleBar = (WallpaperTitleBar) findViewById(ResourceIds.wallpaper_title_bar);
        loadingView = (WallpaperLoadingView) findViewById(ResourceIds.nomal_subject_loading);
        scrollView = (GridWallScrollView) findViewById(ResourceIds.normal_subject_view);
        View header = findViewById(ResourceIds.header);
        coverView = (ImageView) header.findViewById(ResourceIds.suject_cover);
        titleView = (TextView) header.findViewById(ResourceIds.title);
        descView = (TextView) header.findViewById(ResourceIds.describtion);
        scrollView.setonGridWallScrollListener(this);
        gridWall = (OnlineGridWall) findViewById(ResourceIds.subject_gridwall);
        // The grid and the scroll view reference each other, and this activity receives both
        // bottom-of-scroll and item-click events.
        gridWall.setParent(scrollView);
        gridWall.setOnWallItemClickListener(this);
        scrollView.setGridWall(gridWall);
        title = intent.getStringExtra("title");
        titleBar.setTitle(title);
        titleBar.setRightButtonClickListener(this);
        titleBar.setRightButtonText(ResourceIds2.theme_past_subject_activity_label);

        errorView = (WallpaperErrorView) findViewById(ResourceIds.wallpaper_error_view);
        errorView.setRetryClickListener(this);
        errorView.setTitleText(ResourceIds2.network_error_title);
        errorView.setMessageText(ResourceIds2.network_error_message);
    }

    private void bindHeader() {
        // Shows the header's path in the title view and its thumbnail path in the description
        // view. When the wallpaper id is non-null it is loaded asynchronously as the cover, with
        // the result handed to NormalSubjectCoverCallback. Nothing is bound when the header is
        // null.
        WallpaperSubject header = dataHolder.getHeader();
        if (header != null) {
            titleView.setText(header.getPath());
            descView.setText(header.getThumbnailPath());
            if (header.getWallpaperId() != null) {
                WallpaperBitmapUtils.loadUrlAsync(header.getWallpaperId(), null,
                        new NormalSubjectCoverCallback(this));
            }
        }
    }

    private void loadFirstPage() {
        // Restarts paging from page 1. It cancels any running first-page task, preloads "picwall",
        // resets the grid, starts the loading indicator and marks a request as in flight.
        page = 1;
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (gridWall != null) {
            ImageLoader.preload(new String[]{"picwall"});
            gridWall.reset(true);
        }
        loadingView.startLoading();
        // Results go into dataHolder and are reported to firstPageCallback.
        loadTask = WallpaperListLoader.startTask(this, 2, page, subjectId,
                dataHolder,
                firstPageCallback);
        requesting = true;
    }

    private void showItems() {
        // Appends the holder's whole current item list to the grid.
        gridWall.appendItems(subjectModel.getItems());
    }

    private void loadNextPage() {
        if (moreTask != null) {
            moreTask.cancel(true);
            moreTask = null;
        }
        // Reads the last loaded item, so the list must hold at least one item here. A further page
        // is requested only when that item's title is empty; a titled last item stops paging and
        // leaves page unchanged. For example, after page 1 with an untitled last item, page
        // becomes 2 and the results go to moreCallback.
        WallpaperItem lastItem = subjectModel.getItems().get(subjectModel.getItems().size() - 1);
        if (TextUtils.isEmpty(lastItem.getTitle())) {
            page++;
            moreTask = WallpaperListLoader.startTask(this, 2, page,
                    subjectId, dataHolder, moreCallback);
        }
    }

    private void refreshGrid() {
        ArrayList<WallpaperItem> pendingItems = subjectModel.getPendingItems();
        // The grid is refreshed only when pending items exist, and then with the full item list
        // rather than only the pending ones.
        if (pendingItems != null && pendingItems.size() > 0) {
            gridWall.refreshItems(subjectModel.getItems());
        }
    }

    public void showFailedToast(int errorCode) {
        // Shows the same message whatever errorCode is passed.
        Toast.makeText(this, ResourceIds2.failed,
                Toast.LENGTH_SHORT).show();
    }

    // ////// View.OnClickListener
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The right title-bar button opens past subjects. The error retry reruns the kind-5
        // request (unless opened from past subjects) and reloads page 1 without hiding the error
        // view here.
        if (viewId == titleBar.getRightButtonId()) {
            startActivity(new Intent(this, WallpaperPastSubjectActivity.class));
        } else if (viewId == errorView.getRetryButtonId()) {
            if (!fromPastSubject) {
                WallpaperListLoader.startTask(this, 5, requestState,
                        retryCallback);
            }
            loadFirstPage();
        }
    }

    // ////// ImageReadyListener
    @Override
    public void onImageReady(WallpaperItem item) {
        Intent intent = new Intent(this, WallpaperViewDetailImageActivity.class);
        // The detail screen gets the item's index and the list's cache key; the title extra is
        // added only when it is non-empty.
        intent.putExtra("index", item.getIndex());
        intent.putExtra("modelkey", subjectModel.getKey());
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        startActivity(intent);
    }

    // ScrollBottomListener
    @Override
    public void onReachBottom() {
        // Paging needs both the flag set by a callback and scrollView.canLoad() to agree.
        if (loadMoreEnabled && scrollView.canLoad()) {
            loadNextPage();
        }
    }

    // Accessors used by the handler, callbacks and tasks of this screen.
    public static WallpaperPage getRequestState(NormalSubjectDetailActivity activity) {
        return activity.requestState;
    }

    public static WallpaperTitleBar getTitleBar(NormalSubjectDetailActivity activity) {
        return activity.titleBar;
    }

    public static WallpaperSection getDataHolder(NormalSubjectDetailActivity activity) {
        return activity.dataHolder;
    }

    public static GridWallScrollView getScrollView(NormalSubjectDetailActivity activity) {
        return activity.scrollView;
    }

    public static OnlineGridWall getGridWall(NormalSubjectDetailActivity activity) {
        return activity.gridWall;
    }

    public static WallpaperLoadingView getLoadingView(NormalSubjectDetailActivity activity) {
        return activity.loadingView;
    }

    public static WallpaperErrorView getErrorView(NormalSubjectDetailActivity activity) {
        return activity.errorView;
    }

    public static ImageView getCoverView(NormalSubjectDetailActivity activity) {
        return activity.coverView;
    }

    /**
     * Each setter stores the given value and returns it unchanged.
     */
    public static boolean setRequesting(NormalSubjectDetailActivity activity, boolean requesting) {
        activity.requesting = requesting;
        return requesting;
    }

    public static boolean setLoadMoreEnabled(NormalSubjectDetailActivity activity, boolean enabled) {
        activity.loadMoreEnabled = enabled;
        return enabled;
    }

    public static void bindHeader(NormalSubjectDetailActivity activity) {
        activity.bindHeader();
    }

    public static void showItems(NormalSubjectDetailActivity activity) {
        activity.showItems();
    }

    public static void refreshGrid(NormalSubjectDetailActivity activity) {
        activity.refreshGrid();
    }

    public static void loadNextPage(NormalSubjectDetailActivity activity) {
        activity.loadNextPage();
    }
}
