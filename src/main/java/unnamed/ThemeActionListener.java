package unnamed;

/**
 * Hears a theme download button: its state changes (keyed by theme code) and the taps that ask to
 * download or to apply the theme.
 */
public interface ThemeActionListener {
    void onStateChanged(String code, int state);

    void onDownload(ThemeDetail theme);

    void onApply(ThemeDetail theme);
}
