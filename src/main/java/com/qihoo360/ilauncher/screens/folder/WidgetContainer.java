/*
 * Keeps the tagged item's widget view inside this container whenever the container is attached to
 * a window. Attaching, or setting the tag while attached, pulls the widget view out of any other
 * parent and adds it here. Detaching empties the container. The delete-image flag is stored on the
 * container and passed on to the widget view, both immediately and on every refresh.
 */
package com.qihoo360.ilauncher.screens.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.CellLayoutListener;
import unnamed.DeleteImageView;
import unnamed.LauncherWidgetItem;

/**
 * Hosts the widget view of the LauncherWidgetItem tag, and mirrors the delete-image state onto it.
 */
public class WidgetContainer extends LinearLayout implements DeleteImageView {
    private boolean deleteImageShown = false;
    /**
     * setTag rebuilds the content only while this is true. Otherwise the rebuild waits for
     * onAttachedToWindow.
     */
    private boolean attached = false;

    public WidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        refreshContent();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Emptying the container on detach frees the widget view so that another container can
        // adopt it.
        removeAllViews();
    }


    private void refreshContent() {
        LauncherWidgetItem data = (LauncherWidgetItem) getTag();
        if (data != null) {
            // A view can have only one parent, so the widget view is first removed from any other
            // ViewGroup holding it; adding it while it still has a parent would throw.
            if ((data.widgetView.getParent() instanceof ViewGroup)
                    && data.widgetView.getParent() != this) {
                ((ViewGroup) data.widgetView.getParent()).removeView(data.widgetView);
            }

            removeAllViews();
            addView(data.widgetView);
            // After each re-add, a widget view that implements CellLayoutListener receives
            // onVisibilityChanged with false.
            if (data.widgetView instanceof CellLayoutListener) {
                ((CellLayoutListener) data.widgetView).onVisibilityChanged(false);
            }
            // Reapplies the stored flag, so a show or hide that happened before the widget view
            // was added still reaches it. The hide here is never animated.
            if (deleteImageShown) {
                data.widgetView.showDeleteImage();
            } else {
                data.widgetView.hideDeleteImage(false);
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (attached) {
            refreshContent();
        }
        // Layout is requested on every setTag, whether or not the container is attached.
        requestLayout();
    }

    @Override
    public void showDeleteImage() {
        deleteImageShown = true;
        LauncherWidgetItem data = (LauncherWidgetItem) getTag();
        if (data != null) {
            data.widgetView.showDeleteImage();
        }
    }

    @Override
    public void hideDeleteImage(boolean animate) {
        deleteImageShown = false;
        LauncherWidgetItem data = (LauncherWidgetItem) getTag();
        if (data != null) {
            data.widgetView.hideDeleteImage(animate);
        }

    }

    @Override
    public boolean isShowDeleteImage() {
        return deleteImageShown;
    }

    @Override
    public boolean isClickedDeleteImage() {
        // Always false, so this container never reports a click on its delete image.
        return false;
    }
}
