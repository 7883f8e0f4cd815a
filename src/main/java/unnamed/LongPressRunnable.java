package unnamed;

import android.view.View;

/**
 * Performs a long click on the pressed view if the press is still pending.
 */
class LongPressRunnable implements Runnable {
    final ChildLongPressDetector detector;

    LongPressRunnable(ChildLongPressDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        final View pressedView = detector.pressedView;
        if (detector.pressedView != null && detector.pending) {
            pressedView.cancelLongPress();
            detector.cancelPending();
            pressedView.performLongClick();
        }
    }
}
