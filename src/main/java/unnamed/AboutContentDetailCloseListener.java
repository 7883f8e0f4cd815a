/*
 * Click listener that closes the about-content detail screen by calling finish on the activity it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.AboutContentDetailActivity;

public class AboutContentDetailCloseListener implements View.OnClickListener {

    final AboutContentDetailActivity activity;

    public AboutContentDetailCloseListener(AboutContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
