/*
 * Computes icon and text sizes from resources and preferences, and renders drawables into square
 * icon bitmaps with optional theme layers. Sizes, text settings and the size type are cached in
 * static fields after their first read; setters write the preference and update the cache
 * together. Rendering and lazy dimension loading synchronize on DrawUtils.scratchCanvas, because
 * renderIcon draws on that one shared canvas and fills static Rects that IconLayer and
 * DrawableHolder read. renderIcon picks the outer and inner size for a mode, then stacks
 * background, icon, mask and foreground in a fixed order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.qihoo360.ilauncher.R;

public class IconRenderer {
	public static String textColorPrefKey = "pref_workspace_icon_text_color";
	public static String textSizePrefKey = "pref_workspace_icon_text_size";
	private static int customIconSize = -1;
	/**
	 * A negative iconSize means the dimensions are not loaded yet; several getters test it before
	 * reading the four dimension fields.
	 */
	private static float iconSize = -1.0f;
	private static float outerLargePadding = -1.0f;
	private static float outerSmallPadding = -1.0f;
	private static float innerPadding = -1.0f;
	/**
	 * These Rects are shared with IconLayer and DrawableHolder and overwritten by every render, so
	 * they are only consistent while the scratchCanvas lock is held.
	 */
	final static Rect savedBounds = new Rect();
	private final static Rect maskBounds = new Rect();
	final static Rect layerBounds = new Rect();
	final static Rect drawBounds = new Rect();
	private final static Paint maskPaint = new Paint();
	private static int cachedTextSize = -1;
	private static Typeface typeface = null;
	private static boolean usingDefaultTextColor = true;
	private static Integer textColor = null;
	private static int maxTextLines = -1;
	private static String iconSizeType;
	/**
	 * The masked bitmap from a previous render, reused by the next render if its size matches and
	 * recycled otherwise.
	 */
	private static Bitmap recycledBitmap;

	static void loadDimensions(Context context) {
		Resources resources = context.getResources();
		iconSize = resources.getDimension(R.dimen.app_icon_size);
		outerLargePadding = resources.getDimension(R.dimen.app_icon_bg_outter_large_padding);
		outerSmallPadding = resources.getDimension(R.dimen.app_icon_bg_outter_small_padding);
		innerPadding = resources.getDimension(R.dimen.app_icon_bg_inner_padding);
	}

	public static int getIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) {
				loadDimensions(context);
				DrawUtils.initPaints(context);
			}
			String iconSizeType = getIconSizeType(context);
			int iconSize;
			// Custom uses the stored custom size; compact uses the bordered size only when the
			// theme has a background; everything else uses the base size.
			if (ICON_SIZE_TYPE_CUSTOM.equals(iconSizeType))
				iconSize = getCustomIconSize(context);
			else if (ICON_SIZE_TYPE_COMPACT.equals(iconSizeType) && IconLabelCache.getInstance(context).getBackgroundDrawable() != null)
				iconSize = getBorderedIconSize(context);
			else
				iconSize = getBaseIconSize(context);
			// Odd sizes are rounded up, for example 47 becomes 48.
			if (iconSize % 2 == 1) {
				iconSize++;
			}
			return iconSize;
		}
	}
	
	public static int getBaseIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) {
				DrawUtils.initPaints(context);
			}
		}
		return (int) iconSize;
	}
	
	public static final String ICON_SIZE_TYPE_CUSTOM = "2";
	public static final String ICON_SIZE_TYPE_COMPACT = "1";
	public static int getBorderedIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) {
				loadDimensions(context);
				DrawUtils.initPaints(context);
			}
			String iconSizeType = LauncherPreferences.getIconSizeType(context);
			boolean themeCustomized = ICON_SIZE_TYPE_COMPACT.equals(iconSizeType);
			if (themeCustomized && IconLabelCache.getInstance(context).getBackgroundDrawable() != null) {
				// Adds the outer padding on both sides, for example 48 plus 2 times 6 gives 60.
				return (int) (iconSize + 2 * outerLargePadding);
			} else {
				return (int) iconSize;
			}
		}
	}

	public static int getCustomIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) {
				DrawUtils.initPaints(context);
			}
		}
		return loadCustomIconSize(context);
	}

	public static synchronized void setCustomIconSize(Context context, int iconSize) {
		if (!ICON_SIZE_TYPE_CUSTOM.equals(iconSizeType)) {
			// The type must be switched before the size is stored, because setIconSizeType removes
			// the stored custom size when switching to custom and would erase the new value.
			setIconSizeType(context, ICON_SIZE_TYPE_CUSTOM);
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREFS_CUSTOM_ICON_SIZE, iconSize).commit();
		customIconSize = iconSize;
	}

	public synchronized static int getIconSizeMode(Context context) {
		String iconSizeType = getIconSizeType(context);
		if(ICON_SIZE_TYPE_CUSTOM.equals(iconSizeType)) {
			return ICON_SIZE_MODE_CUSTOM;
		} else if(ICON_SIZE_TYPE_COMPACT.equals(iconSizeType)) {
			return ICON_SIZE_MODE_COMPACT;
		}
		return ICON_SIZE_MODE_NORMAL;
	}
	
	public synchronized static String getIconSizeType(Context context) {
		if (iconSizeType == null) {
			// Defaults to compact; the value is cached, so later changes to the preference made
			// outside setIconSizeType are not seen.
			iconSizeType = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_ICON_SIZE_TYPE, ICON_SIZE_TYPE_COMPACT);
		}
		return iconSizeType;
	}
	
	public synchronized static void setIconSizeType(Context context, String iconSizeType) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREFS_ICON_SIZE_TYPE, iconSizeType).commit();
		IconRenderer.iconSizeType = iconSizeType;
		if (ICON_SIZE_TYPE_CUSTOM.equals(iconSizeType))
			PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREFS_CUSTOM_ICON_SIZE).commit();
	}

	public static final int ICON_SIZE_MODE_NORMAL = 0;
	public static final int ICON_SIZE_MODE_COMPACT = 1;
	public static final int ICON_SIZE_MODE_CUSTOM = 2;
	private static final String PREFS_ICON_SIZE_TYPE = "pref_icon_size_type";
	private static final String PREFS_CUSTOM_ICON_SIZE = "pref_custom_icon_size";
	public static synchronized int loadCustomIconSize(Context context) {
		if (customIconSize < 0) {
			// Without a stored value, the app_icon_size dimension in pixels is used.
			customIconSize = PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFS_CUSTOM_ICON_SIZE, context.getResources().getDimensionPixelSize(R.dimen.app_icon_size));
		}
		return customIconSize;
	}
	
	public static int getMaxTextLines(Context context) {
		if (maxTextLines < 0)
			maxTextLines = PrefsUtils.getInt(context, "icon_text_max_line", 1);
		return maxTextLines;
	}

	public static int getInnerIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) {
				DrawUtils.initPaints(context);
			}
		}
		return (int) (iconSize-2*innerPadding);
	}
	
	public static int getDefaultIconSize(Context context) {
		return getBaseIconSize(context);
	}

	/**
	 * Returns the outer icon size for an icon size mode; -1 and unknown modes use the current setting.
	 */
	private static int getIconSizeForMode(Context context, int mode) {
		int size;
		switch (mode) {
		case -1:
			size = getIconSize(context);
			break;
		case ICON_SIZE_MODE_NORMAL:
			size = getBaseIconSize(context);
			break;
		case ICON_SIZE_MODE_COMPACT:
			int baseSize = getBaseIconSize(context);
			// Uses the float iconSize field plus both outer paddings, which equals
			// getBorderedIconSize's bordered value.
			size = IconLabelCache.getInstance(context).getBackgroundDrawable() != null ? (int) (iconSize + 2 * outerLargePadding) : baseSize;
			break;
		default:
			size = getIconSize(context);
		}
		return size;
	}
	
	private static int getPaddedSizeForMode(Context context, int mode) {
		int size;
		switch (mode) {
		case -1:
			// Mode -1 and unknown modes use the current layout size; normal uses the inner size
			// and compact the base size.
			size = getLayoutIconSize(context);
			break;
		case ICON_SIZE_MODE_NORMAL:
			size = getInnerIconSize(context);
			break;
		case ICON_SIZE_MODE_COMPACT:
			size = getDefaultIconSize(context);
			break;
		default:
			size = getLayoutIconSize(context);
		}
		return size;
	}

	public static int getTextSize(Context context) {
		if (cachedTextSize < 0) {
			cachedTextSize = PrefsUtils.getInt(context, textSizePrefKey, -1);
			// A missing or negative stored size falls back to the default resource size.
			if (cachedTextSize < 0) cachedTextSize = getDefaultTextSize(context);
		}
		return cachedTextSize;
	}

	public static void setTextSize(Context context, int textSize) {
		if (textSize >= 0) {
			cachedTextSize = textSize;
			PrefsUtils.putInt(context, textSizePrefKey, textSize);
		} else {
			cachedTextSize = getDefaultTextSize(context);
			PrefsUtils.remove(context, textSizePrefKey);
		}
	}

	public static int getDefaultTextSize(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.bubbtextview_textsize);
	}

	public static boolean isTextSizeDefault(Context context) {
		return !PrefsUtils.contains(context, textSizePrefKey);
	}

	public static int getTextColor(Context context) {
		if (textColor == null) {
			if (PrefsUtils.contains(context, textColorPrefKey)) {
				textColor = PrefsUtils.getInt(context, textColorPrefKey, getDefaultTextColor());
				updateTextColorFlag();
			} else {
				textColor = getDefaultTextColor();
				updateTextColorFlag();
			}
		}
		return textColor;
	}

	private static void updateTextColorFlag() {
		usingDefaultTextColor = textColor == getDefaultTextColor();
	}
	
	public static boolean isUsingDefaultTextColor() {
		return usingDefaultTextColor;
	}
	
	public static int getDefaultTextColor() {
		return -1;
	}

	public static int getScaledIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) loadDimensions(context);
			
		}
		// Example with iconSize 48, innerPadding 4 and outerLargePadding 6: a custom size of 40
		// gives 40 minus 40 times 4 divided by 48 times 2, that is 33.3, truncated to 33; a custom
		// size of 72 gives 72 times 48 divided by 60, that is 57.6, truncated to 57.
		int customIconSize = getCustomIconSize(context);
		int layoutIconSize;
		if (customIconSize <= iconSize) {
			layoutIconSize = (int) (customIconSize-customIconSize*innerPadding/iconSize*2);
		} else {
			int borderIconSize = (int) (iconSize + 2 * outerLargePadding);
			layoutIconSize = (int) (customIconSize*iconSize/borderIconSize);
		}
		return layoutIconSize;
	}
	
	public static int getLayoutIconSize(Context context) {
		synchronized (DrawUtils.scratchCanvas) {
			if (iconSize < 0.0f) loadDimensions(context);
			
			int layoutIconSize;
			String iconSizeType = getIconSizeType(context);
			// Mirrors the choice in getIconSize: a scaled custom size, the base size for compact
			// with a theme background, or the inner size.
			if (ICON_SIZE_TYPE_CUSTOM.equals(iconSizeType))
				layoutIconSize = getScaledIconSize(context);
			else if ((ICON_SIZE_TYPE_COMPACT.equals(iconSizeType) && IconLabelCache.getInstance(context).getBackgroundDrawable() != null))
				layoutIconSize = getDefaultIconSize(context);
			else
				layoutIconSize = getInnerIconSize(context);

			// Odd sizes are rounded down here, unlike getIconSize, so 33 becomes 32.
			if (layoutIconSize % 2 == 1) {
				layoutIconSize = layoutIconSize - 1;
			}
			return layoutIconSize;
		}
	}
	
	public static Bitmap createIcon(Drawable icon, Context context, boolean isTheme) {
		synchronized (DrawUtils.scratchCanvas) {	
			// Mode -1 renders at the current size setting.
			return renderIcon(icon, context, isTheme, -1);
		}
	}
	
	public static Bitmap createIconForMode(Drawable icon, Context context, boolean isTheme, int iconSizeMode) {
		synchronized (DrawUtils.scratchCanvas) {
			return renderIcon(icon, context, isTheme, iconSizeMode);
		}
	}

	private static Bitmap renderIcon(Drawable drawable, Context context, boolean isTheme, int iconSizeMode) {
		if (drawable == null) {
			// A null drawable yields null and allocates no bitmap.
			return null;
		}

		Drawable background = null;
		Drawable mask = null;
		Drawable foreground = null;

		if (isTheme) {
			IconLabelCache iconCache = IconLabelCache.getInstance(context);

			background = iconCache.getBackgroundDrawable();
			mask = iconCache.getMaskDrawable();
			foreground = iconCache.getForegroundDrawable();
		}
		// Background picking happens only for theme icons while preferences are not dirty; in that
		// case the foreground layer is dropped and the background is chosen from the icon.
		final boolean drawBackground = !LauncherPreferences.isDirty() && isTheme;

		final boolean hasLayers = background != null || foreground != null || drawBackground;
		int outerSize = getIconSizeForMode(context, iconSizeMode);
		int innerSize = getPaddedSizeForMode(context, iconSizeMode);
		// The bitmap is two pixels larger than the outer size, leaving a one-pixel margin on each
		// side.
		final int bitmapWidth = outerSize + 2;
		final int bitmapHeight = outerSize + 2;
		// With layers the icon shrinks to the inner size so the background frames it; without
		// layers it fills the outer size. Either way both sizes are then equal.
		if (hasLayers) {
			outerSize = innerSize;
		} else {
			innerSize = outerSize;
		}

		// one pixel of margin on every side of the bitmap
		drawBounds.set(1, 1, bitmapWidth - 1, bitmapHeight - 1);

		Bitmap bitmap;
		// A leftover bitmap is reused only when both dimensions match; otherwise it is recycled
		// and a new one is allocated.
		if (recycledBitmap != null) {
			if (recycledBitmap.getWidth() == bitmapWidth && recycledBitmap.getHeight() == bitmapHeight) {
				bitmap = recycledBitmap;
				recycledBitmap = null;
				bitmap.eraseColor(0); // reuse bitmap
			} else {
				BitmapUtils.recycleBitmap(recycledBitmap);
				recycledBitmap = null;
				bitmap = BitmapUtils.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			}
		} else {
			bitmap = BitmapUtils.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		}
		final Canvas canvas = DrawUtils.scratchCanvas;
		canvas.setBitmap(bitmap);

		final IconLayer iconLayer = new IconLayer(context, drawable);
		final IconBackground iconBackground = new IconBackground(context, background);
		final MaskLayer maskLayer = new MaskLayer(foreground);

		// computeBounds must run first, because updateBackground may draw the icon layer into the
		// bitmap using layerBounds before erasing it to pick a background.
		iconLayer.computeBounds(drawBackground, outerSize, innerSize, bitmapWidth, bitmapHeight);
		iconBackground.updateBackground(drawBackground, iconLayer, canvas, bitmap);
		maskLayer.clearDrawable(drawBackground);

		if (mask != null) {
			// The icon is drawn, then DST_IN keeps its pixels only where the mask is opaque; the
			// mask must be a BitmapDrawable for this cast.
			iconLayer.draw(canvas);
			maskBounds.set(1, 1, bitmapWidth - 1, bitmapHeight - 1);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(((BitmapDrawable) mask).getBitmap(), null, maskBounds, maskPaint);

			if (iconBackground.drawable != null) {
				// With a background, the masked bitmap becomes the icon layer for a fresh bitmap
				// and is kept for reuse by the next render; without one, the foreground goes on
				// top and the masked bitmap is returned.
				recycledBitmap = bitmap;
				iconLayer.bitmap = bitmap;
				bitmap = BitmapUtils.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				canvas.setBitmap(bitmap);
			} else {
				maskLayer.drawDrawable(canvas);
				return bitmap;
			}
		}

		// The final stack draws the background, then the icon or masked bitmap, then the
		// foreground.
		iconBackground.drawDrawable(canvas);
		iconLayer.draw(canvas);
		maskLayer.drawDrawable(canvas);

		return bitmap;
	}
}
