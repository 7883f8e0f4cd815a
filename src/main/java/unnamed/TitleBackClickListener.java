package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back image: acts as the back key of its screen.
 */
public class TitleBackClickListener implements View.OnClickListener {
    final Activity activity;

    public TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
