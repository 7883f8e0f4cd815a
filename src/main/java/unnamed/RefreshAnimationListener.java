/*
 * Drives the refresh button's animation. Each repeat records the refresh time and clears the
 * animation once refreshing has finished. The end restores the button image and posts every queued
 * task.
 */
package unnamed;

import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

public class RefreshAnimationListener implements Animation.AnimationListener {

    final AbsWeatherRefreshButton button;

    public RefreshAnimationListener(AbsWeatherRefreshButton button) {
        this.button=button;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {
        AbsWeatherRefreshButton.setLastRefreshTime(button,  System.currentTimeMillis());
        if (! AbsWeatherRefreshButton.isRefreshingOf(button)){
            button.clearAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.setImageResource(DrawableIds.seasons_clockweather_refresh_btn);

        // run pending tasks
        for (int i=0, L=AbsWeatherRefreshButton.getPendingTasks(button).size(); i<L; i++){
            Runnable r = AbsWeatherRefreshButton.getPendingTasks(button).remove(0);
            button.post(r);
        }
    }
}
