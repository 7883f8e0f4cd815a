/*
 * Shows one online wallpaper category as a scrolling grid that loads page by page. onCreate points
 * the shared OnlineWallpaperManager at this activity's handler and wires the views. It reads the
 * category and title from the intent, then calls refresh, which clears the grid, resets the page
 * counter and starts a first-page task. The static dispatch methods route results to
 * onFirstPageResult and onMorePageResult. After a successful first page, the load-more button and
 * pulls past the bottom threshold start load-more tasks, while a pull-down or the refresh button
 * restarts from page zero. The other static accessors expose private state to the task and handler
 * classes.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.ilauncher.theme.flywallpaper.view.GridWall;
import com.qihoo360.ilauncher.theme.flywallpaper.view.GridWallScrollView;
import com.qihoo360.ilauncher.theme.flywallpaper.view.LoadingInfoView;

import java.util.ArrayList;

import unnamed.AnimRes;
import unnamed.ThemeTabBackClickListener;
import unnamed.FirstPageLoadTask;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoadMoreTask;
import unnamed.OnScrollListener;
import unnamed.OnWallItemClickListener;
import unnamed.OnlineWallpaperManager;
import unnamed.SpecialCategoryResumeTask;
import unnamed.SpecialCategoryStartupTask;
import unnamed.SpecialCategoryUiHandler;
import unnamed.StatsReporter;
import unnamed.StringRes;
import unnamed.WallpaperItem;
import unnamed.WallpaperLoadState;

/**
 * 大分组的壁纸列表显示Activity
 */
public class WallpaperOnlineSpecialCategoryActivity extends Activity implements View.OnClickListener, OnScrollListener, OnWallItemClickListener {
    /**
     * Hidden once the first-page result arrives, whether it succeeded or failed.
     */
    protected LoadingInfoView loadingInfo;

    private static boolean logEnabled = true;
    private GridWall gridWall = null;
    private GridWallScrollView scrollView;
    private DisplayMetrics metrics = null;
    private FirstPageLoadTask firstPageTask = null;
    private LoadMoreTask loadMoreTask = null;
    private TextView loadMoreText = null;
    private TextView refreshButton = null;
    private String categoryName = null;
    private TextView titleText = null;
    /**
     * Stays false until a first page succeeds. While it is false, refresh also starts the scroll
     * view's refresh state and onScrollToBottom ignores pulls.
     */
    private boolean canLoadMore = false;
    /**
     * Shared singleton; onCreate sets its handler to this activity's handler.
     */
    private OnlineWallpaperManager dataManager = OnlineWallpaperManager.getInstance();
    /**
     * True from refresh until onFirstPageResult runs; the refresh button is ignored meanwhile.
     */
    private boolean loading = false;
    /**
     * Reset to 0 by refresh and advanced only through nextPage.
     */
    private int page = 0;
    private View errorPage;
    protected View.OnClickListener backListener = new ThemeTabBackClickListener(this);
    private Handler handler = new SpecialCategoryUiHandler(this);


    public static void triggerLoadMore(WallpaperOnlineSpecialCategoryActivity activity) {
        activity.loadMore();
    }

    public static void dispatchFirstPageResult(WallpaperOnlineSpecialCategoryActivity activity, int result) {
        activity.onFirstPageResult(result);
    }

    public static GridWall getGridWall(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.gridWall;
    }

    public static void dispatchMorePageResult(WallpaperOnlineSpecialCategoryActivity activity, int result) {
        activity.onMorePageResult(result);
    }

    public static OnlineWallpaperManager getDataManager(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.dataManager;
    }

    /**
     * Post-increment: with page at 0 it returns 0 and leaves page at 1, so each call hands out the
     * current page and moves on to the next.
     */
    public static int nextPage(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.page++;
    }

    public static String getCategoryName(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.categoryName;
    }

    public static GridWallScrollView getScrollView(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.scrollView;
    }

    public static int getPage(WallpaperOnlineSpecialCategoryActivity activity) {
        return activity.page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.canLoadMore = false;
        // Set before refresh starts the first-page task below.
        this.dataManager.setHandler(handler);
        setContentView(LayoutRes.wallpaper_online_cascade);
        findViewById(IdRes.back).setOnClickListener(backListener);
        // Must run before refresh, which uses the scroll view and grid wall looked up here.
        this.initViews();
        titleText = (TextView) findViewById(IdRes.wallpaperCategoryTitle);
        metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // categoryName stays null when the extra is missing or empty.
        String catName = this.getIntent().getStringExtra("category_dominname");
        if (catName != null && catName.length() > 0) {
            this.categoryName = catName;
        }
        String title = this.getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "壁纸";
        }
        titleText.setText(title);

        this.refresh();

        // Posted to the grid, so it runs on the UI thread once the grid is attached.
        gridWall.post(new SpecialCategoryStartupTask(this));

        showLoadingAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared loading flag and cancels any pending first-page task when the window
        // goes away.
        WallpaperLoadState.setLoading(false);
        if (WallpaperOnlineSpecialCategoryActivity.this.firstPageTask != null) {
            WallpaperOnlineSpecialCategoryActivity.this.firstPageTask.cancel(true);
            WallpaperOnlineSpecialCategoryActivity.this.firstPageTask = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void showLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.rotate);
        View imageView = findViewById(IdRes.loadingimg);
        imageView.startAnimation(animation);
        View parentView = findViewById(IdRes.loadingparent);
        parentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gridWall != null) {
            gridWall.post(new SpecialCategoryResumeTask(this));
        }
    }

    private void initViews() {

        refreshButton = (TextView) findViewById(IdRes.refresh);
        refreshButton.setOnClickListener(this);

        this.initGridWall();
        loadingInfo = (LoadingInfoView) scrollView.findViewById(IdRes.nowallitem);
        errorPage = findViewById(IdRes.wallpaper_error_page);
    }

    /**
     * 初始化GridWall
     *
     */
    private void initGridWall() {
        gridWall = (GridWall) findViewById(IdRes.gridWallView);
        scrollView = (GridWallScrollView) findViewById(IdRes.rootscroll);
        scrollView.setonGridWallScrollListener(this);
        gridWall.setParent(scrollView);
        gridWall.setOnWallItemClickListener(this);
        loadMoreText = (TextView) findViewById(IdRes.loadmore);
    }

    /**
     * Restarts loading from the first page. It resets page, cancels any earlier first-page task so
     * only the newest one is tracked, clears the grid, records a picwall stats event and starts a
     * new task. The scroll view's refresh state is started here only before a first page has
     * succeeded; onClick starts it itself.
     */
    private void refresh() {
        this.page = 0;
        if (!canLoadMore) {
            scrollView.startRefreshing();
        }

        if (this.firstPageTask != null) {
            this.firstPageTask.cancel(true);
            this.firstPageTask = null;
        }

        if (gridWall != null) {
            StatsReporter.report(new String[]{"picwall"});
            gridWall.clearWall();
        }
        this.firstPageTask = new FirstPageLoadTask(this, null);

        this.firstPageTask.execute(new String[0]);
        loading = true;
    }


    /**
     * 处理首次加载回调
     *
     * @param errorCode
     */
    private void onFirstPageResult(int errorCode) {
        loading = false;
        // Result 1 is the success case; any other value shows the manager's error toast and the
        // error page.
        if (errorCode == 1) {
            this.showCachedPictures();
            this.loadMoreText.setVisibility(View.VISIBLE);
            loadingInfo.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            canLoadMore = true;
            // From here on, bottom pulls and the load-more button can fetch further pages.
            scrollView.setCanloadmore(true);
        } else {
            // A failure shows both a toast and the error page with the failed text.
            showError(dataManager.getErrorCode());
            scrollView.setCanloadmore(false);
            loadingInfo.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
            ((TextView) errorPage.findViewById(IdRes.wallpaper_error_textview)).setText(StringRes.failed);
        }
    }

    /**
     * 处理加载更多回调
     *
     * @param result
     */
    private void onMorePageResult(int result) {
        // Same convention as the first page: 1 succeeds, and anything else shows the manager's
        // error toast and leaves the grid unchanged.
        if (result == 1) {
            if (logEnabled)
                Log.v("Wallpaper[WallpaperOnlineSpecialCategoryActivity]", "getMorePictureFinish ok ");
            this.appendPictures();
        } else {
            showError(dataManager.getErrorCode());
        }
    }

    /**
     * 显示缓存图片
     *
     */
    private void showCachedPictures() {
        gridWall.addItems(dataManager.getCurrentItems());
    }

    /**
     * 将加载更多数据加入显示列表（处于更新阶段）
     *
     */
    private void appendPictures() {
        ArrayList newItems = dataManager.getMoreItems();
        // Redraws only when the manager reports new items. It then passes the full current list,
        // not just the new items, to updateItems.
        if ((newItems != null) && (newItems.size() > 0)) {
            gridWall.updateItems(dataManager.getCurrentItems());
        }
    }

    @Override
    public void onWallItemClick(WallpaperItem item) {
        Intent intent = new Intent(this, WallpaperViewDetailImageActivity.class);
        // Only the item's index is passed to the detail screen.
        intent.putExtra("index", item.getIndex());
        startActivity(intent);
    }

    /**
     * 加载更多
     *
     */
    private void loadMore() {
        // Cancelling the earlier task keeps at most one load-more task tracked, so a second tap
        // restarts the load.
        if (loadMoreTask != null) {
            loadMoreTask.cancel(true);
            loadMoreTask = null;
        }
        loadMoreTask = new LoadMoreTask(this, null);
        loadMoreTask.execute(new String[0]);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.loadmore) {
            this.loadMore();
        } else if (id == IdRes.refresh) {
            // Ignored while the first page is loading or the scroll view reports status 4 or 2.
            // Otherwise it enters the refresh state itself and then calls refresh.
            if (loading
                    || scrollView.getCurrentStatus() == 4
                    || scrollView.getCurrentStatus() == 2) {//正在刷新时忽略
                return;
            }
            scrollView.startRefreshing();
            this.refresh();
        }
    }

    /**
     * 滑动到最底部自动加载更多
     *
     * @param pulledSize 拉动距离
     */
    @Override
    public void onScrollToBottom(int pulledSize) {
        if (canLoadMore) {
            // Strictly greater: if the threshold were 50, a pull of 60 loads more, while a pull of
            // 50 or 40 does nothing.
            if (pulledSize > GridWallScrollView.threshold) {
                this.loadMore();
            }
        }
    }

    /**
     * 下拉刷新
     *
     * @param pullOffset 下拉位移量
     */
    @Override
    public void onPullRefresh(int pullOffset) {
        // Math.abs lets a negative offset count too; if the threshold were 50, an offset of -60
        // still refreshes.
        if (Math.abs(pullOffset) > GridWallScrollView.threshold) {
            this.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause; onResume later posts a resume task to the grid.
        gridWall.recycleOffscreen();
    }

    /**
     * Every code, 500 included, shows the same short failed toast.
     */
    protected void showError(int result) {
        switch (result) {
            case 500:
                Toast.makeText(this, StringRes.failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, StringRes.failed, Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
