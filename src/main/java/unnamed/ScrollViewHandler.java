package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * The message a grid scroll view posts after a touch is released: any message runs the scroll
 * check it was built with.
 */
public class ScrollViewHandler extends Handler {
    private final Runnable check;

    public ScrollViewHandler(Runnable check) {
        this.check = check;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        check.run();
    }
}
