/*
 * Draws a row of page dots, one ImageView per page inflated from screen_indicator_item, with one
 * dot marked as selected. setup rebuilds the children, picks the drawable pair by comparing the
 * child count with maxDotCount, and then calls updateSelection, which repaints every child;
 * setSelection and configuration changes go through the same repaint. Above nine items the
 * container takes the unselected drawable as its background, only the selected child draws
 * anything, and onLayout shares the measured width equally instead of centring the children at
 * their own size.
 */
package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.LinearLayout;

import unnamed.DragSupport;

public class LinearScreenIndicator extends LinearLayout implements DragSupport {
    private int maxDotCount;

    private int selectedIndex;
    private float lastIndex;
    private final LayoutInflater inflater;

    private View.OnClickListener clickListener;
    private Drawable selectedDrawable;
    private Drawable unSelectedDrawable;

    public LinearScreenIndicator(Context context) {
        super(context);

        maxDotCount = 9;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LinearScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        maxDotCount = 9;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// This restores the previously selected item.
		updateSelection(selectedIndex);
	}

	/**
	 * Order matters: the children must exist before updateDrawables and the background choice,
	 * because both depend on getChildCount(). The drawables must also be loaded before
	 * updateSelection paints the items. Reverse mode is turned off first so items are added and
	 * tagged front to back.
	 */
	public void setup(int count, int selectedIndex, View.OnClickListener clickListener) {
        this.selectedIndex = selectedIndex;
        this.clickListener = clickListener;

        setReverse(false);

        removeAllViews();
		for (int i = 0; i < count; i++) {
			addItem(false);
		}
		updateDrawables();

		if (getChildCount() > maxDotCount) {
			setBackgroundDrawable(unSelectedDrawable);
		} else {
			setBackgroundDrawable(null);
		}

		updateSelection(this.selectedIndex);
		lastIndex = selectedIndex;
	}

	private void addItem(boolean head) {
		final int childCount = getChildCount();
		final int index = head ? 0 : childCount;
		ImageView item = (ImageView) inflater.inflate(R.layout.screen_indicator_item, this, false);
		addView(item, index);

		// Logical index of the new item; childCount was read before addView, so appending in
		// reverse mode yields 0.
		final int tag = isReverse() ? childCount - index : index;
		updateItemDrawable(item, tag, false);

		if (clickListener != null) {
			item.setOnClickListener(clickListener);
		}
	}

	private Drawable loadDrawable(boolean isSelected, String resName, int defResId) {
		return getContext().getResources().getDrawable(defResId);
	}

	/**
	 * Chooses the normal pair for up to nine children and the ex pair above that, so it has to run
	 * after the children are added.
	 */
	private void updateDrawables() {
		if (getChildCount() <= maxDotCount) {
			this.selectedDrawable = loadDrawable(true, null, R.drawable.indicator_applist_selected);
			this.unSelectedDrawable = loadDrawable(false, null, R.drawable.indicator_applist_bg);
		} else {
			this.selectedDrawable = loadDrawable(true, null, R.drawable.indicator_applist_ex_selected);
			this.unSelectedDrawable = loadDrawable(false, null, R.drawable.indicator_applist_ex_bg);
		}
	}

	public void setSelectedDrawable(Drawable b) {
		this.selectedDrawable = b;
	}

	public void setUnSelectedDrawable(Drawable c) {
		this.unSelectedDrawable = c;
	}

	/**
	 * Four cases: up to nine children, the selected item shows selectedDrawable as its image and
	 * the others show unSelectedDrawable; above nine, the selected item uses selectedDrawable as
	 * its background and the others draw nothing, letting the container background show through.
	 */
	private void updateItemDrawable(ImageView item, int index, boolean selected) {
	    
		final int countVisible = getChildCount();

		if (selected) {
			if (countVisible > maxDotCount) {
				item.setBackgroundDrawable(selectedDrawable);
				item.setImageDrawable(null);
			} else {
				item.setBackgroundDrawable(null);
				item.setImageDrawable(selectedDrawable);
			}

		} else {
			if (countVisible > maxDotCount) {
				item.setBackgroundDrawable(null);
				item.setImageDrawable(null);
			} else {
				item.setBackgroundDrawable(null);
				item.setImageDrawable(unSelectedDrawable);
			}
		}

	}

	/**
	 * Out-of-range indexes are ignored. A repaint is skipped only when the stored selection is
	 * valid and already equal to newIndex; a stored index that is out of range for the current
	 * children forces one.
	 */
	public void setSelection(int newIndex) {
	    final int count = getChildCount();
	    if (newIndex < 0 || newIndex >= count) {
	        return;
	    }
	    
		if (this.selectedIndex >= 0 && this.selectedIndex < count) {
			if (this.selectedIndex != newIndex)
				updateSelection(newIndex);
		} else {
		    updateSelection(newIndex);
		}
	}

	private void updateSelection(int newIndex) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView item = (ImageView) getChildAt(i);
			item.clearAnimation();
			// In reverse mode child i stands for page count - i - 1: with 5 children and newIndex
			// 1, child 3 is marked selected. Any running item animation is cleared first.
			updateItemDrawable(item, i, isReverse() ? count - i - 1 == newIndex : i == newIndex);
		}
		selectedIndex = newIndex;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Places the children itself after the superclass layout. Each slot is the first child's
	 * measured width, or width / count above nine items; width 400 with 10 items gives 40-pixel
	 * slots starting at 0. Up to nine, the row is centred: 5 slots of 30 in width 400 start at
	 * (400 - 150) / 2 = 125.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		final int count = getChildCount();
		if (count == 0) {
			return;
		}
		final int width = getMeasuredWidth();
		final int height = getChildAt(0).getMeasuredWidth();
		final int childWidth = getChildAt(0).getMeasuredHeight();
		final int childHeight = count > maxDotCount ? width / count : height;
		final int swidth = count * childHeight;
		final int left = (width - swidth) / 2;
		for (int i = 0; i < count; i++) {
			getChildAt(i).layout(childHeight * i + left, 0, childHeight * i + childHeight + left, childWidth);
		}
	}
}
