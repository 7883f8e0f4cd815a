package unnamed;

import com.qihoo360.ilauncher.ui.dragdrop.DragView;

/**
 * Run when a deferred drag view may go: it leaves the window and its pending action becomes the
 * given one (null: none).
 */
public class DragViewResetTask implements Runnable {
    final DragView view;
    final Runnable next;

    public DragViewResetTask(DragView view, Runnable next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void run() {
        DragView.dismiss(view);
        DragView.setPendingAction(view, next);
    }
}
