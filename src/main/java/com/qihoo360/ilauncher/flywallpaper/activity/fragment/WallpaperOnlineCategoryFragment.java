/*
 * Shows online wallpaper categories in a list with a banner header, switching between that list,
 * an error view and a loading view according to network availability. onCreate obtains categoryKey
 * from WallpaperApi.fetchCategories. The retry button and onRetry each start a WallpaperListLoader
 * task on loadState and a CategoryLoadTask with that key, guarded by the loading flag so a second
 * load is not started while one is in flight. Results and state changes from the receiver,
 * callback, adapter and task arrive through the static accessors and setItems.
 */
package com.qihoo360.ilauncher.flywallpaper.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.view.BannersView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperErrorView;
import com.qihoo360.ilauncher.flywallpaper.view.WallpaperLoadingView;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.CategoryAdapter;
import unnamed.WallpaperCategory;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryLoadTask;
import unnamed.CategoryRetryCallback;
import unnamed.HttpUtil;
import unnamed.LayoutIds;
import unnamed.LoadResultListener;
import unnamed.NetworkReceiver;
import unnamed.OnlineCategoryCallback;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.WallpaperListLoader;
import unnamed.WallpaperApi;
import unnamed.WallpaperPage;

public class WallpaperOnlineCategoryFragment extends BaseFragment implements View.OnClickListener, CategoryRetryCallback {

    private ListView listView;
    private WallpaperErrorView errorView;
    private WallpaperLoadingView loadingView;
    private CategoryAdapter adapter;
    private Activity mActivity;
    private Toast toast;
    private WallpaperPage loadState;
    private LoadResultListener loadCallback;
    private BannersView banners;
    private String categoryKey;

    private BroadcastReceiver networkReceiver;

    private boolean offline = false;
    /**
     * Set true in onCreate and false at the end of each onResume.
     */
    private boolean firstLoad = true;
    private boolean loading = false;

    public WallpaperOnlineCategoryFragment() {
        // These helpers are created in the constructor, so they exist before any lifecycle
        // callback runs.
        networkReceiver = new NetworkReceiver(this);
        loadState = new WallpaperPage();
        loadCallback = new OnlineCategoryCallback(this);

    }

    // Accessors used by the receiver, callbacks, adapter and load task.
    public static WallpaperLoadingView getLoadingView(WallpaperOnlineCategoryFragment fragment) {
        return fragment.loadingView;
    }

    public static void updateView(WallpaperOnlineCategoryFragment fragment, String msg) {
        fragment.updateView(msg);
    }

    public static boolean setLoading(WallpaperOnlineCategoryFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static ListView getListView(WallpaperOnlineCategoryFragment fragment) {
        return fragment.listView;
    }

    public static boolean setOffline(WallpaperOnlineCategoryFragment fragment, boolean offline) {
        fragment.offline = offline;
        return offline;
    }

    public static WallpaperPage getLoadState(WallpaperOnlineCategoryFragment fragment) {
        return fragment.loadState;
    }

    public static BannersView getBanners(WallpaperOnlineCategoryFragment fragment) {
        return fragment.banners;
    }

    public static CategoryAdapter getAdapter(WallpaperOnlineCategoryFragment fragment) {
        return fragment.adapter;
    }

    public static Activity getHostActivity(WallpaperOnlineCategoryFragment fragment) {
        return fragment.mActivity;
    }

    public static WallpaperErrorView getErrorView(WallpaperOnlineCategoryFragment fragment) {
        return fragment.errorView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;

        mActivity = getActivity();
        categoryKey = WallpaperApi.fetchCategories(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View contentView = inflater.inflate(LayoutIds.wallpaper_online_category, container, false);

        errorView = (WallpaperErrorView) contentView.findViewById(ResourceIds.wallpaper_error_view);
        errorView.setRetryClickListener(this);
        loadingView = (WallpaperLoadingView) contentView.findViewById(ResourceIds.loading_layout);

        banners = new BannersView(mActivity);
        adapter = new CategoryAdapter(this, inflater);
        listView = (ListView) contentView.findViewById(ResourceIds.wallpaper_category_listview);
        // The banner header is added before setAdapter, which older Android ListView versions
        // require for header views.
        listView.addHeaderView(banners);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        listView.setAdapter(adapter);
        // checkNetwork updates offline as a side effect, so the offline test just below sees the
        // current state.
        final String errorTitle = checkNetwork();
        if (offline) {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setTitleText(errorTitle);
            errorView.setMessageText(ResourceIds2.network_error_message);
            loadingView.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String msg = checkNetwork();
        updateView(msg);
        // updateView always hides the loading view, so it is shown again here when a load is still
        // running and the network is up.
        if (loading && msg == null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        firstLoad = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listView != null) {
            // Detaching the adapter and nulling it makes any later setItems call a no-op.
            listView.setAdapter(null);
        }
        if (adapter != null) {
            adapter.clearCategories();
            adapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == errorView.getRetryButtonId()) {
            // Starts a load only when online and idle. When offline it shows a toast instead, and
            // when online but already loading the tap does nothing.
            if (HttpUtil.isNetworkAvailable(mActivity) && !loading) {
                loading = true;
                WallpaperListLoader.startTask(mActivity, 0x04, loadState, loadCallback);
                final CategoryLoadTask loadTask = new CategoryLoadTask(this, mActivity);
                loadTask.execute(new String[] {categoryKey});
            } else if (!HttpUtil.isNetworkAvailable(mActivity)) {
                showToast(getString(ResourceIds2.network_error_title));
            }
        }
    }

    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // A single Toast is reused, so repeated taps replace its text instead of queuing more
            // toasts; empty messages are ignored.
            if (toast == null) {
                toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.show();
        }
    }

    @Override
    public void onRetry() {
        // Unlike the retry button, this path relies on the offline flag from the last checkNetwork
        // call instead of a fresh network check. It reloads only when the adapter has no
        // categories and shows the loading view itself.
        if (!offline && !loading) {
            if (adapter.getCount() <= 0) {
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                WallpaperListLoader.startTask(mActivity, 0x04, loadState, loadCallback);
                final CategoryLoadTask loadTask = new CategoryLoadTask(this, mActivity);
                loadTask.execute(new String[] {categoryKey});
            }
        }
    }

    /**
     * Returns null when the network is available, otherwise the network error title, and records
     * the result in offline.
     */
    private String checkNetwork() {
        String msg = null;
        if (!HttpUtil.isNetworkAvailable(mActivity)) {
            offline = true;
            msg = getString(ResourceIds2.network_error_title);
        } else {
            offline = false;
        }
        return msg;
    }

    private void updateView(String msg) {
        // A non-null message shows the error view with that title and hides the list. A null
        // message shows the list, hides the error view, and in both cases the loading view is
        // hidden.
        if (msg != null) {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setTitleText(msg);
            errorView.setMessageText(ResourceIds2.network_error_message);
            loadingView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

    }

    public void setItems(ArrayList<WallpaperCategory> items) {
        if (adapter != null) {
            adapter.setCategories(items);
        }
    }
}
