/*
 * Chooses one of four background drawables for an icon by reducing the icon to a single colour.
 * getBackgroundForBitmap averages the icon's visible coloured pixels, and getBackgroundForColor
 * takes one colour directly. Both pass RGB to pickBackgroundId, which quantises each channel and
 * branches on the dominant one. Drawable ids live in static fields resolved by name on first use,
 * and defaultIconId staying at -1 marks them as not yet loaded.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public class IconBackgroundPicker {
    private static int greenIconId;
    /**
     * -1 is the not-loaded sentinel that both public methods check; loading replaces it with the
     * green id.
     */
    private static int defaultIconId = -1;
    private static int purpleIconId;
    private static int cyanIconId;
    private static int blueIconId;

    public static int getBackgroundForBitmap(Context context, Bitmap icon) {
        if (defaultIconId == -1)
            loadIconBackgroundIds(context);
        if (icon == null)
            return -1;
        final int width = icon.getWidth();
        final int height = icon.getHeight();
        int[] buffer = BitmapUtils.obtainPixelBuffer(width, height);
        if (buffer == null)
            return defaultIconId;
        // Zeroing first means any entries that getPixels leaves untouched have alpha 0 and are
        // skipped below.
        Arrays.fill(buffer, 0);
        icon.getPixels(buffer, 0, width, 0, 0, width, height);
        int r = 0, g = 0, b = 0;
        int count = 0;
        // Compute the RGB average of the opaque, non-grey pixels
        for (final int pixel : buffer) {
            final int a = 0xFF000000 & pixel;
            // Any nonzero alpha counts here, not only full opacity.
            if (a != 0) {
                final int pr = Color.red(pixel);
                final int pg = Color.green(pixel);
                final int pb = Color.blue(pixel);
                if (!isGrayscale(pr, pg, pb)) {
                    r += pr; g += pg; b += pb;
                    count++;
                }
            }
        }
        // With no coloured pixels the average is (0,0,0), which is grey, so the green id is
        // returned.
        r = count == 0 ? 0 : r / count;
        g = count == 0 ? 0 : g / count;
        b = count == 0 ? 0 : b / count;
        return pickBackgroundId(r, g, b);
    }

    public static int getBackgroundForColor(Context context, int pixel) {
        if (defaultIconId == -1)
            loadIconBackgroundIds(context);
        return pickBackgroundId(Color.red(pixel), Color.green(pixel),
                Color.blue(pixel));
    }

    private static final boolean isGrayscale(int r, int g, int b) {
        r = quantizeChannel(r);
        g = quantizeChannel(g);
        b = quantizeChannel(b);
        return r == g && r == b;
    }

    private static final int quantizeChannel(int pr) {
        // Rounds to the nearest multiple of 0x33 (51): for 100, 100.01/51 ≈ 1.96 rounds to 2,
        // giving 102.
        return (Math.round((pr + 0.01f) / 0x33)) * 0x33;
    }

    private static final int pickBackgroundId(int r, int g, int b) {
        int id = greenIconId;
        if (!isGrayscale(r, g, b)) {
            r = quantizeChannel(r);
            g = quantizeChannel(g);
            b = quantizeChannel(b);
            int m = Math.max(Math.max(r, g), b);
            // Ties for the maximum go to red first, then green. Example: (200,50,180) quantises to
            // (204,51,153); red is the maximum and blue ≥ green, so the result is purple.
            if (m == r) {
                if (b >= g || r - g >= 0x66) {
                    id = purpleIconId;
                } else {
                    id = cyanIconId;
                }
            } else if (m == g) {
                // If none of these holds, the id stays green.
                if (r >= b || g - b > 51 || b - r < 153) {
                    id = cyanIconId;
                }
            } else {
                id = blueIconId;
            }
        }
        return id;
    }

    private static void loadIconBackgroundIds(Context context) {
        Resources r = context.getResources();
        String packageName = context.getPackageName();
        greenIconId = r.getIdentifier("icon_bg_green", "drawable", packageName);
        purpleIconId = r.getIdentifier("icon_bg_purple", "drawable", packageName);
        cyanIconId = r.getIdentifier("icon_bg_cyan", "drawable", packageName);
        blueIconId = r.getIdentifier("icon_bg_blue", "drawable", packageName);
        defaultIconId = greenIconId;
    }
}
