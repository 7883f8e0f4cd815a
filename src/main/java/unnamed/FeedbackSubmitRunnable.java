/*
 * Runnable whose only action is to call showKeyboard on the feedback activity it was built with.
 */
package unnamed;

import com.qihoo360.ilauncher.support.settings.FeedbackActivity;

public class FeedbackSubmitRunnable implements Runnable {

    final FeedbackActivity activity;

    public FeedbackSubmitRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}
