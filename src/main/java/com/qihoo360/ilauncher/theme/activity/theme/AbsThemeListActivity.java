/*
 * Base for online theme lists. onCreate finishes if the subclass's checkPreconditions fails;
 * otherwise it creates the adapter, wires the loading view and calls loadData. The loading view
 * switches between three states: loading (loadData), hidden (onDataLoaded) and reload
 * (showNetworkError). onResume retries while the reload view is showing and the network is
 * available.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.os.Bundle;
import android.os.Handler;

import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;
import com.qihoo360.launcher.activity.AbsThemeActivity;

import unnamed.HttpUtil;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.ThemeListLoadingCallback;
import unnamed.ThemeListHandler;
import unnamed.ThemeRepository;

public abstract class AbsThemeListActivity extends AbsThemeActivity {
    protected Handler handler = new ThemeListHandler(this);
    protected ThemeRepository listAdapter = null;
    protected OnlineLoadingView loadingView;

    @Override
    protected int getLayoutResId() {
        return LayoutIds2.theme_online_overview_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When preconditions fail, loadingView and listAdapter stay null, which the null check in
        // onResume allows for.
        if (!checkPreconditions()) {
            finish();
        } else {
            listAdapter = new ThemeRepository(this);
            // 绑定加载布局
            loadingView = (OnlineLoadingView) findViewById(ResourceIds.online_loading_view);
            // bindViews runs before the click listener is set and before loadData shows the
            // loading state.
            loadingView.bindViews();
            loadingView.setButtonClickListener(new ThemeListLoadingCallback(this));
            initTitleViews();
            loadData();
        }
    }

    private void showLoading() {
        loadingView.showLoading();
    }

    private void hideLoading() {
        loadingView.hideLoading();
    }

    public void loadData() {
        // 加载数据
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载界面可见且网络可用时重新加载
        if (loadingView != null && loadingView.isReloadingVisible() && HttpUtil.isNetworkAvailable(this)) {
            loadData();
        }
    }

    /**
     * 数据加载完成后的回调
     */
    public void onDataLoaded(Object result) {
        hideLoading();
    }

    public void showNetworkError() {
        loadingView.showReloading();
    }

    /**
     * 初始化titile 上面的按钮
     */
    protected abstract void initTitleViews();

    /**
     * 检查必要的前置条件，主要在子类中覆写
     */
    protected abstract boolean checkPreconditions();
}
