/*
 * Folder content grid that, in edit mode 1, draws small crosses at the cell corners on top of its
 * children. The number of columns comes from a resource, and the number of rows is derived from
 * the child count. Spacing is derived from the first child's height and from the measured width
 * minus the list padding.
 */
package com.qihoo360.ilauncher.screens.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

import com.qihoo360.ilauncher.R;

import unnamed.DisplayUtils;

public class UserFolderGridView extends GridView {
    /**
     * Created lazily on first use and shared by all instances: a semi-transparent white stroke
     * that is one dp wide.
     */
    private static Paint dividerPaint = null;
    private int editMode = 0;

    public UserFolderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserFolderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditMode(int mode) {
        if (mode != editMode) {
            editMode = mode;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (editMode == 1) {
            drawDividers(canvas);
        }
    }

    private void drawDividers(Canvas canvas) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xb0ffffff);
            dividerPaint.setStrokeWidth(DisplayUtils.dpToPx(mContext, 1f));
            dividerPaint.setStyle(Paint.Style.STROKE);
        }

        int horizontalCount = getColumnCount();
        // The row count rounds up. With 7 children and 4 columns, 7/4 gives 1, and the remainder
        // adds 1, for 2 rows.
        int verticalCount = childCount / getColumnCount() + (childCount % getColumnCount() == 0 ? 0 : 1);
        // Half of the crossing size is the length of each arm reaching out from the intersection.
        float crossingSize = mContext.getResources().getDimensionPixelSize(R.dimen.edit_mode_crossing_size) / 2.0f;
        // Example: a measured width of 720 with 20 pixels of padding on each side and 4 columns
        // gives a column spacing of 170.
        int horizontalSpace = (getMeasuredWidth() - getListPaddingLeft() - getListPaddingRight()) / horizontalCount;
        int verticalSpace = getChildAt(0).getMeasuredHeight() + mContext.getResources().getDimensionPixelSize(R.dimen.folder_vertical_spacing);
        // The first row of crosses sits half a top padding above the first child.
        int verticalOffset = getChildAt(0).getTop() - (getListPaddingTop() / 2);
        int startX = getListPaddingLeft();
        // The loops are inclusive, so the grid gets columns+1 by rows+1 crosses. For 4 columns and
        // 2 rows that is 15 crosses.
        for (int i = 0; i <= horizontalCount; ++i) {
            int startY = verticalOffset;
            for (int j = 0; j <= verticalCount; ++j) {
                // Small cross at each grid intersection
                canvas.drawLine(startX - crossingSize, startY, startX + crossingSize, startY, dividerPaint);
                canvas.drawLine(startX, startY - crossingSize, startX, startY + crossingSize, dividerPaint);
                startY += verticalSpace;
            }
            startX += horizontalSpace;
        }
    }

    private int getColumnCount() {
        return getContext().getResources().getInteger(R.integer.folder_content_count_in_line);
    }
}
