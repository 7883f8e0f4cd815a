package unnamed;

import mobi.intuitit.android.widget.WidgetSpace;

public class WidgetSpaceException extends Exception {
    private static final long serialVersionUID = 5532638962504199766L;
    public String name;
    final WidgetSpace space;

    /**
     * errorName is the error name and message the exception message.
     */
    WidgetSpaceException(WidgetSpace widgetSpace, String errorName, String message) {
        super(message);
        space = widgetSpace;
        name = errorName;
    }
}
