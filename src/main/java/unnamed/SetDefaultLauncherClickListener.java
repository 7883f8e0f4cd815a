package unnamed;

import android.content.Intent;
import android.view.View;

import android.app.Activity;

/**
 * Opens the home chooser, where the user picks this launcher as the default; the settings screen
 * checks the result (request 3).
 */
public class SetDefaultLauncherClickListener implements View.OnClickListener {
    final Activity activity;

    public SetDefaultLauncherClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        activity.startActivityForResult(home, 3);
    }
}
