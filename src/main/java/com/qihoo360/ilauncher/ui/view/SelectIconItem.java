/*
 * Serves as a layout row holding an icon view and a label view, which it finds by id when
 * inflation finishes and updates through setIcon and setLabel. Subclasses extend onFinishInflate,
 * calling super first, to bind further children such as a checkbox.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.RelativeLayout;

public class SelectIconItem extends RelativeLayout {
    /**
     * Protected so subclasses can change its visibility. It stays null until onFinishInflate, or
     * if the layout has no view with that id.
     */
    protected android.widget.ImageView icon;
    protected android.widget.TextView label;

    public SelectIconItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectIconItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups depend on the inflated layout holding views with these ids and of these
        // widget types.
        icon = (android.widget.ImageView) findViewById(R.id.icon);
        label = (android.widget.TextView) findViewById(R.id.label);
    }

    /**
     * Needs inflation to be finished first; icon is null before then.
     */
    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
    }
}
