/*
 * Specializes the workspace cell layout so its grid is always one column by one row, whatever the
 * base class would compute, while the constructors only pass through; the two public static flags
 * are not read anywhere in this class.
 */
package com.qihoo360.ilauncher.screens.screenedit;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

public class AddScreen extends WorkspaceCellLayout {

    public static boolean sEnabled = false;
    public static boolean sVisible = true;

    /**
     * Shared by every instance and returned as is from computeGridSize.
     */
    private static final int[] DEFAULT_SPAN = { 1, 1 };

    public AddScreen(Context context) {
        super(context);
    }

    public AddScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] computeGridSize() {
        return DEFAULT_SPAN;
    }
}
