/*
 * Hosts the single view carried by its WidgetTag tag and keeps that view's delete image in step
 * with its own. When attached, or when given a new tag while attached, it takes the tag view from
 * any other parent and makes it its only child. On detach it removes all children, so the view can
 * be hosted elsewhere.
 */
package com.qihoo360.ilauncher.features.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.DeleteImageContainer;
import unnamed.DeleteImageHost;
import unnamed.WidgetTag;

public class WidgetContainer extends LinearLayout implements
		DeleteImageContainer {
	private boolean deleteImageShown = false;
	private boolean attached = false;

	public WidgetContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		bindTagView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		removeAllViews();
	}

	private void bindTagView() {
		WidgetTag tag = (WidgetTag) getTag();
		if (tag != null) {
			// A view can have only one parent, so adding it here without first removing it from
			// another group would make addView throw.
			if (tag.view.getParent() instanceof ViewGroup
					&& tag.view.getParent() != this) {
				((ViewGroup) tag.view.getParent()).removeView(tag.view);
			}
			removeAllViews();
			addView(tag.view);
			// The hosted view's own delete control is switched off, but this container's shown or
			// hidden state is still passed on to it.
			if (tag.view instanceof DeleteImageHost) {
				((DeleteImageHost) tag.view).setDeleteImageEnabled(false);
			}
			if (deleteImageShown) {
				tag.view.showDeleteImage();
			} else {
				tag.view.hideDeleteImage();
			}
		}
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		if (attached) {
			bindTagView();
		}
		requestLayout();
	}

	@Override
	public void showDeleteImage() {
		deleteImageShown = true;
		WidgetTag tag = (WidgetTag) getTag();
		if (tag != null) {
			tag.view.showDeleteImage();
		}
	}

	@Override
	public void hideDeleteImage() {
		deleteImageShown = false;
		WidgetTag tag = (WidgetTag) getTag();
		if (tag != null) {
			tag.view.hideDeleteImage();
		}
	}

	@Override
	public boolean isShowDeleteImage() {
		return deleteImageShown;
	}

	@Override
	public boolean isClickedDeleteImage() {
		return false;
	}
}
