/*
 * Adds a checkbox to the icon-and-label row, looking it up by id once inflation finishes and
 * setting its checked state on request.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.qihoo360.ilauncher.R;

public class CheckableSelectIconItem extends SelectIconItem {
    private CheckBox checkBox;

    public CheckableSelectIconItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckableSelectIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableSelectIconItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super has looked up the icon and label; checkBox stays null until this point.
        checkBox = (CheckBox) findViewById(R.id.checkbox);
    }

    /**
     * Must be called only after inflation, since checkBox is null before onFinishInflate.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
