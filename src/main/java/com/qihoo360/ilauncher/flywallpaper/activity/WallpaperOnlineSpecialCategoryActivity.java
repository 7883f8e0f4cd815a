/*
 * Shows the wallpapers of one online special category in a paged grid, keyed by the
 * "category_dominname" extra. The list lives in a WallpaperListHolder from WallpaperListCache; it
 * is cleared, given this screen's handler and filled directly by kind-1 WallpaperListLoader
 * requests. Page 1 results go through firstPageCallback. Later pages go through moreCallback, and
 * are requested when the scroll view reports the bottom and paging is enabled. The callback,
 * handler and task objects built with this activity reach its views and flags through the static
 * accessors at the end, and onDestroy removes the list from the cache.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.view.OnlineGridWall;
import com.qihoo360.ilauncher.flywallpaper.view.OnlineGridWallScrollView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperErrorView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperLoadingView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperTitleBar;

import java.util.ArrayList;

import unnamed.CacheConfig;
import unnamed.DeviceUtils;
import unnamed.ImageLoader;
import unnamed.ImageReadyListener;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.LoadResultListener;
import unnamed.ScrollBottomListener;
import unnamed.TaskExecutor;
import unnamed.WallpaperListLoader;
import unnamed.WallpaperItem;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;
import unnamed.WallpaperSpecialCategoryBackListener;
import unnamed.WallpaperSpecialCategoryFocusTask;
import unnamed.WallpaperSpecialCategoryHandler;
import unnamed.WallpaperSpecialCategoryLoadCallback;
import unnamed.WallpaperSpecialCategoryReceiver;
import unnamed.WallpaperSpecialCategoryRedrawTask;
import unnamed.WallpaperSpecialCategoryRetryCallback;
import unnamed.WindowHelper;

/**
 * 在线特殊分类的壁纸网格界面
 */
public class WallpaperOnlineSpecialCategoryActivity extends Activity implements View.OnClickListener,
        ImageReadyListener, ScrollBottomListener {

    private OnlineGridWall gridWall = null;
    private OnlineGridWallScrollView scrollView;
    private DisplayMetrics metrics = null;
    private String title;
    private WallpaperListHolder subjectModel;
    private WallpaperTitleBar titleBar;
    private AsyncTask<Object, Void, Boolean> loadTask = null;
    private AsyncTask<Object, Void, Boolean> moreTask = null;
    private TextView loadMoreView = null;
    private String categoryName = null;
    private WallpaperErrorView errorView;
    private boolean loadMoreEnabled = false;
    private WallpaperLoadingView loadingView;
    private boolean requesting = false;
    /**
     * Starts at 0, but loadFirstPage sets it to 1 before any request, so page numbers sent to the
     * loader start at 1.
     */
    private int page = 0;
    protected View.OnClickListener clickListener = new WallpaperSpecialCategoryBackListener(this);
    private final Handler handler = new WallpaperSpecialCategoryHandler(this);
    /**
     * firstPageCallback handles page-1 results and moreCallback handles later pages.
     */
    private LoadResultListener firstPageCallback = new WallpaperSpecialCategoryLoadCallback(this);
    private LoadResultListener moreCallback = new WallpaperSpecialCategoryRetryCallback(this);
    private final BroadcastReceiver receiver = new WallpaperSpecialCategoryReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (DeviceUtils.isSpecialRom()) {
            WindowHelper.applyTransparentStatusBar(getWindow());
        }
        // Reset before loadFirstPage so that call takes its first-load branch and starts the
        // loading indicator.
        loadMoreEnabled = false;
        setContentView(LayoutIds2.wallpaper_online_cascade);

        initViews();

        // Fills metrics with the default display's size and density.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        String key = getIntent().getStringExtra("category_dominname");
        // The holder is fetched and cleared even for a null or empty extra. The key is set on the
        // holder, and categoryName assigned, only when the extra is non-empty; otherwise
        // categoryName is still null when it is passed to the loader.
        subjectModel = WallpaperListCache.getOrCreate(key);
        subjectModel.clearItems();
        subjectModel.setHandler(handler);

        if (key != null && key.length() > 0) {
            categoryName = key;
            subjectModel.setKey(categoryName);

        }

        title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);

        loadFirstPage();
        // The focus task runs after the grid's pending layout because it is posted to the grid.
        gridWall.post(new WallpaperSpecialCategoryFocusTask(this));

        // Starts the loading indicator again after loadFirstPage has already started it on this
        // first load.
        loadingView.startLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Shuts down the shared TaskExecutor instance every time this screen stops.
        TaskExecutor.getInstance().shutdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the list under the holder's key, then restores the default caches.
        WallpaperListCache.removeList(subjectModel.getKey());
        CacheConfig.initDefaultCaches();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the window detaches, all caches are disabled and both requests are cancelled;
        // onDestroy re-creates the default caches.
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
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gridWall != null) {
            // Posting defers the redraw past the current layout pass; it pairs with the off-screen
            // recycling in onPause.
            gridWall.post(new WallpaperSpecialCategoryRedrawTask(this));
        }
    }

    private void initViews() {
        initGridViews();
        errorView = (WallpaperErrorView) findViewById(ResourceIds.wallpaper_error_view);
        // The error view's message is hidden on this screen, and its retry click is handled in
        // onClick.
        errorView.setMessageViewVisibility(View.GONE);
        errorView.setRetryClickListener(this);
        loadingView = (WallpaperLoadingView) findViewById(ResourceIds.wallpaper_loading_view);
        titleBar = (WallpaperTitleBar) findViewById(ResourceIds.wallpaper_title_bar);
    }

    private void initGridViews() {
        gridWall = (OnlineGridWall) findViewById(ResourceIds.gridWallView);
        scrollView = (OnlineGridWallScrollView) findViewById(ResourceIds.rootscroll);
        scrollView.setonGridWallScrollListener(this);
        gridWall.setParent(scrollView);
        gridWall.setOnWallItemClickListener(this);
        // The grid and the scroll view reference each other, and this activity receives both
        // bottom-of-scroll and item-click events.
        scrollView.setGridWall(gridWall);
        // The callbacks reach this view through getLoadMoreView.
        loadMoreView = (TextView) findViewById(ResourceIds.loadmore);
    }

    private void loadFirstPage() {
        page = 1;
        // The scroll view's isWillStop() call and the loading indicator run only while paging is
        // disabled. A reload after a callback has enabled paging skips both.
        if (!loadMoreEnabled) {
            scrollView.isWillStop();
            loadingView.startLoading();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (gridWall != null) {
            ImageLoader.preload(new String[]{"picwall"});
            gridWall.reset(true);
        }

        // Unlike the subject screen, results go straight into subjectModel, with categoryName as
        // the request key.
        loadTask = WallpaperListLoader.startTask(this, 1, page, categoryName, subjectModel,
                firstPageCallback);
        requesting = true;
    }

    private void showItems() {
        gridWall.appendItems(subjectModel.getItems());
    }

    private void refreshGrid() {
        ArrayList<WallpaperItem> pendingItems = subjectModel.getPendingItems();
        // The grid is refreshed only when pending items exist, and then with the full item list.
        if (pendingItems != null && pendingItems.size() > 0) {
            gridWall.refreshItems(subjectModel.getItems());
        }
    }

    // ImageReadyListener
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

    private void loadNextPage() {
        if (moreTask != null) {
            moreTask.cancel(true);
            moreTask = null;
        }

        // Reads the last loaded item, so the list must hold at least one item here. Paging
        // continues only when that item's title is empty. For example, with page 3 loaded and an
        // untitled last item, page 4 is requested through moreCallback; a titled last item stops
        // paging.
        WallpaperItem lastItem = subjectModel.getItems()
                .get(subjectModel.getItems().size() - 1);

        if (TextUtils.isEmpty(lastItem.getTitle())) {
            page++;
            moreTask = WallpaperListLoader.startTask(this, 1, page, categoryName, subjectModel,
                    moreCallback);
        }
    }

    // View.OnClickListener
    @Override
    public void onClick(View view) {
        // Retry hides the error view and then reloads from page 1.
        if (view.getId() == errorView.getRetryButtonId()) {
            errorView.setVisibility(View.GONE);
            loadFirstPage();
        }
    }

    // 滚动到最底部
    @Override
    public void onReachBottom() {
        // Paging needs both the flag set by a callback and scrollView.canLoad() to agree.
        if (loadMoreEnabled && scrollView.canLoad()) {
            loadNextPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gridWall != null) {
            gridWall.recycleOffscreen();
        }
    }

    public void showFailedToast(int errorCode) {
        // Shows the same message whatever errorCode is passed.
        Toast.makeText(WallpaperOnlineSpecialCategoryActivity.this, ResourceIds2.failed,
                Toast.LENGTH_SHORT).show();
    }

    // Accessors used by the handler, callbacks and tasks of this screen.
    public static boolean setRequesting(WallpaperOnlineSpecialCategoryActivity activity, boolean requesting) {
        // Each setter stores the given value and returns it unchanged.
        activity.requesting = requesting;
        return requesting;
    }

    public static WallpaperLoadingView getLoadingView(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.loadingView;
    }

    public static WallpaperListHolder getSubjectModel(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.subjectModel;
    }

    public static WallpaperErrorView getErrorView(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.errorView;
    }

    public static boolean setLoadMoreEnabled(WallpaperOnlineSpecialCategoryActivity activity, boolean enabled) {
        activity.loadMoreEnabled = enabled;
        return enabled;
    }

    public static OnlineGridWallScrollView getScrollView(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.scrollView;
    }

    public static TextView getLoadMoreView(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.loadMoreView;
    }

    public static OnlineGridWall getGridWall(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.gridWall;
    }

    public static void showItems(WallpaperOnlineSpecialCategoryActivity activity) {
        activity.showItems();
    }

    public static void refreshGrid(WallpaperOnlineSpecialCategoryActivity activity) {
        activity.refreshGrid();
    }

    public static void loadNextPage(WallpaperOnlineSpecialCategoryActivity activity) {
        activity.loadNextPage();
    }
}
