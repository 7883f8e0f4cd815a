/*
 * Listens to a SwitcherSlideAnimation and acts only when it ends. After a collapsing slide, it
 * posts a SlideEndRunnable to the animated view, so the dismissal runs on a later pass of the
 * view's message queue rather than inside the animation callback. An expanding slide ends with no
 * further action.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

class SlideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if(!this.animation.expanding)
            this.animation.view.post(new SlideEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    final SwitcherSlideAnimation animation;
    final SwitcherWidgetView view;

    SlideAnimationListener(SwitcherSlideAnimation slideAnimation, SwitcherWidgetView switcherView)
    {
        super();
        animation = slideAnimation;
        view = switcherView;
    }
}
