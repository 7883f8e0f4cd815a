package unnamed;

import mobi.intuitit.android.widget.WidgetSpace;

public class WidgetSpaceException extends Exception {
    private static final long serialVersionUID = 5532638962504199766L;
    public String name;
    final WidgetSpace space;

    /**
     * s is the error name and s1 the exception message.
     */
    WidgetSpaceException(WidgetSpace widgetspace, String s, String s1) {
        super(s1);
        space = widgetspace;
        name = s;
    }
}
