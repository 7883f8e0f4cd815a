package unnamed;

import android.view.animation.AnimationSet;

/**
 * The delete zone's show and hide animation: a set whose parts keep their own interpolators
 * unless the zone sets one for the whole set.
 */
public class ZoneAnimationSet extends AnimationSet {
    public ZoneAnimationSet() {
        super(false);
    }
}
