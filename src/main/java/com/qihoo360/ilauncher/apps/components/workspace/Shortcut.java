/*
 * Workspace shortcut icon that turns three status bits into at most one extra badge and switches
 * its reflection on and off through the drag and dock callbacks. Every flag change goes through
 * setFlag or clearFlags, and both call refreshTip, so the badge always matches stateFlags.
 * Drawable invalidations are dropped while the current view mode is non-zero. The foreground is
 * the icon drawable alone, drawn after its bounds are computed.
 */
package com.qihoo360.ilauncher.apps.components.workspace;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;
import com.qihoo360.ilauncher.screens.CellLayout;

import unnamed.CellLayoutListener;
import unnamed.DeleteImageView;
import unnamed.DraggableView;
import unnamed.ViewMode;
import unnamed.ViewProvider;

public class Shortcut extends IconView implements DraggableView, ViewProvider, CellLayoutListener, DeleteImageView {
    /**
     * Bit set: animatePress sets bit 1, setUpdated sets bit 2 and setTipFlag sets bit 4.
     */
    private int stateFlags = 0;

    public Shortcut(final Context context) {
        // The application context, not the one passed in, goes to the superclass and to initIcon.
        super(context.getApplicationContext());
        initIcon(context.getApplicationContext());
    }

    public final void animatePress(boolean pressed) {
        setFlag(pressed, 1);
    }

    public Shortcut(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initIcon(context.getApplicationContext());
    }

    public Shortcut(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        initIcon(context.getApplicationContext());
    }

    public final void setUpdated(final boolean updated) {
        setFlag(updated, 2);
    }

    public final void setTipFlag(final boolean tip) {
        setFlag(tip, 4);
    }

    /**
     * Items the user may not remove show no delete mark while the others show theirs.
     */
    public final void showLockedImage() {
        hideDeleteImage();
    }

    public final void clearFlags() {
        stateFlags = 0;
        refreshTip();
    }

    /**
     * mask may hold several bits, and all of them are set or cleared together. Example: stateFlags
     * 7 with setFlag(false, 1) gives 6.
     */
    public final void setFlag(final boolean result, final int mask) {
        if (result) {
            stateFlags |= mask;
        } else {
            stateFlags &= ~mask;
        }

        refreshTip();
    }

    // Flag 1 shows the "new install" badge; flags 2 and 4 show the update tip.
    private void refreshTip() {
        // Bit 1 outranks the others: stateFlags 7 shows the new-install drawable, 6, 4 or 2 show
        // the update tip, and 0 clears the extra drawable.
        if ((stateFlags & 1) != 0) {
            setExtraDrawable(mContext.getResources().getDrawable(R.drawable.new_install_app),
                    2);
        } else if ((stateFlags & 4) != 0
                   || (stateFlags & 2) != 0) {
            setExtraDrawable(mContext.getResources().getDrawable(R.drawable.updated_tip),
                    3);
        } else {
            clearExtraDrawable();
        }
    }

    /**
     * Fills r, or a new Rect when r is null, with the bounds of slot 1 of the compound drawables,
     * which is the top slot in Android's left, top, right, bottom order. When that slot is empty,
     * null is returned and r is left untouched.
     */
    public final Rect getDrawableBounds(final Rect r) {
        Rect result = r;
        final Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables.length >= 4) {
            final Drawable d = drawables[1];
            if (d != null) {
                if (result == null) {
                    result = new Rect();
                }
                d.copyBounds(result);
                return result;
            }
        }
        result = null;
        return result;
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // Drawable changes trigger no redraw while the current mode is non-zero.
        if (!ViewMode.isNonZeroMode(ViewMode.getCurrentMode())) {
            super.invalidateDrawable(dr);
        }
    }

    private void initIcon(final Context context) {
    }

    /**
     * One-time setup of an icon made for a folder's grid: it gives haptic feedback on long press.
     */
    public final void setup() {
        setHapticFeedbackEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void hideDeleteImage(boolean animate) {
        super.hideDeleteImage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        computeIconBounds();
        drawIconDrawable(canvas);
    }

    @Override
    public void onDragStart() {
        // The reflection is off while the icon is dragged and after a drop is handled, and back on
        // when it is attached to the dock or restored.
        setShowImageReflection(false);
    }

    @Override
    public void onDropHandled() {
        setShowImageReflection(false);
    }

    @Override
    public void onAttachedToDock() {
        setShowImageReflection(true);
    }

    @Override
    public void onDragRestore() {
        setShowImageReflection(true);
    }

    @Override
    public void onCellPlaced(CellLayout cellLayout, int pageIndex, int type) {

    }

    @Override
    public void onVisibilityChanged(boolean animate) {
        super.onVisibilityChanged(animate);
    }
}
