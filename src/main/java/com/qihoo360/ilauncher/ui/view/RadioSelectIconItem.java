/*
 * Extends the icon-and-label row with a checkbox and hides the icon view when no icon is given.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.qihoo360.ilauncher.R;

public class RadioSelectIconItem extends SelectIconItem {
    private CheckBox checkBox;

    public RadioSelectIconItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RadioSelectIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioSelectIconItem(Context context) {
        super(context);
    }

    @Override
    public void setIcon(Drawable icon) {
        // super first clears or sets the image, then visibility follows it. GONE rather than
        // INVISIBLE removes the icon's space from the RelativeLayout, so the row closes the gap.
        super.setIcon(icon);
        if (icon == null) {
            this.icon.setVisibility(View.GONE);
        } else {
            this.icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super has bound the icon and label, so the icon field is ready for setIcon.
        checkBox = (CheckBox) findViewById(R.id.checkbox);
    }

    /**
     * Valid only after inflation, because checkBox is null before onFinishInflate.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
