/*
 * Click listener that finishes the activity it was built with, whatever view it is attached to.
 */
package unnamed;

import android.view.View;

import android.app.Activity;

public class BackClickListener implements View.OnClickListener {

    final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
