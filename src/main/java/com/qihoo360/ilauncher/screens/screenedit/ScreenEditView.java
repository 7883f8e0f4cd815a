/*
 * Runs screen-edit mode. show builds the page list, which holds one default page, and makes a page
 * current; destroy releases every page and empties the container. Each current page is given this
 * view's handler, and the handler uses the static accessors to read the current page and to push a
 * screen list into the container.
 */
package com.qihoo360.ilauncher.screens.screenedit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DefaultScreenEditPage;
import unnamed.ScreenEditHandler;
import unnamed.ScreenEditListener;
import unnamed.ScreenEditPage;

public class ScreenEditView extends RelativeLayout implements ScreenEditListener {

    private List pages;
    private ScreenEditPage currentPage;
    private int currentIndex = -1;

    private ScreenEditContainer container;
    private Launcher launcher;
    
    private Context context;

    private boolean destroyed = false;

    /**
     * Built with this view so that its messages can reach the page and the container through the
     * static accessors.
     */
    private Handler handler = new ScreenEditHandler(this);

    // Gives the handler access to the current page
    public static ScreenEditPage getCurrentPage(ScreenEditView view) {
        return view.currentPage;
    }

    // Gives the handler access to the container update
    public static void applyScreens(ScreenEditView view, List screens) {
        view.applyScreensToContainer(screens);
    }

    public ScreenEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setDrawingCacheEnabled(true);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void show() {
        destroyed = false;
        createDefaultPages();
        // currentIndex starts at -1, so the first show uses the first page. Later calls reuse the
        // stored index, which must be 0 because the new list holds one page.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        setCurrentScreen((ScreenEditPage) pages.get(currentIndex));
    }

    public void destroy() {
        destroyed = true;
        // With no pages the destroyed flag is still set, but the container is left untouched.
        if (pages == null || pages.size() == 0) {
            return;
        }

        Iterator iter = pages.iterator();
        while (iter.hasNext()) {
            ((ScreenEditPage) iter.next()).release();
        }

        pages.clear();
        currentPage = null;
        container.removeAllScreens();
    }

    @SuppressWarnings("unchecked")
    void setCurrentScreen(ScreenEditPage view) {
        if (currentPage == view) {
            return;
        }

        // If no page is current, or the current one is not in the list (as after show replaces
        // it), the new page is only shown, with no onHide call and no index change. Otherwise the
        // old page is hidden before the new one is shown.
        int previous = pages.indexOf(currentPage);
        int idx = pages.indexOf(view);
        if (currentPage == null || previous < 0) {
            currentPage = view;
            currentPage.onShow();

            bindScreen(currentPage);
            return;
        }
        currentIndex = idx;
        currentPage.onHide();

        view.onShow();

        currentPage = view;
        bindScreen(currentPage);
    }

    public void bindScreen(ScreenEditPage screen) {
        screen.setHandler(handler);
    }
    
    @SuppressWarnings("unchecked")
	private void applyScreensToContainer(List screens) {
    	// A null list leaves the container's screens unchanged.
    	if (screens != null) {
    		container.setScreens(screens);
    	}
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private void createDefaultPages() {
        pages = new ArrayList();
        pages.add(new DefaultScreenEditPage(context, this));
    }

    @Override
    public void onChildChanged(View child, boolean disappear) {

    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (ScreenEditContainer) findViewById(R.id.container);
    }
    
}
