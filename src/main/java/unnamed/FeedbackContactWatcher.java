/*
 * Text watcher that caps the feedback contact field at 140 characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.FeedbackActivity;

public class FeedbackContactWatcher implements TextWatcher {

    final FeedbackActivity activity;

    public FeedbackContactWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Input past 140 characters is cut back to the first 140, a toast is shown and the cursor
        // moves to the end. setText fires this watcher again, but at exactly 140 characters the
        // check fails and it stops.
        if (s.length() > 140) {
            DialogUtils.showToast(FeedbackActivity.getAppContext(activity), R.string.feedback_input_overflow);
            FeedbackActivity.getContactEdit(activity).setText(s.subSequence(0, 140));
            FeedbackActivity.getContactEdit(activity).setSelection(FeedbackActivity.getContactEdit(activity).length());
        }

    }

}
