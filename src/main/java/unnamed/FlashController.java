/*
 * Draws a themed icon bitmap scaled about the centre of bounds supplied by the host. The icon
 * grows while shown and eases back to normal size while hidden. setVisible picks a
 * ScaleFadeAnimation and sets one of two phase bits. Each draw call samples that animation, uses
 * its alpha as the scale factor and invalidates the view until the animation ends. The host's
 * animating flag decides whether the bitmap fades while closing, and draw clears that flag when
 * closing completes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlashController {

    /**
     * Phase bits: ANIMATING marks the grow phase and CLOSING the shrink phase. setVisible sets
     * exactly one of them, and isAnimating tests for either.
     */
    private static final int FLAG_ANIMATING = 1 << 16;
    private static final int FLAG_CLOSING = 1 << 17;

    private final Context context;
    private final IconLabelCache iconCache;
    private final View view;
    private final Rect bounds = new Rect();
    private final FolderAnimationHost host;
    private boolean visible = false;
    private Bitmap previewBitmap;
    private Paint paint;
    private Animation animation;
    private Transformation transformation;

    /**
     * Last drawn scale. It is kept between frames because the closing formula builds on the
     * previous value.
     */
    private float scale = 1F;
    /**
     * Latest alpha sampled from the animation. It is read as a scale factor, so it can exceed 1.
     */
    private float alpha = 1F;
    private int stateFlags = 0;

    public FlashController(final Context context, final IconLabelCache iconCache,
                           final View view, final FolderAnimationHost host) {
        super();
        this.context = context;
        this.iconCache = iconCache;
        this.view = view;
        this.host = host;
    }

    /**
     * Restarts only when the requested state differs from the stored flag or from whether a phase
     * bit is set. For example, calling setVisible(true) after stopAnimation restarts the grow even
     * though visible is already true. It lazily creates the bitmap, paint and transformation that
     * draw dereferences, so it must run before the first draw.
     */
    public final void setVisible(boolean visible) {
        if (visible != this.visible
                || visible != ((stateFlags & (FLAG_ANIMATING | FLAG_CLOSING)) != 0)) {
            this.visible = visible;

            if (previewBitmap == null) {
                previewBitmap = iconCache.getThemedIcon();
            }

            if (paint == null) {
                paint = new Paint();
            }

            if (transformation == null) {
                transformation = new Transformation();
            }

            animation = ScaleFadeAnimation.obtain(context, visible);

            if (visible) {
                stateFlags |= FLAG_ANIMATING;
                stateFlags &= ~FLAG_CLOSING;
            } else {
                stateFlags &= ~FLAG_ANIMATING;
                stateFlags |= FLAG_CLOSING;
            }
            // The host refreshes the bounds at each restart; their centre is the pivot draw scales
            // around.
            host.updateBounds(bounds);
            view.invalidate();
        }
    }

    /**
     * Clears both phase bits but leaves the animation itself alone. A following setVisible with
     * the same value then starts it again.
     */
    public final void stopAnimation() {
        if ((stateFlags & (FLAG_ANIMATING | FLAG_CLOSING)) != 0) {
            stateFlags &= ~(FLAG_ANIMATING | FLAG_CLOSING);
        }
    }

    public final boolean isAnimating() {
        return (stateFlags & (FLAG_ANIMATING | FLAG_CLOSING)) != 0;
    }

    public final void draw(Canvas canvas) {
        boolean invalidated = false;

        float pivotX = bounds.centerX();
        float pivotY = bounds.centerY();

        // getTransformation returns true while the animation is still running. Only then is alpha
        // refreshed, so after the end the last sampled value keeps being used.
        if (animation != null) {
            // On vérifie toujours si l'animation n'est pas terminée
            invalidated = animation.getTransformation(
                    SystemClock.uptimeMillis(),
                    transformation);

            // Si elle ne l'est pas, on récupère l'opacité courante
            if (invalidated) {
                alpha = transformation.getAlpha();
            }
        }

        // The enter animation runs from 1 to 1.2 in portrait and from 1 to 1.1 otherwise, so a
        // shown icon settles at 120% or 110% size.
        if ((stateFlags & FLAG_ANIMATING) == FLAG_ANIMATING) {
            // Pendant l'ouverture, l'échelle suit directement la valeur animée
            scale = alpha;
        }

        canvas.setDrawFilter(DrawPaints.antialiasFilter);

        // Full opacity is the default; only the closing branch lowers it.
        paint.setAlpha(255);

        // Each frame shrinks the previous excess over 1 by the factor alpha, which runs from 1 to
        // 0. For example, scale 1.2 with alpha 0.5 gives 1.1, then alpha 0.4 gives 1.04, and alpha
        // 0 gives exactly 1.
        if ((stateFlags & FLAG_CLOSING) == FLAG_CLOSING) {
            // L'échelle revient progressivement vers 1
            scale = 1F + alpha * (scale - 1F);

            // At normal size the bitmap becomes invisible unless the host is still animating, and
            // the host's flag is cleared.
            if (scale <= 1F) {
                // Taille normale atteinte : fin de la fermeture
                paint.setAlpha(!host.isAnimating() ? 0 : 255);

                stateFlags &= ~FLAG_CLOSING;
                host.setAnimating(false);
            } else {
                // Mid-close, the bitmap fades with alpha only while the host is not animating.
                paint.setAlpha(!host.isAnimating() ? (int) (255F * alpha) : 255);
            }
        }

        canvas.save();
        canvas.scale(scale, scale, pivotX, pivotY);
        canvas.drawBitmap(
                previewBitmap,
                pivotX - previewBitmap.getWidth() / 2F,
                pivotY - previewBitmap.getHeight() / 2F, paint);
        canvas.restore();

        // FLAG_ANIMATING is not cleared when the grow ends, so isAnimating stays true until
        // stopAnimation or a finished close.
        if (invalidated) {
            view.invalidate();
        } else {
            // On vide le transformer de l'animation
            animation = null;
            // Suppression du flag "CLOSING"
            stateFlags &= ~FLAG_CLOSING;
        }
    }
}
