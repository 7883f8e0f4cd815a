/*
 * Builds ready-to-run Android view animations as static factory results: scaling, fading,
 * rotating, pulsing and sliding, each with fixed durations and start offsets in milliseconds. All
 * the scale helpers end in createScale, which pivots on the bottom edge at the left or right
 * corner. slideIn and slideOut both take their travel from the same pair of Offset values, in
 * opposite directions. Many of the results set fill-after, so the view keeps the final state once
 * the animation ends.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {

    public static Animation scaleIn(boolean reverse) {
        return scaleInWithOffset(0, 300, 0, reverse);
    }

    public static Animation scaleInSlow(boolean reverse) {
        return scaleInWithOffset(0, 400, 0, reverse);
    }

    /**
     * Goes through scaleInWithDuration, so it grows from 0 to full size over 100 ms with no start
     * offset.
     */
    public static Animation scaleInDelayed(boolean reverse) {
        return scaleInWithDuration(0, 0, reverse);
    }

    public static Animation scaleInQuick(boolean reverse) {
        return scaleInWithOffset(0, 200, 0, reverse);
    }

    private static Animation scaleInWithDuration(float offset, int start, boolean reverse) {
        return scaleInWithOffset(offset, 100, start, reverse);
    }

    private static Animation scaleInWithOffset(float offset, int duration, int where, boolean reverse) {
        return createScale(offset, 1f, duration, where, reverse);
    }

    /**
     * Scales both axes from offset to scale, pivoting on the bottom edge: the right corner by
     * default, the left corner when reverse is true. The start offset delays the animation by
     * where milliseconds, and fill-after keeps the final scale applied.
     */
    private static Animation createScale(float offset, float scale, int duration, int where, boolean reverse) {
        ScaleAnimation anim = new ScaleAnimation(
                offset, scale, offset, scale,
                Animation.RELATIVE_TO_SELF, reverse ? 0f : 1f, Animation.RELATIVE_TO_SELF, 1f);

        anim.setDuration(duration);
        anim.setFillAfter(true);
        anim.setStartOffset(where);
        return anim;
    }

    public static Animation scaleOutQuick(boolean reverse) {
        return scaleOutWithDuration(0, 200, reverse);
    }

    public static Animation scaleOutQuickAlt(boolean reverse) {
        return scaleOutWithDuration(0, 200, reverse);
    }

    public static Animation scaleOutDelayed(boolean reverse) {
        return scaleOutWithDelay(100, reverse);
    }

    public static Animation scaleOutDelayedLong(boolean reverse) {
        return scaleOutWithDelay(200, reverse);
    }
    private static Animation scaleOutWithDelay(int delay, boolean reverse) {
        return scaleOutWithDuration(delay, 100, reverse);
    }

    private static Animation scaleOutWithDuration(int delay, int duration, boolean reverse) {
        // Every scale-out shrinks from full size to 0 after waiting 200 ms plus delay.
        // scaleOutQuick starts at 200 ms and runs 200 ms. scaleOutDelayed starts at 300 ms and
        // scaleOutDelayedLong at 400 ms, and both run 100 ms.
        return createScale(1f, 0, duration, 200 + delay, reverse);
    }

    public static Animation fadeInSlow(boolean reverse) {
        Animation a = fade(400, reverse);
        a.setFillAfter(true);
        return a;
    }

    private static Animation fadeInQuick(boolean reverse) {
        return fade(100, reverse);
    }
    public static Animation fade(int duration, boolean reverse) {
        // With reverse true the fade goes from opaque to transparent, otherwise from transparent
        // to opaque. No fill-after is set here, so callers that need the end state kept set it
        // themselves.
        AlphaAnimation a = (reverse ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f));
        a.setDuration(duration);
        return a;
    }

    public static Animation fadeOut() {
        // fadeInQuick(false) goes from transparent to opaque over 100 ms, and fill-after keeps the
        // view opaque.
        Animation a = fadeInQuick(false);
        a.setFillAfter(true);
        return a;
    }

    public static Animation fadeInDelayed() {
        // fadeInQuick(true) goes from opaque to transparent over 100 ms, starting after 400 ms,
        // and the view stays transparent afterwards.
        Animation a = fadeInQuick(true);
        a.setStartOffset(400);
        a.setFillAfter(true);
        return a;
    }

    public static Animation rotate(int clockwise, int delta, boolean reverse, boolean reverseCenter) {
        // Each unit of clockwise or delta is 30 degrees, negated when reverseCenter moves the
        // pivot to the left corner. For example clockwise 1, delta 2 and no flags rotate from 30
        // to 60 degrees over 400 ms about the bottom-right corner. With reverse, start and end are
        // both delta times 30 and the duration is 0, so the view is set to the end angle at once.
        int cw = reverseCenter ? -30 : 30;

        RotateAnimation a = new RotateAnimation(
                (reverse ? delta : clockwise) * cw, cw * delta,
                Animation.RELATIVE_TO_SELF, reverseCenter ? 0f : 1f, Animation.RELATIVE_TO_SELF, 1f);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setDuration(reverse ? 0 : 400);
        a.setFillAfter(true);

        return a;
    }

    public static Animation rotateIn(boolean reverse, boolean reverseCenter) {
        int cw = reverseCenter ? -1 : 1;

        // Without reverse the view turns from 0 to -300 degrees; with reverse it turns from 60 to
        // 360 degrees, a 300-degree turn the other way. reverseCenter negates both angles and
        // moves the pivot to the bottom-left.
        RotateAnimation a = new RotateAnimation(
                reverse ? cw * 60F : 0F, reverse ? cw * 360F : cw * -300F,
                Animation.RELATIVE_TO_SELF, reverseCenter ? 0f : 1f, Animation.RELATIVE_TO_SELF, 1f);
        a.setDuration(400);
        a.setFillAfter(true);

        return a;
    }

    public static Animation rotateFlip(int recurseIndex, boolean reverse, boolean reverseCenter) {
        // The set shares its interpolator with its children, so the fade and the rotation follow
        // the same timing curve.
        AnimationSet set = new AnimationSet(true);

        set.addAnimation(fade(400, reverse));

        float start = 0;
        float end = 0;
        int cw = reverseCenter ? 1 : -1;
        // When entering (not reverse) the view turns from plus or minus 90 degrees back to 0, and
        // the fade brings it in. When leaving it turns from 0 out to the opposite 90 degrees while
        // fading out. For example recurseIndex 1 with reverseCenter false gives cw -1, so entering
        // runs from -90 to 0 and leaving from 0 to 90.
        if (!reverse) {
            start = recurseIndex > 0 ? cw * 90F : cw * -90F;
        } else {
            end = recurseIndex > 0 ? cw * -90F : cw * 90F;
        }

        RotateAnimation anim = new RotateAnimation(start, end,
                Animation.RELATIVE_TO_SELF, reverseCenter ? 0f : 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(400);

        set.addAnimation(anim);

        return set;
    }

    public static Animation pulse() {
        AnimationSet animation = new AnimationSet(true);

        // Fade alpha
        AlphaAnimation alpha = new AlphaAnimation(0.2f, 1.0f);
        alpha.setDuration(500);
        // Two repeats in REVERSE mode give three 500 ms passes: 0.2 up to 1, back down to 0.2,
        // then up to 1 again, 1.5 s in all. The scale below is set up the same way and runs in
        // step with it.
        alpha.setRepeatCount(2);
        alpha.setRepeatMode(Animation.REVERSE);
        animation.addAnimation(alpha);

        // Scale
        ScaleAnimation scale = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setRepeatCount(2);
        scale.setRepeatMode(Animation.REVERSE);
        animation.addAnimation(scale);

        return animation;
    }

    public static Animation slideIn(int recurseIndexOrder, Offset clockOff, Offset offset, boolean reverse) {
        // Because the interpolator is not shared, the translation keeps its own bounce curve while
        // the fade keeps its own default.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);

        // Fade in quickly
        set.addAnimation(fade(10, false));

        // The view starts displaced by the difference of the two offsets, with x negated, and
        // travels back to its own place.
        float x = offset.x - clockOff.x;
        float y = offset.y - clockOff.y;

        TranslateAnimation translate = new TranslateAnimation(-x,0, +y,0);
        translate.setDuration(reverse ? 0 : 400);
        translate.setInterpolator(new SoftBounceInterpolator());
        set.addAnimation(translate);

        // Entries are staggered 10 ms apart after a 200 ms wait, so index 3 starts at 230 ms. With
        // reverse the set starts at once, and the zero-length translation puts the view straight
        // in its place.
        int start = (reverse ? (0) : (200 + recurseIndexOrder * 10));
        set.setStartOffset(start);
        return set;

    }

    public static Animation slideOut(int recurseIndexOrder, Offset clockOff, Offset offset) {
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);

        // Fade out quickly
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // The fade runs from 200 ms to 300 ms, so it ends together with the 300 ms translation.
        alpha.setDuration(100);
        alpha.setStartOffset(200);
        set.addAnimation(alpha);

        int x = offset.x - clockOff.x;
        int y = offset.y - clockOff.y;

        // Moves the opposite way to slideIn, from the view's own place out to (x, -y), using the
        // reversed bounce curve.
        TranslateAnimation translate = new TranslateAnimation(0, x, 0, -y);
        translate.setDuration(300);
        translate.setInterpolator(new SoftBounceInterpolator(true));
        set.addAnimation(translate);

        // Staggers items by 10 ms per index with no base wait, so index 3 starts at 30 ms.
        int start = recurseIndexOrder * 10;
        set.setStartOffset(start);
        return set;
    }
}
