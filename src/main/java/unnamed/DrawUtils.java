/*
 * Static drawing helpers: drawable lookup by resource name, dp-to-pixel conversion, icon slot
 * sizing, and private paints that initPaints sets up from the display density. scratchCanvas is a
 * single shared instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.TableMaskFilter;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.R;

public final class DrawUtils {

	private static final Paint blurPaint = new Paint();
	private static final Paint highlightPaint = new Paint();
	private static final Paint shadowPaint = new Paint();
	private static final Paint dimPaint = new Paint();
	
	public static final Canvas scratchCanvas = new Canvas();
	
	static {
		// Dithering is cleared and bitmap filtering is added for everything drawn on the scratch
		// canvas.
		scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
	}
	
	public static Drawable getDrawableByName(Context context, String name, boolean nodpi) {
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		// getIdentifier returns 0 when no drawable has that name, and the method then returns
		// null.
		int id = resources.getIdentifier(name, "drawable", packageName);
		if (id != 0) {
			return LauncherUtils.getDrawableWithDensity(context, resources, id, nodpi);
		}
		return null;
	}
	
	public static boolean canHandle(Context context, Intent intent, String type) {
		// Always returns false, whatever the arguments.
		return false;
	}
	
	public static void initPaints(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The blur radius is 5 dp in pixels, for example 10 px at density 2.
		blurPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));
		highlightPaint.setColor(0xFFFFC300);
		highlightPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));
		shadowPaint.setColor(0xFFFF8E00);
		shadowPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0.2 keeps a fifth of the colour; alpha 0x88 is 136 of 255.
		cm.setSaturation(0.2f);
		dimPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		dimPaint.setAlpha(0x88);
	}
	
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 25 dp at density 1.5 gives 37.5+0.5, truncated to 38.
		return (int) (dp * density + 0.5f);
	}
	
	public static int getIconSlotSize(Context context) {
		Resources res = context.getResources();
		int size = res.getDimensionPixelSize(R.dimen.app_icon_size);
		// The outer padding is added on both sides, so a 48 px icon with 6 px padding needs a 60
		// px slot.
		size += res.getDimensionPixelSize(R.dimen.app_icon_bg_outter_large_padding) * 2;
		return size;
	}
}
