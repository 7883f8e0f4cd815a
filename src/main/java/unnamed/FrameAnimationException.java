/*
 * WidgetSpaceException preset with the frame-animation error name, which also keeps its own
 * reference to the space.
 */
package unnamed;

import mobi.intuitit.android.widget.WidgetSpace;

public class FrameAnimationException extends WidgetSpaceException {
	private static final long serialVersionUID = -3873320976176961709L;
	final WidgetSpace space2;

    public FrameAnimationException(WidgetSpace widgetspace, String s) {
        super(widgetspace, "mobi.intuitit.android.hpp.ERROR_FRAME_ANIMATION", s);
        space2 = widgetspace;
    }
}
