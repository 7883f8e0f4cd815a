package mobi.intuitit.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the scrollable-widget library's host space (no registry serves that library):
 * the view group the launcher's scrollable-widget helpers refer to. G is true while its lists
 * are not scrolling (set by the launcher's scroll listener).
 */
public abstract class WidgetSpace extends ViewGroup {

    public boolean G = true;

    public WidgetSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
