/*
 * Draws a launcher-styled icon with a one-line label for icon widgets, plus a mirrored reflection
 * under the icon. The constructors store optional text and icon resource ids and then call
 * initView. initView applies the workspace text size, colour, shadow, padding and ellipsizing, and
 * wraps the icon in a GlowDrawable. drawReflection builds the reflection from the top compound
 * drawable once and reuses the cached bitmap until it is cleared or recycled. animatePress toggles
 * a badge drawable and drops the drawing cache so the view is repainted.
 */
package com.qihoo360.ilauncher.widget.iconwidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;

import unnamed.BitmapUtils;
import unnamed.DrawPaints;
import unnamed.GlowDrawable;
import unnamed.IconRenderer;

public class IconWidgetIconView extends IconView {

    /**
     * Kept so drawReflection can size its offscreen bitmap; stays null when no icon resource was
     * given.
     */
    private GlowDrawable iconDrawable = null;
    /**
     * Zero means none: initView skips setting the text or icon when its id is zero.
     */
    private int textResId = 0;
    private int iconResId = 0;

    public IconWidgetIconView(final Context context) {
        super(context);
        initView();
    }

    /**
     * Only constructor that supplies resources; both fields must be assigned before initView runs,
     * because initView reads them.
     */
    public IconWidgetIconView(final Context context, final int textResId, final int iconResId) {
        super(context);
        this.textResId = textResId;
        this.iconResId = iconResId;
        initView();
    }

    public IconWidgetIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconWidgetIconView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * True attaches the updated_tip drawable as an extra drawable and false removes it. The
     * drawing cache is destroyed because initView enables caching, and a stale cached image would
     * keep showing the old state.
     */
    public void animatePress(boolean isPress) {
        if (isPress) {
            setExtraDrawable(mContext.getResources().getDrawable(R.drawable.updated_tip), 3);
        } else {
            clearExtraDrawable();
        }
        destroyDrawingCache();
    }

    private void initView() {
        setImagePoolFeature(false);
        setTouchEnabled(false);

        final Resources res = mContext.getResources();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, IconRenderer.getTextSize(mContext));

        setTextColor(IconRenderer.getTextColor(mContext));

        setShadowLayer(3f, 0f, 2f, Color.BLACK);

        setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.workspace_icon_drawable_padding));
        setPadding(
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_left),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_top),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_right),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_bottom)
        );
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (textResId != 0) {
            setText(textResId);
        }
        // The label is kept to one line of at most six ems and ends in an ellipsis when it is
        // longer.
        setSingleLine(true);
        setMaxEms(6);
        setEllipsize(TextUtils.TruncateAt.END);
        if (iconResId != 0) {
            iconDrawable = new GlowDrawable(getContext(), iconResId);
            setIcon(iconDrawable);
        }
        setDrawingCacheEnabled(true);
    }

    public void setIcon(final int iconResId) {
        iconDrawable = new GlowDrawable(getContext(), iconResId);
        setIcon(iconDrawable);
    }

    @Override
    protected void drawReflection(Canvas canvas) {
        // index 1 is the top compound drawable
        if (getCompoundDrawables()[1] != null) {
            // The reflection is built once and cached; a null or recycled bitmap forces a rebuild
            // from the current top drawable.
            if (reflectionBitmap == null || reflectionBitmap.isRecycled()) {
                final Bitmap bitmap = BitmapUtils.createBitmap(
                        iconDrawable.getIntrinsicWidth(),
                        iconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888
                );
                final Canvas canvas2 = new Canvas(bitmap);

                getCompoundDrawables()[1].draw(canvas2);
                reflectionBitmap = BitmapUtils.createReflection(bitmap, 0.4F);

                // The reflection starts one pixel below the icon's bottom edge and is aligned to
                // its left edge.
                canvas.drawBitmap(reflectionBitmap, iconLeft, iconBottom + 1, DrawPaints.imagePaint);

                // The temporary icon bitmap is not needed once the reflection exists, so its
                // memory is released right after drawing.
                bitmap.recycle();
            } else {
                canvas.drawBitmap(reflectionBitmap, iconLeft, iconBottom + 1, DrawPaints.imagePaint);
            }
        }
    }
}
