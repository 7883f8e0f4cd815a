/*
 * Switcher cell for the widget's main row. It differs from its base only in inflating the widget
 * inner layout; both constructors rely on the base to inflate it and find iconView.
 */
package com.qihoo360.ilauncher.widget.switcher;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.ilauncher.R;

public class AbstractSwitcherView$WidgetSwitcherInnerView extends AbstractSwitcherView {

    public AbstractSwitcherView$WidgetSwitcherInnerView(Context context) {
        super(context);
    }

    public AbstractSwitcherView$WidgetSwitcherInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.switcher_widget_inner_view;
    }

}
