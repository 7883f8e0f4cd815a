/*
 * Shows one theme subject as a two-item row, the cover icon then the description block, and loads
 * the cover in the background. bind records the subject and shows the loading state and text at
 * once. It then asks a lazily started BitmapLoaderThread for the cover and applies a bitmap that
 * comes back right away. Later results arrive through onLoadResult and are applied only if they
 * belong to the subject still bound. release stops the loader so that the next bind starts a new
 * one.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapItem;
import unnamed.BitmapLoaderThread;
import unnamed.ColorResources;
import unnamed.LayoutItem;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StorePaths;
import unnamed.SubjectOverviewCallback;
import unnamed.ThemeDetail;
import unnamed.ThemeItemWrapper;
import unnamed.ThemeSubjectDetail;

public class ThemeSubjectOverviewItem extends ThemeRow {

    private ThemeSubjectOverviewIcon icon;
    private ThemeSubjectOverviewDescribtion describtionLayout;
    private View loadingView;

    /**
     * Starts true, so the first setLoading(true) changes nothing and the loading view keeps the
     * visibility from the layout.
     */
    private boolean loading = true;

    /**
     * Set after the child views are found; the image setters and bindContent do nothing before
     * that.
     */
    private boolean ready;

    public ThemeSubjectOverviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSubjectOverviewItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        icon = (ThemeSubjectOverviewIcon) findViewById(ResourceIds.icon);
        describtionLayout = (ThemeSubjectOverviewDescribtion) findViewById(
                ResourceIds.describtion_layout);
        loadingView = findViewById(ResourceIds.loading);

        ready = true;
    }

    private void applyImage(Bitmap bitmap) {
        if (ready) {
            icon.setImage(bitmap);
        }
    }

    public void setImageD(Drawable drawable) {
        if (ready) {
            icon.setImageD(drawable);
        }
    }

    private void bindContent(ThemeSubjectDetail detail) {
        if (!ready || detail.subjectType == null) {
            return;
        }

        // NORMAL shows the subject's own name and description; LIMITFREE shows a fixed title and a
        // countdown from the first theme's remaining time, and if contents is empty or its first
        // entry null the previous description stays.
        switch (detail.subjectType) {
            case NORMAL:
                describtionLayout.setTitle(detail.name);
                describtionLayout.setDescribtion(detail.description);
                break;
            case LIMITFREE:
                describtionLayout.setTitle(ResourceIds2.theme_subject_free_limit_title);

                if (detail.contents != null && detail.contents.size() > 0) {
                    ThemeDetail firstTheme = detail.contents.get(0);
                    if (firstTheme != null) {
                        describtionLayout.setTimer(firstTheme.remainTime);
                    }
                }

            default:
                break;
        }
    }

    public void onImageLoaded(Bitmap bitmap, Object item) {
        if (item instanceof ThemeSubjectDetail) {
            ThemeSubjectDetail subject = (ThemeSubjectDetail) item;

            // A null bitmap means there is no cover yet, so the loading view and the placeholder
            // are shown.
            if (bitmap == null) {
                setLoading(true);
            } else {
                setLoading(false);
                applyImage(bitmap);
            }
            bindContent(subject);
        }
    }

    public void clear() {
    }

    private void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            loadingView.setVisibility(loading ? VISIBLE : GONE);
            if (loading) {
                // The placeholder is a color resource loaded as a drawable.
                setImageD(getResources().getDrawable(ColorResources.theme_item_loading_bg_color));
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        describtionLayout.setOnClickListener(l);
        loadingView.setOnClickListener(l);
    }

    @Override
    protected List<LayoutItem> getItems() {
        // A new list is built on each call with the icon first, so ThemeRow derives the shared row
        // height from the icon's width.
        List<LayoutItem> list = new ArrayList<LayoutItem>();
        list.add(icon);
        list.add(describtionLayout);
        return list;
    }

    private BitmapLoaderThread loader;

    private ThemeSubjectDetail boundSubject;

    public void bind(ThemeSubjectDetail subject) {
        boundSubject = subject;
        // Passing null shows the loading state and binds the text before any cover is requested.
        onImageLoaded(null, subject);
        startLoader(subject);
    }

    public void onLoadResult(BitmapItem bitmapItem) {
        // Only wrapper results that carry a bitmap for the bound subject are accepted.
        if (bitmapItem != null && bitmapItem.bitmap != null &&
                bitmapItem instanceof ThemeItemWrapper &&
                ((ThemeItemWrapper) bitmapItem).item == boundSubject) {
            // The check compares by identity, so a late result for a subject bound before the
            // current one is dropped.
            onImageLoaded(bitmapItem.bitmap, (ThemeSubjectDetail) ((ThemeItemWrapper) bitmapItem).item);
        }
    }

    private void startLoader(ThemeSubjectDetail subject) {
        // One loader per row, created on the first request with this row's callback and the cover
        // cache directory, and started once.
        if (loader == null) {
            loader = new BitmapLoaderThread(getContext());
            loader.setListener(new SubjectOverviewCallback(this));
            loader.setCacheDir(StorePaths.COVER_DIR);
            loader.start();
        }

        // requestBitmap may hand back a result at once; if its bitmap is null, the loading state
        // is left as it is.
        BitmapItem loaded = loader.requestBitmap(new ThemeItemWrapper(subject));
        Bitmap bitmap = loaded != null ? loaded.bitmap : null;
        // A returned bitmap also clears the loading state.
        if (bitmap != null) {
            setLoading(false);
        }
        applyImage(bitmap);
    }

    public void release() {
        if (loader != null) {
            // Pending requests are cancelled before the thread quits, and clearing the field makes
            // the next startLoader create a new loader.
            loader.cancelAll();
            loader.quit();
            loader = null;
        }
    }
}
