/*
 * Animation listener for one delete zone: when the animation ends, it tells the zone's launcher
 * that the delete zone is no longer shown.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.screens.DeleteZone;

public class DeleteZoneAnimationListener implements Animation.AnimationListener {
    final DeleteZone zone;

    public DeleteZoneAnimationListener(DeleteZone zone) {
        super();
        this.zone = zone;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skipped when the zone has no launcher, so an ended animation never dereferences null.
        if (DeleteZone.getLauncher(zone) != null) {
            DeleteZone.getLauncher(zone).setDeleteZoneShown(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
