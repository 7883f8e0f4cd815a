/*
 * Handles a click on a feature cell: with a FeatureViewHolder and item in the view's tag it
 * returns the item's Intent as an OK result and logs the item's name, otherwise it returns a
 * cancelled result; the activity then finishes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo360.ilauncher.widget.features.FeaturesActivity;

public class FeatureSelectListener implements View.OnClickListener {
    final FeaturesActivity activity;

    public FeatureSelectListener(FeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeatureViewHolder holder = (FeatureViewHolder) v.getTag();
        if (holder != null && holder.item != null) {
            activity.setResult(Activity.RESULT_OK, holder.item.getIntent());

            AnalyticsLogger.recordFeatureWidgetChild(activity.getString(holder.item.getNameResId()));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
