/*
 * Value pair for one screen-timeout step: the timeout in milliseconds, where -1 means never, and
 * the icon shown for it.
 */
package unnamed;

class TimeoutOption {
    private int timeoutMillis;
    private int iconRes;

    public TimeoutOption(long timeoutMillis, int iconRes) {
        super();
        // The long is narrowed to int; all ladder values, at most 600000 ms, fit, and -1 stays -1.
        this.timeoutMillis = (int) timeoutMillis;
        this.iconRes = iconRes;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getIconRes() {
        return iconRes;
    }
}
