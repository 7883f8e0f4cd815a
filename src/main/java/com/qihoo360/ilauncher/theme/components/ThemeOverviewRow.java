/*
 * Holds two theme overview cells for its parent class ThemeRow. getItems returns the cells with
 * ids item1 and item2, in that order, and every touch event is consumed here.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutItem;
import unnamed.ViewIds;

public class ThemeOverviewRow extends ThemeRow {

    public ThemeOverviewRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeOverviewRow(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected List<LayoutItem> getItems() {
        List<LayoutItem> items = new ArrayList<LayoutItem>();
        // Both ids must be ThemeOverviewItem views or the cast fails; a missing id adds null.
        items.add((ThemeOverviewItem) findViewById(ViewIds.item1));
        items.add((ThemeOverviewItem) findViewById(ViewIds.item2));
        return items;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
