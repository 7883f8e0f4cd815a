/*
 * A TextView menu entry that shows a MenuAction's title with its icon on top. When the action
 * reports a new badge, it paints an update tip beside the icon's top-right corner. The tip is
 * chosen in bindItem and drawn after the normal text drawing, so rebinding replaces the tip or
 * clears it.
 */
package com.qihoo360.ilauncher.ui.components.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import unnamed.MenuAction;

public class MenuItem extends TextView {

    private Drawable tipDrawable;

    public MenuItem(Context context) {
        super(context);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindItem(MenuAction item) {
        setText(item.getTitle());
        setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);

        // The badge check runs only at bind time, so the tip does not change until the item is
        // bound again.
        tipDrawable = item.hasNewBadge(getContext()) ? (getResources().getDrawable(R.drawable.updated_tip)) : null;
    }

    // Draws the update tip next to the top-right corner of the top icon.
    private final void drawTip(Canvas canvas) {
        if (tipDrawable == null) {
            return;
        }
        // Index 1 is the top drawable, the one set in bindItem.
        Drawable iconDrawable = getCompoundDrawables()[1];
        int drawableWidth = 0;
        if (iconDrawable != null) {
            drawableWidth = iconDrawable.getIntrinsicWidth();
        } else {
            // With no icon, the view's own width is used, which pushes the tip to the right edge.
            drawableWidth = getMeasuredWidth();
        }
        tipDrawable.setBounds(0, 0, tipDrawable.getIntrinsicWidth(), tipDrawable.getIntrinsicHeight());
        // For a view 120 wide with a 48-wide icon centered at the top, x = 60 + 24 = 84, which is
        // the icon's right edge. The tip is shifted down by half its own height.
        canvas.translate(mScrollX + getMeasuredWidth() / 2 + drawableWidth / 2, mScrollY + tipDrawable.getIntrinsicHeight() / 2);
        tipDrawable.draw(canvas);
        // Reverses the translation so that later drawing on this canvas is not offset.
        canvas.translate(-mScrollX - getMeasuredWidth() / 2 - drawableWidth / 2, -mScrollY - tipDrawable.getIntrinsicHeight() / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after super.onDraw so the tip is painted over the icon and text.
        drawTip(canvas);
    }

}
