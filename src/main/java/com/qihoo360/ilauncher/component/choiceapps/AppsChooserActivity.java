/*
 * Base activity for paged item choosers: onCreate calls the subclass hooks in a fixed order
 * (state, layout, views, listeners, loading), then attaches a draw observer. A handler turns
 * message 1 into populateItems and message 2 into loadNextBatch, which creates one page of item
 * views per message and reschedules itself until every item has a view. state gates that loop, so
 * it stops after onDestroy. A configuration change reinflates the layout and moves the existing
 * item views into the new grid.
 */
package com.qihoo360.ilauncher.component.choiceapps;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.component.choiceapps.appsview.PagedAppsScrollView;
import com.qihoo360.ilauncher.ui.components.LinearScreenIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.DrawObserver;
import unnamed.ItemAccessor;
import unnamed.MessageReceiver;
import unnamed.ItemInfo;
import unnamed.WeakHandler;
import unnamed.WindowHelper;

public abstract class AppsChooserActivity extends Activity implements MessageReceiver {
    /**
     * 0 before creation, 1 from onCreate and 2 after onDestroy. loadNextBatch runs only at 1, so
     * messages still queued after destroy do nothing.
     */
    protected int state = 0;
    /**
     * Index of the first item without a view yet. It grows by one for each view created, up to
     * items.size().
     */
    public int nextIndex = 0;
    public ArrayList<ItemInfo> items;
    public Handler handler = new WeakHandler(this);

    protected abstract void initState();

    protected abstract void setContentLayout();

    protected abstract void bindViews();

    protected abstract void setupListeners();

    protected abstract void startLoading();

    protected abstract void populateItems();

    protected abstract View createItemView(int i, ItemAccessor itemAccessor);

    public abstract PagedAppsScrollView getAppsView();

    protected abstract LinearScreenIndicator getIndicator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks so that a batch message sent during startLoading is not ignored.
        this.state = 1;
        initState();
        setContentLayout();
        bindViews();
        setupListeners();
        startLoading();
        getAppsView().setDrawObserver(new DrawObserver(this));
        if (DeviceUtils.isSpecialRom()) {
            WindowHelper.applyTransparentStatusBar(getWindow());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.state = 2;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Until bindViews runs, getAppsView still returns the old grid, so the loop below drains
        // the old pages.
        setContentLayout();
        List<View> subIconList = new ArrayList();
        ViewGroup vg;
        int j;
        int m = getAppsView().getChildCount();
        // Detach the existing item views so they can be reused in the new layout
        for (int i = 0; i < m; i++) {
            View view = getAppsView().getChildAt(i);
            if (view instanceof ViewGroup) {
                vg = (ViewGroup) view;
                int n = vg.getChildCount();
                for (j = 0; j < n; j++) {
                    subIconList.add(vg.getChildAt(j));
                }
                vg.removeAllViews();
            }
        }
        // Item views are detached from their pages first so they can be given to the new grid
        // without already having a parent.
        getAppsView().removeAllViews();
        bindViews();
        setupListeners();
        getAppsView().setItemViews(subIconList);
        // The page count is read after setItemViews has laid out the moved views.
        int pageCount = getAppsView().getChildCount();
        LinearScreenIndicator indicator = getIndicator();
        indicator.setup(pageCount, 0, null);
    }

    /**
     * Creates up to one page of views per call. For example, 30 items at 12 per page take batches
     * of 12, 12 and 6, and the chain stops once nextIndex reaches 30.
     */
    protected void loadNextBatch() {
        if (this.items != null && this.nextIndex < this.items.size() && this.state == 1) {
            if (getAppsView().isBusy()) {
                // While the grid is busy, no views are made and the same batch is retried after
                // 500 ms.
                this.handler.sendEmptyMessageDelayed(2, 500);
                return;
            }
            List<View> subIconList = new ArrayList();
            int pageCount = getAppsView().getItemsPerPage();
            for (int i = 0; i < pageCount; i++) {
                View subIcon = createItemView(this.nextIndex, this.items.get(this.nextIndex).getIntentAccessor());
                subIconList.add(subIcon);
                this.nextIndex++;
                if (this.nextIndex >= this.items.size()) {
                    break;
                }
            }
            getAppsView().appendItemViews(subIconList);
            this.handler.sendEmptyMessageDelayed(2, 20);
        }
    }

    public void postPopulate() {
        this.handler.sendEmptyMessage(1);
    }

    protected void scheduleNextBatch() {
        this.handler.sendEmptyMessageDelayed(2, 20);
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                populateItems();
                return;
            case 2:
                loadNextBatch();
                return;
            default:
                onOtherMessage(msg);
                return;
        }
    }

    protected void onOtherMessage(Message msg) {
    }
}
