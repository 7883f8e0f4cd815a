/*
 * Drives a four-slot icon bar whose image views, hotseat_0 to hotseat_3, are found by resource
 * name after inflation and stored in hotseatViews. On large screens the slots are also spaced
 * evenly. setHotSeat binds an ItemData's icon into a slot. In portrait, bitmap icons go through
 * BitmapUtils.processBitmap first, and any new bitmap this returns is recorded in ownedBitmaps.
 * recycleImage frees only bitmaps in that set, so icons shared with the icon cache are never
 * recycled here. The clear and hide methods reset slots, and hideEmptyHotSeats uses a null tag to
 * mean the slot is empty.
 */
package com.qihoo360.ilauncher.theme.previewscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import com.qihoo360.ilauncher.ui.view.HighQualitityImageView;
import com.qihoo360.launcher.view.LinearLayout;

import unnamed.BitmapWrapperDrawable;
import unnamed.BitmapUtils;
import unnamed.LauncherUtils;
import unnamed.DisplayUtils;
import unnamed.IconRenderer;
import unnamed.IconLabelCache;
import unnamed.ItemData;
import unnamed.ScreenUtils;

/**
 * 底部 Dockbar，主要用于呈现图标。
 */

public class PreviewDockbar extends LinearLayout {
    /**
     * Shared icon source from IconLabelCache.getInstance, used to resolve each item's drawable.
     */
    private IconLabelCache iconProvider; 
    private Drawable emptyBackground;
    // Bitmaps created by this dockbar; only these may be recycled.
    private final Set<Bitmap> ownedBitmaps = new HashSet<Bitmap>();

	/**
	 * Holds four entries, filled in onFinishInflate; every index-based method assumes 0 to 3.
	 */
	private HighQualitityImageView[] hotseatViews;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public PreviewDockbar(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性集
	 */
	public PreviewDockbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		hotseatViews = new HighQualitityImageView[4];

		iconProvider = IconLabelCache.getInstance(context);
	    // One transparent instance is shared by all four slots.
	    emptyBackground = new ColorDrawable(Color.TRANSPARENT);

		// Enables the drawing cache so the bar's rendered bitmap can be reused.
		setDrawingCacheEnabled(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Must run after inflation; the ids are resolved by name, so the layout needs children
		// named hotseat_0 to hotseat_3.
		for (int i = 0; i < 4; i++) {
			hotseatViews[i] = (HighQualitityImageView) findViewById(getResourceId(
					getContext(), "hotseat_" + i, "id"));
		}

		if (ScreenUtils.isLargeScreen(getContext())) {
			int screenWidth = DisplayUtils.getScreenWidth(getContext());
			int iconWidth = IconRenderer.getIconSize(getContext());

			// Integer division. Example: screen 1080 and icon 144 give (1080 - 576) / 5 = 100,
			// then / 2 = 50.
			int hotseatMargin = (screenWidth - iconWidth * 4) / 5 / 2;

			if (LauncherUtils.isPortrait(getContext())) {
				// Portrait: 50 px side padding in the example, and each slot (1080 - 100) / 4 =
				// 245 px wide, with a minimum height of 144 * 5 / 4 = 180.
				setPadding(hotseatMargin, getPaddingTop(), hotseatMargin,
						getPaddingBottom());

				for (int i = 0; i < 4; i++) {
					hotseatViews[i].setMinimumWidth(iconWidth);
					hotseatViews[i].setMinimumHeight(iconWidth * 5 / 4);
					hotseatViews[i].getLayoutParams().width = (screenWidth
							- hotseatMargin - hotseatMargin) / 4;
					hotseatViews[i].getLayoutParams().height = LayoutParams.WRAP_CONTENT;

					hotseatViews[i].setPadding(0, 0, 0, 0);
				}
			} else {
				// Landscape pads top and bottom instead. Each slot height is still derived from
				// the screen width, which gives 245 px in the example.
				setPadding(getPaddingLeft(), hotseatMargin, getPaddingRight(),
						hotseatMargin);

				for (int i = 0; i < 4; i++) {
					hotseatViews[i].setMinimumWidth(iconWidth);
					hotseatViews[i].setMinimumHeight(iconWidth);
					hotseatViews[i].getLayoutParams().width = LayoutParams.WRAP_CONTENT;
					hotseatViews[i].getLayoutParams().height = (screenWidth
							- hotseatMargin - hotseatMargin) / 4;

					hotseatViews[i].setPadding(0, 0, 0, 0);
				}
			}
		}
	}

    /**
     * Only BitmapDrawable bitmaps created here are recycled; other drawables are left attached.
     */
    private void recycleImage(HighQualitityImageView icon) {
        Drawable drawable = icon.getDrawable();
        // Set.remove returns true only for a bitmap this bar created, so the set entry is dropped
        // and the bitmap can never be recycled twice.
        if (drawable instanceof BitmapDrawable && ownedBitmaps.remove(((BitmapDrawable) drawable).getBitmap())) {
            // Detach the image from the view before recycling its bitmap.
            icon.setImageDrawable(null);
            BitmapUtils.recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    private void bindIcon(HighQualitityImageView icon, ItemData item) {
        // Frees any previously owned bitmap before the slot is rebound.
        recycleImage(icon);

        if (LauncherUtils.isPortrait(mContext)) {
            Drawable drawable = item.getIntentAccessor().findItem(iconProvider);
            if (drawable instanceof BitmapDrawable) {
                Bitmap srcBitmap = ((BitmapDrawable) drawable).getBitmap();
                Bitmap blurBitmap = BitmapUtils.processBitmap(srcBitmap, true, 0.2f, 0);
                // If processBitmap hands back the source bitmap, it stays untracked, because it
                // belongs to the icon source.
                if (blurBitmap != srcBitmap) {
                    ownedBitmaps.add(blurBitmap);
                }
                icon.setImageBitmap(blurBitmap);
            } else if (drawable instanceof BitmapWrapperDrawable) {
                Bitmap srcBitmap = item.getIntentAccessor().findItem(iconProvider).getBitmap();
                Bitmap blurBitmap = BitmapUtils.processBitmap(srcBitmap, true, 0.2f, 0);
                if (blurBitmap != srcBitmap) {
                    ownedBitmaps.add(blurBitmap);
                }
                icon.setImageBitmap(blurBitmap);
            } else {
                // Drawables that are not bitmaps are shown as they are, without processing.
                icon.setImageDrawable(drawable);
            }
        } else {
            Drawable drawable = item.getIntentAccessor().findItem(iconProvider);
            // Landscape always shows the unprocessed drawable.
            icon.setImageDrawable(drawable);
        }
    }
    
    /*
     * 清除View的信息。
     */
    public void clearHotSeat(HighQualitityImageView hotseatView) {
        recycleImage(hotseatView);
        resetHotSeatView(hotseatView);
    }
    
    private void resetHotSeatView(HighQualitityImageView hotseatView) {
        hotseatView.setContentDescription(null);
        hotseatView.setImageDrawable(null);
        hotseatView.setTag(null);
        refreshHotSeatView(hotseatView);
    }
    
    /**
     * Making the slot visible undoes an earlier hideEmptyHotSeats. The tag marks the slot as
     * occupied.
     */
    public void setHotSeat(HighQualitityImageView hotseatView, ItemData iconInfo) {
        bindIcon(hotseatView, iconInfo);
        hotseatView.setTag(iconInfo);
        hotseatView.setVisibility(View.VISIBLE);
        refreshHotSeatView(hotseatView);
    }

	/**
	 * 设置指定Hotseat的图标
	 * 
	 * @param index
	 *            UI层Hotseat的序号，范围为[0,3]
	 * @param info
	 *            设置的图标信息。
	 */
	public void setHotSeat(int index, ItemData info) {
	    // Indexes outside 0 to 3 are ignored without error.
	    if (index < 0 || index >= 4) {
	        return;
	    }
		setHotSeat(hotseatViews[index], info);
	}

	private void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * 获取指定HotSeat的View
	 * 
	 * @param index
	 *            Index
	 * @return 对应Index的HotseatView
	 */
	public HighQualitityImageView getHotSeatView(int index) {
		// Returns null instead of throwing for indexes outside 0 to 3.
		if (index >= 4)
			return null;
		if (index < 0)
			return null;
		return hotseatViews[index];
	}

	/*
	 * UI资源ID获取函数
	 */
	private static int getResourceId(Context context, String name, String type) {
		String pkgName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, pkgName);
	}

	/*
	 * 根据不同的状态，刷新HotSeatView.
	 */
	private void refreshHotSeatView(HighQualitityImageView hotseatView) {
	    applyHotSeatState(hotseatView);
	}

	/*
	 * 更新HotSeatView底色显示。
	 */
	private void applyHotSeatState(HighQualitityImageView hotseatView) {
	    // Every refresh sets the overlay alpha to 0, whatever the slot holds.
	    hotseatView.setOverlayAlpha(0);
	}

    public void clearAllHotSeats() {
    	for (int i = 0; i < 4; ++i) {
    	    clearHotSeat(hotseatViews[i]);
    	    // All slots share the one transparent background instance.
    	    hotseatViews[i].setBackgroundDrawable(emptyBackground);
    	}
    }

	public void hideEmptyHotSeats() {
		if (ScreenUtils.isLargeScreen(getContext())) {
			for (int i = 0; i < 4; ++i) {
				// A null tag, as left by clearHotSeat, marks an empty slot, which becomes GONE; on
				// smaller screens nothing is hidden.
				if (hotseatViews[i].getTag() == null) {
					hideView(hotseatViews[i]);
				}
			}
		}
	}

	public void hideAllHotSeats() {
		for (int i = 0; i < 4; ++i) {
			// Clears each slot's image, description and tag but leaves visibility and background
			// unchanged.
			clearHotSeat(hotseatViews[i]);
		}
	}
}
