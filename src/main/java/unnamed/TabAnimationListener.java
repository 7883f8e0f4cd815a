/*
 * Recolors the tab bar through RingtoneTabActivity.refreshTabColors once a tab animation ends; the
 * start and repeat events are left empty.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.ringtone.RingtoneTabActivity;

public class TabAnimationListener implements Animation.AnimationListener {

    final RingtoneTabActivity activity;

    public TabAnimationListener(RingtoneTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RingtoneTabActivity.refreshTabColors(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
