/*
 * A Button that adds anti-aliasing and fixed sizing to its compound drawables and can paint one
 * extra icon over itself. setCompoundDrawables turns on anti-aliasing for bitmap drawables,
 * including each state of a state list. It also resizes the top drawable from dimension resources
 * before handing all four to Button. setIcon stores the icon and a gravity code. onDraw lets
 * Button draw first, then drawIcon places the icon relative to the top drawable or a bottom
 * corner.
 */
package com.qihoo360.ilauncher.settings.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.Dimens;

public class MButton extends Button {

    private Drawable iconDrawable;
    private int iconGravity;
    private boolean iconVisible = true;

    private int minWidth = -1;
    private int minHeight = -1;
    private int maxWidth = -1;
    private int maxHeight = -1;

    private int paddingLeftOverride = -1;
    private int paddingTopOverride = -1;
    private int paddingRightOverride = -1;
    private int paddingBottomOverride = -1;

    
    public MButton(Context context) {
        super(context);
    }
    
    public MButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recurses into each state of a StateListDrawable. Other drawable types and null are left
     * unchanged.
     */
    private void enableAntiAlias(Drawable d) {
        if (d != null) {
            if (d instanceof BitmapDrawable) {
                ((BitmapDrawable)d).setAntiAlias(true);
            } else if (d instanceof StateListDrawable) {
                StateListDrawable sld = (StateListDrawable)d;
                int N = sld.getStateCount();
                for (int i = 0; i < N; ++i) {
                    enableAntiAlias(sld.getStateDrawable(i));
                }
            }
        }
    }
    
    /**
     * A null drawable also resets the gravity to -1, though drawIcon returns early in that case
     * anyway.
     */
    public void setIcon(int gravity, Drawable iconDrawable) {
        this.iconGravity = gravity;
        
        if (iconDrawable == null)
            this.iconGravity = -1;
        
        this.iconDrawable = iconDrawable;
        invalidate();
    }

    /**
     * All four edges are overwritten, so only the size is applied, anchored at 0,0.
     */
    private void setDrawableSize(Drawable drawable, int width, int height) {
        if(drawable != null) {
            final Rect rect = drawable.copyBounds();
            rect.left = 0;
            rect.top = 0;
            rect.right = rect.left + width;
            rect.bottom = rect.top + height;
            drawable.setBounds(rect);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        enableAntiAlias(left);
        enableAntiAlias(top);
        enableAntiAlias(right);
        enableAntiAlias(bottom);
        
        // Only the top drawable is resized; the left, right and bottom drawables keep their own
        // bounds.
        setDrawableSize(top, getResources().getDimensionPixelSize(Dimens.settings_icon_drawableTopWidth), getResources().getDimensionPixelSize(Dimens.settings_icon_drawableTopHeight));
        
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
    }

    private void drawIcon(Canvas canvas) {
        if (iconDrawable == null)
            return;

        Drawable[] drawables = getCompoundDrawables();

        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        
        // 1: 顶部图标左边缘；4: 左下角；8: 右下角；其他: 顶部图标右边缘
        {
            final int paddingLeft = getCompoundPaddingLeft();
            final int paddingRight = getCompoundPaddingRight();
            final int paddingTop = mPaddingTop;

            int scrollX = mScrollX;
            int scrollY = mScrollY;

            int maxWidth =  mRight - mLeft - paddingRight - paddingLeft;

            // Holds the width of the top compound drawable, or 0 when there is none.
            int textWidth = drawables == null ? 0 : (drawables[1] == null ? 0 : drawables[1].getBounds().width());
            
            // Take paddingLeft 10, maxWidth 100 and a top drawable 40 wide. Gravity 1 puts the
            // icon's left edge at 10 + (100 - 40) / 2 = 40, the top drawable's left edge. The
            // default puts it at 10 + (100 + 40) / 2 = 80, its right edge. Gravity 4 and 8 use the
            // measured size and ignore scroll and padding.
            switch (iconGravity) {
                case 1:{
                    int x = scrollX + paddingLeft + (maxWidth - textWidth) / 2;
                    int y = paddingTop + scrollY;
                    iconDrawable.setBounds(x, y, x + iconDrawable.getIntrinsicWidth(), y + iconDrawable.getIntrinsicHeight());
                    break;
                }
                case 4:
                    iconDrawable.setBounds(0, h - iconDrawable.getIntrinsicHeight(), 0 + iconDrawable.getIntrinsicWidth(), h);
                    break;
                case 8:
                    iconDrawable.setBounds(w - iconDrawable.getIntrinsicWidth(), h - iconDrawable.getIntrinsicHeight(), w, h);
                    break;
                default:
                    int x = scrollX + paddingLeft + (maxWidth + textWidth) / 2;
                    int y = paddingTop + scrollY;
                    iconDrawable.setBounds(x, y, x + iconDrawable.getIntrinsicWidth(), y + iconDrawable.getIntrinsicHeight());
                    break;
            }
        }
        
        iconDrawable.draw(canvas);
    }
    
}
