/*
 * Icon view for feature entries with a fixed look that ignores launcher-wide icon settings: no
 * image pool, touch disabled, launcher text size and drawable padding, black unshadowed text
 * wrapped to two lines with an end ellipsis, centered, cached for drawing. setIcon(int) wraps a
 * resource in a ShadowDrawable.
 */
package com.qihoo360.ilauncher.widget.features;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;

import unnamed.ShadowDrawable;

public class FeatureItemIconView extends IconView {

    public FeatureItemIconView(Context context) {
        super(context);
        initView();
    }

    public FeatureItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeatureItemIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Each constructor calls this after super, so these settings replace whatever the XML
     * attributes or style set.
     */
    private void initView() {
        //not use icon pool
        setImagePoolFeature(false);
        setTouchEnabled(false);
        //在桌面上改为这里所配置的参数
        Resources r = mContext.getResources();
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                r.getDimensionPixelSize(R.dimen.bubbtextview_textsize));
        setTextColor(Color.BLACK);
        // A zero radius with a zero (transparent) color clears any text shadow.
        setShadowLayer(0, 0, 0, 0);
        setCompoundDrawablePadding(r.getDimensionPixelSize(R.dimen.workspace_icon_drawable_padding));
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        //reset padding
        setPadding(0, 0, 0, 0);
        //set gravity
        setGravity(Gravity.CENTER_HORIZONTAL);
        //Cache item View
        setDrawingCacheEnabled(true);
    }

    /**
     * Any Throwable from building the drawable is swallowed, so a bad resource id leaves the
     * method silently.
     */
    public void setIcon(int resId) {

        try {
            setIcon(new ShadowDrawable(mContext, resId));
        } catch (Throwable t) {
            //intentionally ignore any failure while loading the icon
        }

    }

}
