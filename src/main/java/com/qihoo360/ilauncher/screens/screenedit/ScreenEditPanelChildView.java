/*
 * Owns the list of sub panels used in screen editing, keeps one active at a time, and starts it
 * loading through a Handler bound to this view; loaded views reach the ScreenEditPanel through
 * setPanelViews. resume builds the pages and shows the current one, pause cancels each page's
 * loader thread, and destroy deactivates and clears the pages and resets the panel. The DragSource
 * methods do nothing.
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
import java.util.List;

import unnamed.ChildViewHandler;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.SubPanel;
import unnamed.WidgetSubPanel;

/**
 * Manages the sub panels of the screen edit mode and hands the views they load
 * to the {@link com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanel}.
 *
 * @see SubPanel
 * @see WidgetSubPanel
 */
public class ScreenEditPanelChildView extends RelativeLayout implements DragSource {

    private final Context context;
    private Launcher launcher;
    private ScreenEditPanel editPanel;

    private List<SubPanel> pages;
    private SubPanel currentPage;
    /**
     * −1 until the first resume; it is kept across pause so that resume returns to the same index.
     */
    private int currentPageIndex = -1;

    private boolean paused = false;

    /**
     * Created with this view; attachPage hands it to each page when loading starts.
     */
    private final Handler handler = new ChildViewHandler(this);

    /**
     * Static accessors give outside code read access to the private current page and a path to the
     * private setPanelViews.
     */
    public static SubPanel getCurrentPage(ScreenEditPanelChildView panel) {
        return panel.currentPage;
    }

    public static void setViews(ScreenEditPanelChildView panel, List views) {
        panel.setPanelViews(views);
    }

    public ScreenEditPanelChildView(Context context, AttributeSet attrs) {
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

    public void resume() {
        paused = false;
        // initPages builds a new list on every call, replacing pages from an earlier resume; its
        // single entry makes index 0 valid.
        initPages();
        if (currentPageIndex < 0) {
            currentPageIndex = 0;
        }
        setCurrentPage(pages.get(currentPageIndex));
    }

    public void pause() {
        paused = true;
        // Only loader threads are cancelled; the pages stay in the list.
        if (null != pages) {
            for (final SubPanel page : pages) {
                if (null != page) {
                    if (null != page.loaderThread) {
                        page.loaderThread.cancel();
                    }
                }
            }
        }
    }

    public void destroy() {
        pause();
        // Nothing is reset when no pages were ever built; otherwise editPanel must already have
        // been inflated.
        if (pages != null && pages.size() != 0) {
            for (SubPanel page : pages) {
                page.onDeactivated();
            }
            pages.clear();
            currentPage = null;
            editPanel.reset();
        }
    }

    void setCurrentPage(SubPanel page) {
        // Selecting the same page again does nothing. The first branch swaps one listed page for
        // another and records the new index. The else branch covers a missing current page, or one
        // no longer in the list (as after resume rebuilds it), and activates the new page without
        // deactivating the old.
        if (currentPage != page) {
            int oldPageIndex = pages.indexOf(currentPage);
            int newPageIndex = pages.indexOf(page);
            if (currentPage != null && oldPageIndex >= 0) {
                currentPageIndex = newPageIndex;
                currentPage.deactivate();
                page.activate();
                currentPage = page;
                attachPage(currentPage);
            } else {
                currentPage = page;
                currentPage.activate();
                attachPage(currentPage);
            }
        }
    }

    public void attachPage(SubPanel page) {
        page.startLoading(handler);
    }

    private void setPanelViews(List<View> views) {
        // Null lists are ignored; otherwise the panel replaces all its pages with these views.
        if (null != views) {
            editPanel.setViews(views);
        }
    }

    @Override
    public void setDragData(Object data) {
    }

    @Override
    public void addDropTarget(DropTarget target) {
    }

    @Override
    public void removeDropTarget(DropTarget target) {
    }

    @Override
    public void setSourceVisible(View view, boolean visible) {
    }

    @Override
    public boolean isDragInProgress() {
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    private void initPages() {
        pages = new ArrayList<SubPanel>();
        pages.add(new WidgetSubPanel(context, this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editPanel = (ScreenEditPanel) findViewById(R.id.container);
    }

}
