/*
 * Shows one dot per launcher screen, draws the leading functional screens with disabledDrawable,
 * highlights the current screen, and reports taps to an OnIndexChangedListener. setup records the
 * mode and counts and inflates the items. updateLayout then works out maxVisibleCount from the
 * screen size and the selected drawable's size, and picks the drawable set. When the screen count
 * exceeds that limit, resizeItems stretches the items to share the screen, and restoreItemSizes
 * undoes this. insertPage, removePage and setFunctionalScreenSize keep currentIndex on the same
 * screen as items come and go.
 */
package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.LinearLayout;

import unnamed.DisplayUtils;
import unnamed.DragSupport;
import unnamed.LauncherUtils;
import unnamed.OnIndexChangedListener;
import unnamed.ResourceHelper;
import unnamed.ThemeDrawableCache;

public class ScreenIndicator extends LinearLayout implements DragSupport, View.OnClickListener {
    private final LayoutInflater inflater;

    private OnIndexChangedListener listener;

    /**
     * Item size from before the first resizeItems call, kept so restoreItemSizes can put it back;
     * null means nothing is saved.
     */
    private Integer originalWidth;
    private Integer originalHeight;

    private int screenMode;
    private int functionalScreenCount;

    private int maxVisibleCount;
    /**
     * Selected screen in logical order; in reverse mode it corresponds to child count - index - 1.
     */
    private int currentIndex;

    private Launcher launcher;

    // UI resources
    private final ThemeDrawableCache drawableFactory = new ThemeDrawableCache();
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable disabledDrawable;

    public ScreenIndicator(Context context) {
        super(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reverse order is set before any repaint so updateSelection maps indexes the new way. The
        // orientation is taken from the new configuration, not from the context.
        setReverse(screenMode != 0 && !LauncherUtils.isPortraitConfig(newConfig));

        // Recomputes maxVisibleCount for the new orientation before the child count is compared
        // with it.
        updateLayout(true);

        if (getChildCount() > maxVisibleCount) {
            resizeItems();
        } else {
            restoreItemSizes();
        }

        updateSelection(currentIndex);
    }

    /**
     * Setup screen indicator. The {@code screenMode} parameter selects which
     * pictures will be used.
     * 
     * @param screenMode
     *            {@code 1} uses the themed workspace indicator pictures; any
     *            non-zero mode reverses the item order when not in portrait.
     * @param functionalScreenCount
     *            the number of functional screens.
     * @param count
     *            screen count
     * @param currentIndex
     *            selected index
     * @param listener
     *            on index changed listener
     */
    public void setup(int screenMode, int functionalScreenCount, int count, int currentIndex,
            OnIndexChangedListener listener) {
        this.screenMode = screenMode;
        this.functionalScreenCount = functionalScreenCount;
        this.currentIndex = currentIndex;
        this.listener = listener;

        // Provisional limit; updateLayout(true) below replaces it with a value derived from the
        // screen size.
        maxVisibleCount = this.functionalScreenCount + 10;
        setReverse(this.screenMode != 0 && !LauncherUtils.isPortrait(getContext()));

        removeAllViews();
        for (int i = 0; i < count; i++) {
            addItem(-1);
        }

        updateLayout(true);

        if (count > maxVisibleCount) {
            resizeItems();
        }

        updateSelection(this.currentIndex);
    }

    /**
     * Set functional screen size.
     * 
     * @param functionalCount
     *            functional screen count
     */
    public void setFunctionalScreenSize(int functionalCount) {
        // Replaces the functional items at the front. The old ones are removed from position 0 and
        // the new ones are inserted there, then the limit and selection are shifted by the
        // difference: going from 1 to 2 functional screens with screen 5 selected selects 6.
        int diff = functionalCount - functionalScreenCount;

        for (int i = 0; i < functionalScreenCount; i++) {
            removeViewAt(0);
        }

        functionalScreenCount = functionalCount;
        for (int i = 0; i < functionalCount; i++) {
            addItem(0);
        }

        maxVisibleCount += diff;
        updateSelection(currentIndex + diff);
    }

    /**
     * A negative index appends. Every item uses this view as its click listener.
     */
    private void addItem(int index) {
        final int childCount = getChildCount();
        if (index < 0) {
            index = childCount;
        }

        ImageView item = (ImageView) inflater.inflate(R.layout.screen_indicator_item, this, false);
        addView(item, index);

        // Logical index computed with childCount read before addView; updateItemDrawable turns it
        // back into the child position in reverse mode.
        final int tag = isReverse() ? childCount - index : index;
        updateItemDrawable(item, tag, false);

        item.setOnClickListener(this);
    }

    public void refresh() {
        updateLayout(true);
        updateSelection(currentIndex);
    }

    /**
     * With force, the workspace drawables are loaded and maxVisibleCount is recomputed as how many
     * selected dots fit along the screen; the indicator drawables replace them only if the count
     * is over that new limit. Without force, the limit is kept and only the drawable set is
     * switched.
     */
    private void updateLayout(boolean force) {
        int childCount = getChildCount();

        if (force) {
            loadWorkspaceDrawables();

            if (LauncherUtils.isPortrait(getContext())) {
                // A 720-pixel-wide portrait screen and a 40-pixel dot give a limit of 18.
                maxVisibleCount = DisplayUtils.getScreenWidth(getContext())
                        / selectedDrawable.getIntrinsicWidth();
            } else {
                maxVisibleCount = (DisplayUtils.getScreenHeight(getContext()) - ResourceHelper
                        .getStatusBarHeight(getContext()))
                        / selectedDrawable.getIntrinsicHeight();
            }

            if (childCount > maxVisibleCount) {
                loadIndicatorDrawables();
            }
        } else {
            if (childCount <= maxVisibleCount) {
                loadWorkspaceDrawables();
            } else {
                loadIndicatorDrawables();
            }
        }
    }

    private void updateLayoutCompact() {
        updateLayout(false);
    }

    /**
     * Mode 1 passes the theme resource names to the cache; other modes pass no name, only the
     * default resource ids.
     */
    private void loadWorkspaceDrawables() {
        if (screenMode == 1) {
            selectedDrawable = drawableFactory.loadCachedDrawable(
                    currentTheme(), getContext(), true, "workspace_indicator_current",
                    R.drawable.default_indicator_current);
            unselectedDrawable = drawableFactory.loadCachedDrawable(
                    currentTheme(), getContext(), false, "workspace_indicator",
                    R.drawable.default_indicator);
        } else {
            selectedDrawable = drawableFactory.loadCachedDrawable(
                    currentTheme(), getContext(), true, null,
                    R.drawable.default_indicator_current);
            unselectedDrawable = drawableFactory.loadCachedDrawable(
                    currentTheme(), getContext(), false, null,
                    R.drawable.default_indicator);
        }
    }

    private void loadIndicatorDrawables() {
        selectedDrawable = drawableFactory.loadCachedDrawable(
                currentTheme(), getContext(), true, null,
                R.drawable.indicator);
        unselectedDrawable = drawableFactory.loadCachedDrawable(
                currentTheme(), getContext(), false, null,
                R.drawable.indicator_bg);
    }

    public synchronized void addPage() {
        insertPage(-1);
    }

    /**
     * Passing -1 appends. The new count is then checked against the limit so that the drawables
     * and sizes match the stretched mode.
     */
    public synchronized void insertPage(int index) {
        addItem(index);

        int childCount = getChildCount();
        if (childCount == maxVisibleCount + 1) {
            // Just went over the visible limit
            updateLayoutCompact();
        }

        if (childCount > maxVisibleCount) {
            resizeItems();
        }

        // Inserting at or before the selected screen shifts the selection right by one: selection
        // 3 with an insert at 2 gives 4. Otherwise a repaint is needed only when the drawable set
        // just changed.
        if ((index >= 0) && (currentIndex >= index)) {
            currentIndex += 1;
            updateSelection(currentIndex);
        } else if (childCount == maxVisibleCount + 1) {
            updateSelection(currentIndex);
        }
    }

    /**
     * Indexes outside the current children are ignored. Dropping back to exactly the limit brings
     * back the workspace drawables and the saved item sizes.
     */
    public synchronized void removePage(int index) {
        int childCount = getChildCount();
        if ((index < 0) || (index >= childCount)) {
            return;
        }

        removeViewAt(index);

        childCount -= 1;

        if (childCount == maxVisibleCount) {
            updateLayoutCompact();
            restoreItemSizes();
        }

        if (childCount > maxVisibleCount) {
            resizeItems();
        }

        // Removing at or before the selection moves it back one: selection 4 with removal at 2
        // gives 3. Removing the selected screen itself selects the one before it. At selection 0
        // the index stays and the items are only repainted.
        if (index <= currentIndex) {
            if (currentIndex > 0) {
                setSelectedIndex(currentIndex - 1);
            } else {
                updateSelection(currentIndex);
            }
        } else if (childCount == maxVisibleCount) {
            updateSelection(currentIndex);
        }
    }

    /**
     * Splits the screen width (portrait) or the height less the status bar (otherwise) evenly over
     * all items, for example 720 / 24 = 30 pixels each. The other dimension is set to wrap
     * content.
     */
    private void resizeItems() {
        int childCount = getChildCount();

        if (LauncherUtils.isPortrait(getContext())) {
            int itemWidth = DisplayUtils.getScreenWidth(getContext()) / childCount;
            for (int i = 0; i < childCount; i++) {
                ImageView item = (ImageView) getChildAt(i);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                // Only the first stretch saves the size, so later calls keep the pre-stretch
                // value. Portrait saves only the width, and other orientations save only the
                // height.
                if (originalWidth == null) {
                    originalWidth = params.width;
                }
                params.width = itemWidth;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                item.setLayoutParams(params);
            }
        } else {
            int itemHeight = (DisplayUtils.getScreenHeight(getContext()) - ResourceHelper
                    .getStatusBarHeight(getContext())) / childCount;
            for (int i = 0; i < childCount; i++) {
                ImageView item = (ImageView) getChildAt(i);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                if (originalHeight == null) {
                    originalHeight = params.height;
                }
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = itemHeight;
                item.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns at once if no size was saved. Clearing the saved sizes afterwards lets the next
     * resizeItems capture them again.
     */
    private void restoreItemSizes() {
        if ((originalWidth == null) && (originalHeight == null)) {
            return;
        }

        int childCnt = getChildCount();
        for (int i = 0; i < childCnt; i++) {
            ImageView item = (ImageView) getChildAt(i);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (originalWidth != null) {
                params.width = originalWidth;
            }
            if (originalHeight != null) {
                params.height = originalHeight;
            }
            item.setLayoutParams(params);
        }

        originalWidth = null;
        originalHeight = null;
    }

    /**
     * Functional screens come first in logical order: with 5 children, 2 functional screens and
     * reverse mode, children 3 and 4 are the disabled ones. The other items follow four cases:
     * over the limit, the selected item uses selectedDrawable as a background and the rest draw
     * nothing; otherwise images are used.
     */
    private void updateItemDrawable(ImageView item, int index, boolean selected) {
        int childCnt = getChildCount();

        // Functional screens are shown as disabled
        if (isReverse()) {
            if (childCnt - index - 1 < functionalScreenCount) {
                // Always disabled
                item.setBackgroundDrawable(null);
                item.setImageDrawable(disabledDrawable);
                return;
            }
        } else {
            if (index < functionalScreenCount) {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(disabledDrawable);
                return;
            }
        }

        // Update drawable
        if (selected) {
            if (childCnt > maxVisibleCount) {
                item.setBackgroundDrawable(selectedDrawable);
                item.setImageDrawable(null);
            } else {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(selectedDrawable);
            }
        } else {
            if (childCnt > maxVisibleCount) {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(null);
            } else {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(unselectedDrawable);
            }
        }
    }

    /**
     * Reports the tapped child's position to the listener only when it differs from currentIndex;
     * the selection itself is not changed here.
     */
    @Override
    public void onClick(View v) {
        final int index = indexOfChild(v);
        if (currentIndex != index) {
            listener.onIndexChanged(index);
        }
    }

    /**
     * Out-of-range indexes are ignored; a repaint is skipped only when the stored selection is
     * valid and already equal to newIndex.
     */
    public void setSelectedIndex(int newIndex) {
        final int count = getChildCount();
        if ((newIndex < 0) || (newIndex >= count)) {
            return;
        }

        if ((currentIndex >= 0) && (currentIndex < count)) {
            if (currentIndex != newIndex) {
                updateSelection(newIndex);
            }
        } else {
            updateSelection(newIndex);
        }
    }

    private void updateSelection(int newIndex) {
        final int count = getChildCount();
        // Over the limit, unselected items draw nothing, so the container shows unselectedDrawable
        // as its background.
        if (count > maxVisibleCount) {
            setBackgroundDrawable(unselectedDrawable);
        } else {
            setBackgroundDrawable(null);
        }

        for (int i = 0; i < count; i++) {
            ImageView item = (ImageView) getChildAt(i);
            item.clearAnimation();
            // In reverse mode child i stands for screen count - i - 1, so with 6 children and
            // newIndex 0 the last child is marked.
            updateItemDrawable(item, i, isReverse() ? count - i - 1 == newIndex : i == newIndex);
        }

        currentIndex = newIndex;
        invalidate();
    }

    /** The launcher's theme; an indicator shown without the launcher (a preview) uses the defaults. */
    private unnamed.Theme currentTheme() {
        return launcher != null ? launcher.getCurrentTheme() : null;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }
}
