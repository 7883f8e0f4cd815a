/*
 * Click listener bound to an about-screen activity; any click on its view finishes that activity
 * and closes it.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.AboutActivity;

public class AboutActivityCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    public AboutActivityCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
