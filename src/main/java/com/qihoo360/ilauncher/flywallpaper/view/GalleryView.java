package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.GalleryAdapter;
import unnamed.GalleryHandler;

/**
 * The wallpaper detail pager: three page views side by side (previous, current, next), a page
 * gap apart, scrolled so the middle one shows. A selection rebinds the three pages through the
 * adapter on the handler.
 */
public class GalleryView extends ViewGroup {
    public int pageGap = 0;
    private GalleryAdapter adapter;
    private View[] itemViews;
    private int currentPosition = -1;
    private final GalleryHandler handler = new GalleryHandler(this);

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageGap = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public static void setCurrentPosition(GalleryView gallery, int position) {
        gallery.currentPosition = position;
    }

    public static int getCurrentPosition(GalleryView gallery) {
        return gallery.currentPosition;
    }

    public static GalleryAdapter getGalleryAdapter(GalleryView gallery) {
        return gallery.adapter;
    }

    public static View[] getItemViews(GalleryView gallery) {
        if (gallery.itemViews == null) {
            gallery.itemViews = new View[] { gallery.getChildAt(0), gallery.getChildAt(1), gallery.getChildAt(2) };
        }
        return gallery.itemViews;
    }

    public void setAdapter(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows the page at the position; the pages are rebound on the handler. */
    public void setSelection(int position) {
        currentPosition = position;
        handler.sendMessage(handler.obtainMessage(0, position, 0));
    }

    public int getSelection() {
        return currentPosition;
    }

    public int getCurrentIndex() {
        return currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i * (width + pageGap);
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
        scrollTo(width + pageGap, 0);
    }
}
