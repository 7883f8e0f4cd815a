/*
 * Runnable that, when run, calls updatePosition with false on the WidgetDragHelper it was built
 * with.
 */
package unnamed;

class DelayedHideTask implements Runnable {
    final WidgetDragHelper owner;

    DelayedHideTask(WidgetDragHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updatePosition(false);
    }
}
