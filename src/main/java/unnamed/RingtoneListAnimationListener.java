/*
 * Animation callback for the ringtone list screen that refreshes the tab colors through the
 * activity once an animation ends. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

public class RingtoneListAnimationListener implements Animation.AnimationListener {

    final RingtoneListActivity activity;

    public RingtoneListAnimationListener(RingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RingtoneListActivity.accessUpdateTabColors(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }
}
