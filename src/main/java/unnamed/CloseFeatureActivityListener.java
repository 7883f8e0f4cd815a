/*
 * Click handler that closes the features screen without a selection: it sets a cancelled result
 * first, so the caller receives it, and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo360.ilauncher.widget.features.FeaturesActivity;

public class CloseFeatureActivityListener implements View.OnClickListener {
    final FeaturesActivity activity;

    public CloseFeatureActivityListener(FeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
