/*
 * Click listener that closes the feedback screen by calling finish on its activity.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.FeedbackActivity;

public class FeedbackCloseListener implements View.OnClickListener {

    final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
