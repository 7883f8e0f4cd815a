package unnamed;

/**
 * Hears which screen a sliding grid now shows.
 */
public interface ScreenSwitchedListener {
    void onScreenSwitched(int screen);
}
