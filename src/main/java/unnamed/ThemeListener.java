package unnamed;

/**
 * Theme loading callbacks.
 * 
 */
public interface ThemeListener {
    /**
     * Theme meta data has loaded.
     * 
     * @param info Theme meta data
     */
    void onThemeLoaded(ThemeDetail info);

    /**
     * An error occurred.
     * 
     * @param msg Error message
     * @param code Error code
     */
    void onError(String msg, int code);

    /**
     * Theme meta data has been updated.
     * 
     * @param info Theme meta data
     */
    void onThemeUpdated(ThemeDetail info);
}
