/*
 * Shows a row of three sample launcher icons (home, dialer and messages), drawn with the current
 * icon size, text size and font, so a settings screen can preview them. initIcons must run first:
 * it creates the three IconViews that every setter and onConfigurationChanged then use, and before
 * it they are null. setIconSize re-renders the bitmaps, while setTextSize and setTypeface restyle
 * the labels. onLayout fills an empty background with the wallpaper scaled to the row's size.
 */
package com.qihoo360.ilauncher.support.settings.iconview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;

import unnamed.FontSource;
import unnamed.IconLabelCache;
import unnamed.IconRenderer;
import unnamed.WallpaperHelper;

/**
 * Container for iconview
 * 
 */
public class IconViewContainer extends LinearLayout {

    /**
     * Layout inflater
     */
    private LayoutInflater inflater;

    /**
     * Desktop icon size
     */
    private int iconSize = 0;

    /**
     * Icon view
     */
    private IconView homeIcon;

    /**
     * Icon view
     */
    private IconView dialerIcon;

    /**
     * Icon view
     */
    private IconView smsIcon;

    /**
     * Construct
     * 
     * @param context
     *            The system context
     * @param attrs
     *            Attributes for the view
     */
    public IconViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inflater is kept for createIcon, which inflates one IconView layout per icon.
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Init icons
     * 
     * @param iconSize
     *            Size of icon
     */
    public void initIcons(int iconSize) {
        // Stored before the icons are built, because createIcon reads iconSize to render each
        // bitmap.
        this.iconSize = iconSize;

        homeIcon = createIcon(R.drawable.ic_launcher_home, R.string.application_name);

        dialerIcon = createIcon(R.drawable.app_com_android_contacts2, R.string.shortcut_dialer);

        smsIcon = createIcon(R.drawable.app_com_android_mms, R.string.shortcut_sms);
    }

    private IconView createIcon(int drawable, int text) {
        // Inflated with no parent, so no layout params come from the layout file and the ones
        // built below are applied by addView.
        IconView iconView = (IconView) inflater.inflate(R.layout.iconview, null);
        iconView.setIcon(IconRenderer.createIconForMode(mContext.getResources()
                .getDrawable(drawable), mContext, true, iconSize));
        iconView.setText(mContext.getString(text));
        // Each icon is one workspace cell in size, sits at the bottom and has weight 1, so any
        // spare width in the row is split evenly among the three.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.workspace_cell_width),
                getResources().getDimensionPixelSize(R.dimen.workspace_cell_height));
        lp.gravity = Gravity.BOTTOM;
        lp.weight = 1.0f;
        // Views are added in call order, so initIcons places home, dialer and messages in that
        // sequence.
        this.addView(iconView, lp);
        return iconView;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cell dimensions are resource values that can differ under the new configuration, so
        // fresh params are built and set on all three icons; this throws a NullPointerException if
        // initIcons has not run.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.workspace_cell_width),
                getResources().getDimensionPixelSize(R.dimen.workspace_cell_height));
        lp.gravity = Gravity.BOTTOM;
        lp.weight = 1.0f;
        homeIcon.setLayoutParams(lp);
        dialerIcon.setLayoutParams(lp);
        smsIcon.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The background is set only once: after that getBackground is no longer null, so later
        // layouts skip loading the wallpaper, which is scaled to the width and height the view has
        // at that first pass.
        if (getBackground() == null) {
            Bitmap scaledWallpaper = WallpaperHelper.loadScaledWallpaper(mContext, getWidth(),
                    getHeight());
            setBackgroundDrawable(new BitmapDrawable(getResources(), scaledWallpaper));
        }
    }

    /**
     * Set icon size
     * 
     * @param size
     *            Size of icon
     */
    public void setIconSize(int size) {
        this.iconSize = size;
        refreshIcons();
    }

    private void refreshIcons() {
        // The label cache is cleared and each view's reflection mode updated before the bitmaps
        // are rebuilt from their drawables at the new iconSize.
        IconLabelCache.getInstance(mContext).clearCache(false);
        homeIcon.updateReflectionMode();
        dialerIcon.updateReflectionMode();
        smsIcon.updateReflectionMode();

        Drawable home = mContext.getResources().getDrawable(R.drawable.ic_launcher_home);
        Bitmap homeIconBitmap = IconRenderer.createIconForMode(home, mContext, true, iconSize);
        homeIcon.setIcon(homeIconBitmap);

        Drawable dialer = mContext.getResources().getDrawable(R.drawable.app_com_android_contacts2);
        Bitmap dialerIconBitmap = IconRenderer.createIconForMode(dialer, mContext, true, iconSize);
        dialerIcon.setIcon(dialerIconBitmap);

        Drawable sms = mContext.getResources().getDrawable(R.drawable.app_com_android_mms);
        Bitmap smsIconBitmap = IconRenderer.createIconForMode(sms, mContext, true, iconSize);
        smsIcon.setIcon(smsIconBitmap);
    }

    public void setTextSize(int size) {
        // Sizes are taken as raw pixels, not scaled units.
        homeIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        dialerIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        smsIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTypeface(FontSource font) {
        // One typeface is created only to read its style, and each icon then gets its own new
        // typeface with that style. Any exception ends the method silently, and icons not yet
        // reached keep their old typeface.
        try {
            int style = font.createTypeface().getStyle();
            homeIcon.setTypeface(font.createTypeface(), style);
            dialerIcon.setTypeface(font.createTypeface(), style);
            smsIcon.setTypeface(font.createTypeface(), style);
        } catch (Exception e) {
        }
    }

}
