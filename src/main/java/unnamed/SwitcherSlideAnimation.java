/*
 * Animates the detail layout of a SwitcherWidgetView sliding open or closed over 250 ms with an
 * accelerating curve. The constructor captures the starting margins and the distance to travel.
 * Each frame rewrites the layout's height and either its bottom or top margin, then requests a
 * layout. The final state is kept after the animation, and a SlideAnimationListener dismisses the
 * widget once a collapse finishes.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherSlideAnimation extends Animation
{
	final SwitcherWidgetView view;
    boolean fromBottom;
    boolean expanding;
    int topMarginStart;
    int bottomMarginStart;
    int slideDistance;
    
    public SwitcherSlideAnimation(SwitcherWidgetView view, boolean expand, boolean slideFromBottom)
    {
        super();
        // These defaults are overwritten by the constructor arguments just below.
        fromBottom = true;
        expanding = false;
        this.view = view;
        fromBottom = slideFromBottom;
        expanding = expand;
        setDuration(250L);
        setFillAfter(true);
        setInterpolator(SwitcherWidgetView.getActivityContext(view), android.R.anim.accelerate_interpolator);
        // Expanding travels from the widget height to the expanded height; collapsing travels from
        // the detail layout's current height down to the widget height. Example: a widget height
        // of 100 and an expanded height of 400 give a distance of 300.
        if(expand)
            slideDistance = SwitcherWidgetView.getExpandedHeight(view) - SwitcherWidgetView.getWidgetHeight(view);
        else
            slideDistance = SwitcherWidgetView.getDetailLayout(view).getLayoutParams().height - SwitcherWidgetView.getWidgetHeight(view);
        // The margins are read once here, so each frame computes from these starting values
        // instead of building on the previous frame.
        topMarginStart = ((android.view.ViewGroup.MarginLayoutParams)SwitcherWidgetView.getDetailLayout(view).getLayoutParams()).topMargin;
        bottomMarginStart = ((android.view.ViewGroup.MarginLayoutParams)SwitcherWidgetView.getDetailLayout(view).getLayoutParams()).bottomMargin;
        setAnimationListener(new SlideAnimationListener(this, view));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // While expanding, the chosen margin shrinks by the distance slid so far as the height
        // grows from the widget height. Example: with a distance of 300, a widget height of 100
        // and a bottom margin of 0, an interpolatedTime of 0.5 gives a margin of -150 and a height
        // of 250.
        if(expanding)
        {
            if(fromBottom)
                ((android.view.ViewGroup.MarginLayoutParams)SwitcherWidgetView.getDetailLayout(view).getLayoutParams()).bottomMargin = (int)((float)bottomMarginStart - (float)slideDistance * interpolatedTime);
            else
                ((android.view.ViewGroup.MarginLayoutParams)SwitcherWidgetView.getDetailLayout(view).getLayoutParams()).topMargin = (int)((float)topMarginStart - (float)slideDistance * interpolatedTime);
            SwitcherWidgetView.getDetailLayout(view).getLayoutParams().height = (int)((float)SwitcherWidgetView.getWidgetHeight(view) + (float)slideDistance * interpolatedTime);
        } else
        {
            // Collapsing reverses this: the margin grows by the distance slid, and the height
            // moves from widget height plus distance back to the widget height.
            if(fromBottom)
                ((android.view.ViewGroup.MarginLayoutParams)SwitcherWidgetView.getDetailLayout(view).getLayoutParams()).bottomMargin = (int)((float)bottomMarginStart + (float)slideDistance * interpolatedTime);
            else
                ((android.view.ViewGroup.MarginLayoutParams)SwitcherWidgetView.getDetailLayout(view).getLayoutParams()).topMargin = (int)((float)topMarginStart + (float)slideDistance * interpolatedTime);
            SwitcherWidgetView.getDetailLayout(view).getLayoutParams().height = (int)((float)SwitcherWidgetView.getWidgetHeight(view) + (float)slideDistance * (1.0F - interpolatedTime));
        }
        // The changed layout params take visible effect only after this layout request.
        SwitcherWidgetView.getDetailLayout(view).requestLayout();
    }
}
