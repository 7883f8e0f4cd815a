/*
 * Shows one clickable ImageView dot per screen in a LinearLayout, marking the current screen and
 * giving a leading block of functional screens a separate image. init builds the dots and loads
 * the drawables, and setCurrentIndex then repaints every dot. selectItem, setFunctionalScreenSize
 * and configuration changes all end in setCurrentIndex. Reverse mode applies when reverseMode is
 * non-zero and the layout is not right-to-left; logical indexes then count from the last child.
 * Once the dot count exceeds maxVisible, the container shows the unselected drawable as its
 * background and only the current dot draws the selected drawable.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qihoo360.launcher.view.LinearLayout;

import unnamed.BitmapDecoder;
import unnamed.DragSupport;
import unnamed.DrawableIds2;
import unnamed.IndexChangeListener;
import unnamed.LayoutIds2;
import unnamed.ViewUtils;

public class ThemeScreenIndicator extends LinearLayout implements DragSupport, View.OnClickListener {

    private IndexChangeListener listener;

    /**
     * Number of functional screens; their dots show outOfRangeDrawable instead of a selection
     * state.
     */
    private int functionalCount;

    /**
     * Logical index of the current screen; in reverse mode it counts from the last child.
     */
    private int currentIndex;

    /**
     * Dot count above which the compact display is used; init sets it to functionalCount + 10.
     */
    private int maxVisible;

    private int reverseMode;

    private Drawable selectedDrawable;

    private Drawable unselectedDrawable;

    private Drawable outOfRangeDrawable;

    private final LayoutInflater inflater;

    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;

    /**
     * Layout width of the first dot before resizeItems first overwrote it; recorded only once.
     */
    private Integer originalItemWidth;

    public ThemeScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ThemeScreenIndicator(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reverse order applies only when reverseMode is non-zero and the new configuration is not
        // RTL.
        setReverse(reverseMode != 0 && !ViewUtils.isRtl(newConfig));
        // Drawables are reloaded for the new configuration and dots resized if over the limit;
        // setCurrentIndex then repaints every dot with the new drawables and direction.
        refreshDrawables(true);

        if (getChildCount() > maxVisible) {
            resizeItems();
        }
        setCurrentIndex(currentIndex);
    }

    public void init(int reverseMode,
                     int functionalSize,
                     int initialSize,
                     int defaultIndex,
                     IndexChangeListener listener) {
        this.reverseMode = reverseMode;
        this.functionalCount = functionalSize;
        this.currentIndex = defaultIndex;
        this.listener = listener;

        // For example, with 2 functional screens up to 12 dots use the normal per-dot images.
        maxVisible = functionalCount + 10;

        setReverse(reverseMode != 0 && !ViewUtils.isRtl(getContext()));

        removeAllViews();
        // Dots are appended before the drawables load, so their first paint can use earlier or
        // null drawables; setCurrentIndex at the end repaints all of them.
        for (int i = 0; i < initialSize; i++) {
            addItem(-1);
        }

        refreshDrawables(true);

        if (initialSize > maxVisible) {
            resizeItems();
        }

        setCurrentIndex(currentIndex);
    }

    public void setFunctionalScreenSize(int size) {

        // Difference between the new and old functional count, used to shift maxVisible and the
        // current index so the selection stays on the same screen; going from 1 to 2 functional
        // screens moves index 3 to 4.
        int d = size - functionalCount;

        // The old functional dots are removed from the front and the new ones are inserted at
        // position 0, whatever the reverse setting.
        for (int i = 0; i < functionalCount; i++) {
            removeViewAt(0);
        }

        functionalCount = size;

        for (int i = 0; i < functionalCount; i++) {
            addItem(0);
        }

        maxVisible += d;

        setCurrentIndex(currentIndex + d);
    }

    public void reset() {
        // -1 counts as non-zero, so a later configuration change turns reverse mode on unless the
        // layout is right-to-left.
        reverseMode = -1;
        currentIndex = 0;
        listener = null;
        removeAllViews();
        selectedDrawable = null;
        unselectedDrawable = null;
    }

    private void addItem(int index) {
        int count = getChildCount();
        // A negative index appends the dot at the end.
        if (index < 0) {
            index = count;
        }

        ImageView child = (ImageView) inflater
                .inflate(LayoutIds2.screen_indicator_item, this, false);
        addView(child, index);
        // In reverse mode the position is passed counted from the other end, based on the count
        // before adding; the dot starts inactive.
        updateItemView(child, isReverse() ? count - index : index, false);
        child.setOnClickListener(this);
    }

    /**
     * In a right-to-left layout, passes the cached selected or unselected bitmap to
     * BitmapDecoder.recycle and drops the reference; in every case it returns the resource
     * drawable for resId.
     */
    private Drawable getIndicatorDrawable(boolean selected, String cache, int resId) {
        if (ViewUtils.isRtl(getContext())) {
            if (selected) {
                if (selectedBitmap != null) {
                    BitmapDecoder.recycle(selectedBitmap);
                    selectedBitmap = null;
                }
            } else {
                if (unselectedBitmap != null) {
                    BitmapDecoder.recycle(unselectedBitmap);
                    unselectedBitmap = null;
                }
            }
        }

        return getContext().getResources().getDrawable(resId);
    }

    private void refreshDrawables(boolean reset) {
        loadDrawables();
    }

    private void loadDrawables() {
        selectedDrawable = getIndicatorDrawable(true, null,
                DrawableIds2.theme_default_indicator_current);
        unselectedDrawable = getIndicatorDrawable(false, null,
                DrawableIds2.theme_default_indicator);
    }


    /**
     * Only in a right-to-left layout, every dot gets an equal share of the default display width
     * with wrap-content height; 1080 px over 20 dots gives 54 px each.
     */
    private void resizeItems() {
        int count = getChildCount();
        if (ViewUtils.isRtl(getContext())) {
            int width = getScreenWidth(getContext()) / count;
            for (int i = 0; i < count; i++) {
                ImageView child = (ImageView) getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (originalItemWidth == null) {
                    originalItemWidth = params.width;
                }
                params.width = width;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * Functional dots, the first functionalCount or in reverse mode the last ones, show only
     * outOfRangeDrawable. In compact mode the active dot uses the selected drawable as its
     * background and inactive dots draw nothing, so the container's unselected background shows.
     * Otherwise the image is the selected or unselected drawable.
     */
    private void updateItemView(ImageView v, int index, boolean active) {
        final int count = getChildCount();
        if (isReverse()) {
            if (count - index - 1 < functionalCount) {
                v.setBackgroundDrawable(null);
                v.setImageDrawable(outOfRangeDrawable);
                return;
            }
        } else {
            if (index < functionalCount) {
                v.setBackgroundDrawable(null);
                v.setImageDrawable(outOfRangeDrawable);
                return;
            }
        }

        if (active) {
            if (count > maxVisible) {
                v.setBackgroundDrawable(selectedDrawable);
                v.setImageDrawable(null);
            } else {
                v.setBackgroundDrawable(null);
                v.setImageDrawable(selectedDrawable);
            }
        } else {
            if (count > maxVisible) {
                v.setBackgroundDrawable(null);
                v.setImageDrawable(null);
            } else {
                v.setBackgroundDrawable(null);
                v.setImageDrawable(unselectedDrawable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only reports the clicked position to the listener; the highlight itself changes only
        // through selectItem or the other callers of setCurrentIndex.
        int index = indexOfChild(v);
        if (currentIndex != index) {
            listener.onIndexChanged(index);
        }
    }

    public void selectItem(int index) {
        final int count = getChildCount();
        // Out-of-range indexes are ignored; if the stored index is itself out of range, for
        // example after a shift by setFunctionalScreenSize, the view is repainted even for the
        // same index.
        if (index < 0 || index >= count) {
            return;
        }

        if (currentIndex >= 0 && currentIndex < count) {
            if (currentIndex != index) {
                setCurrentIndex(index);
            }
        } else {
            setCurrentIndex(index);
        }
    }

    private void setCurrentIndex(int index) {
        final int count = getChildCount();
        // Compact mode puts the unselected drawable behind all dots as the container background.
        if (count > maxVisible) {
            setBackgroundDrawable(unselectedDrawable);
        } else {
            setBackgroundDrawable(null);
        }

        for (int i = 0; i < count; i++) {
            ImageView child = (ImageView) getChildAt(i);
            child.clearAnimation();
            // In reverse mode child i is active when count - i - 1 equals index; with 5 dots and
            // index 0 the last child, i = 4, is highlighted.
            updateItemView(child, i, isReverse() ? count - i - 1 == index : i == index);
        }

        currentIndex = index;
        invalidate();
    }

    /**
     * Returns the default display's full width in pixels, not this view's width.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
