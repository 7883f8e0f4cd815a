package unnamed;

import android.os.Bundle;
import android.view.View;

public final class TabInfo {
    private final String tag;
    private final Class<?> clazz;
    private final Bundle args;
    /**
     * Tab body view.
     */
    public View view;

    public TabInfo(String tag, Class<?> _class, Bundle args) {
        this.tag = tag;
        this.clazz = _class;
        this.args = args;
    }

    /**
     * Get tab arguments.
     *
     * @param _this Tab info
     * @return Arguments bundle
     */
    public static Bundle getArgs(TabInfo _this) {
        return _this.args;
    }

    /**
     * Get fragment class.
     *
     * @param _this Tab info
     * @return fragment class
     */
    public static Class getClazz(TabInfo _this) {
        return _this.clazz;
    }
}
