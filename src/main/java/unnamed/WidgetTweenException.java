/*
 * Signals a tween-animation error in a WidgetSpace. It passes a fixed error action string and the
 * detail to WidgetSpaceException and keeps the WidgetSpace.
 */
package unnamed;

import mobi.intuitit.android.widget.WidgetSpace;

public class WidgetTweenException extends WidgetSpaceException {
  private static final long serialVersionUID = 1459429645365799185L;

  public WidgetTweenException(WidgetSpace exception, String detail /* about the exception */) {
    super(exception, "mobi.intuitit.android.hpp.ERROR_TWEEN_ANIMATION", detail);
    widgetSpace = exception;
  }

  final WidgetSpace widgetSpace;
}
