/*
 * A GridView that sizes itself, and the PopupWindow it is attached to, to fit every row at once.
 * It measures only the adapter's first item and assumes all rows share that height. setPopupWindow
 * must be called before the first measure pass. The cached column count and vertical spacing feed
 * the height formula in onMeasure. Detaching the view dismisses the popup.
 */
package com.qihoo360.ilauncher.ui.components.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class MenuGridView extends GridView {

    private PopupWindow popupWindow;
    private int numColumns;
    private View measureView;
    private int verticalSpacing;

    public MenuGridView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MenuGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Sizes the grid (and its popup window) to fit all rows, based on the first item's height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null == popupWindow) {
            throw new IllegalStateException("popupWindow is not initialized.");
        }
        ListAdapter adapter = getAdapter();
        if (null == adapter || adapter.getCount() <= 0) {
            return;
        }

        // Passing measureView as the convert view lets the adapter recycle the same view across
        // measure passes instead of inflating a new one each time.
        View child = adapter.getView(0, measureView, this);
        if (child != measureView) {
            measureView = child;
        }

        LayoutParams childLp = (LayoutParams) child.getLayoutParams();
        if (null == childLp) {
            childLp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
            child.setLayoutParams(childLp);
        }
        // An UNSPECIFIED parent spec lets the child report its natural size, while still honoring
        // the height from its layout params, such as WRAP_CONTENT.
        int childHeightMS = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, childLp.height);
        int childWidthMS = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, childLp.width);
        child.measure(childWidthMS, childHeightMS);
        int childHeight = child.getMeasuredHeight();

        // Ceiling division: 7 items in 3 columns gives (7 - 1) / 3 + 1 = 3 rows.
        int numRows = (adapter.getCount() - 1) / numColumns + 1;
        // Spacing only falls between rows. For example, a child height of 100, 3 rows, padding of
        // 10 + 10 and spacing of 8 give 300 + 20 + 16 = 336.
        int desiredHeight = childHeight * numRows + getPaddingTop() + getPaddingBottom() + verticalSpacing * (numRows - 1);
        // The popup is given the same height so the window wraps the grid exactly.
        popupWindow.setHeight(desiredHeight);
        setMeasuredDimension(getMeasuredWidth(), desiredHeight);
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        super.setVerticalSpacing(verticalSpacing);
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception thrown by dismiss is swallowed, so detaching always finishes.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
