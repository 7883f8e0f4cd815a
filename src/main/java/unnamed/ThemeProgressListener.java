package unnamed;

/**
 * Hears how a theme purchase ended: status 0 paid, 100 not paid or failed, 200 cancelled, with the
 * server's message.
 */
public interface ThemeProgressListener {
    void onFontChanged(int status, String msg);
}
