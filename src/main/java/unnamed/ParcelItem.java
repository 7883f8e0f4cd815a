package unnamed;

import java.io.Serializable;

/**
 * A widget of a folder as it travels in an Intent to the app picker and back: its widget key
 * (widget type or plugin package) and its widget view id.
 */
public class ParcelItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public Serializable key;
    public long appWidgetId;
}
