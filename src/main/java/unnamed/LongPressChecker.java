/*
 * Delayed check posted by LongPressDetector: when it fires, it performs a long click only if the
 * view still has a parent, has window focus, was not reattached since the press began, and no long
 * press was recorded yet.
 */
package unnamed;

class LongPressChecker implements Runnable {
    final LongPressDetector detector;

    LongPressChecker(LongPressDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (detector.view.getParent() != null && detector.view.hasWindowFocus()
                && detector.windowAttachCount == detector.windowAttachSource.getCurrentWindowAttachCount()) {
            if (!detector.longPressed) {
                if (detector.view.performLongClick()) {
                    detector.longPressed = true;
                }
            }
        }
    }

    public void recordAttachCount() {
        detector.windowAttachCount = detector.windowAttachSource.getCurrentWindowAttachCount();
    }
}
