package unnamed;

import com.qihoo360.ilauncher.screens.screenedit.ScreenEditContainer;

/**
 * Updates the screen edit container's left and right indicators for the screen now shown.
 */
public class ScreenSwitchListener implements ScreenSwitchedListener {
    final ScreenEditContainer container;

    public ScreenSwitchListener(ScreenEditContainer container) {
        this.container = container;
    }

    @Override
    public void onScreenSwitched(int screen) {
        ScreenEditContainer.notifyScreenSwitched(container, screen);
    }
}
