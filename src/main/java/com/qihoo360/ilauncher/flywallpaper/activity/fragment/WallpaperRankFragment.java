package com.qihoo360.ilauncher.flywallpaper.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;
import com.qihoo360.ilauncher.flywallpaper.view.OnlineGridWall;
import com.qihoo360.ilauncher.flywallpaper.view.OnlineGridWallScrollView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperErrorView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperLoadingView;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.HttpUtil;
import unnamed.ImageReadyListener;
import unnamed.LayoutIds;
import unnamed.RankHandler;
import unnamed.RankLoadMoreCallback;
import unnamed.RankRefreshCallback;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.LoadResultListener;
import unnamed.RetryClickListener;
import unnamed.ScrollBottomListener;
import unnamed.WallpaperListLoader;
import unnamed.WallpaperItem;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

/**
 * A rank tab of the wallpaper screens: the wallpapers of one request type ("newest", "hots") in a
 * grid, paged from the wallpaper service. The list is kept in WallpaperListCache under the type.
 */
public abstract class WallpaperRankFragment extends BaseFragment implements ImageReadyListener, ScrollBottomListener {

    private OnlineGridWall gridWall;
    private OnlineGridWallScrollView scrollView;
    private WallpaperErrorView errorView;
    private WallpaperLoadingView loadingView;
    private WallpaperListHolder holder;
    private Activity activity;
    private boolean loading = false;
    private boolean loaded = false;
    private int page = 0;
    private final Handler handler = new RankHandler(this);
    public Loader loader;

    /** The request type, also the key of the cached list. */
    public abstract String getRequestType();

    public static void handleUpdate(WallpaperRankFragment fragment) {
        fragment.loadNextPage();
    }

    public static void onMoreLoaded(WallpaperRankFragment fragment) {
        ArrayList<WallpaperItem> pending = fragment.holder.getPendingItems();
        if (pending != null && pending.size() > 0) {
            fragment.gridWall.refreshItems(fragment.holder.getItems());
        }
    }

    public static void onRefreshed(WallpaperRankFragment fragment) {
        fragment.gridWall.reset(true);
        fragment.gridWall.appendItems(fragment.holder.getItems());
    }

    public static OnlineGridWallScrollView getListView(WallpaperRankFragment fragment) {
        return fragment.scrollView;
    }

    public static WallpaperLoadingView getLoadingView(WallpaperRankFragment fragment) {
        return fragment.loadingView;
    }

    public static WallpaperErrorView getErrorView(WallpaperRankFragment fragment) {
        return fragment.errorView;
    }

    public static boolean setLoading(WallpaperRankFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static boolean setLoaded(WallpaperRankFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
        return loaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        holder = WallpaperListCache.getOrCreate(getRequestType());
        holder.setKey(getRequestType());
        holder.setHandler(handler);
        loader = new Loader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.wallpaper_rank_fragment, container, false);
        gridWall = (OnlineGridWall) contentView.findViewById(ResourceIds.wallpaper_rank_gridwall);
        scrollView = (OnlineGridWallScrollView) contentView.findViewById(ResourceIds.wallpaper_rank_scrollview);
        loadingView = (WallpaperLoadingView) contentView.findViewById(ResourceIds.wallpaper_rank_loading_view);
        errorView = (WallpaperErrorView) contentView.findViewById(ResourceIds.wallpaper_error_view);
        errorView.setRetryClickListener(new RetryClickListener(this));
        scrollView.setonGridWallScrollListener(this);
        scrollView.setGridWall(gridWall);
        gridWall.setParent(scrollView);
        gridWall.setOnWallItemClickListener(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded && !loading) {
            reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gridWall != null) {
            gridWall.recycleOffscreen();
        }
    }

    /** Loads the first page again, with the spinner showing. */
    public void reload() {
        page = 1;
        loading = true;
        errorView.setVisibility(View.GONE);
        loadingView.startLoading();
        loader.load(page, new RankRefreshCallback(this));
    }

    private void loadNextPage() {
        ArrayList<WallpaperItem> items = holder.getItems();
        if (!loaded || items == null || items.isEmpty()) {
            return;
        }
        // A last item without a title is a placeholder for a page not loaded yet.
        if (TextUtils.isEmpty(items.get(items.size() - 1).getTitle())) {
            page++;
            scrollView.setCanloadmore(false);
            loader.load(page, new RankLoadMoreCallback(this));
        }
    }

    @Override
    public void onReachBottom() {
        if (loaded && scrollView.canLoad()) {
            loadNextPage();
        }
    }

    @Override
    public void onImageReady(WallpaperItem item) {
        Intent intent = new Intent(activity, WallpaperViewDetailImageActivity.class);
        intent.putExtra("index", item.getIndex());
        intent.putExtra("modelkey", holder.getKey());
        startActivity(intent);
    }

    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg) && activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the page requests of this tab and keeps the message of the last failure.
     */
    public class Loader {
        private String message;

        public void load(int page, LoadResultListener listener) {
            if (!HttpUtil.isNetworkAvailable(activity)) {
                message = activity.getString(ResourceIds2.network_error_title);
                listener.onResult(false);
                return;
            }
            message = activity.getString(ResourceIds2.failed);
            WallpaperListLoader.startTask(activity, 3, page, getRequestType(), holder, listener);
        }

        public String getMessage() {
            return message;
        }
    }
}
