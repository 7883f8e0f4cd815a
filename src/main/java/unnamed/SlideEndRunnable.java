/*
 * Posted when a collapsing slide ends; it calls SwitcherWidgetView.dismissFrom on the view held by
 * the listener's animation.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

class SlideEndRunnable
    implements Runnable
{
	final SlideAnimationListener listener;
    SlideEndRunnable(SlideAnimationListener listener1)
    {
        super();
        listener = listener1;
    }

    @Override
    public void run()
    {
    	SwitcherWidgetView.dismissFrom(listener.animation.view);
    }
}
