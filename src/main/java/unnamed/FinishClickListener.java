/*
 * Click listener that closes the MActivity it was built with whenever the attached view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.settings.MActivity;

public class FinishClickListener implements View.OnClickListener {
    final MActivity activity;

    public FinishClickListener(MActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
