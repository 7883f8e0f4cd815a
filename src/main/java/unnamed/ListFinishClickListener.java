/*
 * Click listener for an MListActivity that finishes it only when hasCustomTitle returns false;
 * otherwise the click is ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.settings.MListActivity;

public class ListFinishClickListener implements View.OnClickListener {
    final MListActivity activity;

    public ListFinishClickListener(MListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.hasCustomTitle())
            activity.finish();
    }
}
