package unnamed;

/**
 * Runs after an edge scroll during a drag: the page under the finger changed, so the drop target
 * is looked up again at the last drag position.
 */
class DragScroller implements Runnable {
    private final DragController controller;
    boolean inScrollZone;
    int lastX;
    int lastY;

    DragScroller(DragController controller) {
        this.controller = controller;
    }

    final void update(boolean inScrollZone, int x, int y) {
        this.inScrollZone = inScrollZone;
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void run() {
        controller.updateDragTarget();
    }
}
