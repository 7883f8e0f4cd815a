/*
 * Icon widget that opens the features screen with request code 33 when its main view is clicked.
 * computeSpanX and computeSpanY return the string and drawable resource ids that getLabel and
 * getIconDrawable resolve.
 */
package com.qihoo360.ilauncher.widget.features;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.iconwidget.IconWidgetView;

public class FeaturesWidgetView extends IconWidgetView {

    public FeaturesWidgetView(Activity activity) {
        super(activity);
    }

    @Override
    public int initClickListener() {
        return 2;
    }

    @Override
    public String getAppPackageName() {
        return "feature_feature_widget_content_version";
    }

    @Override
    public boolean needsTextUpdate() {
        return true;
    }

    @Override
    public void handleClickMainVew(View v) {
        Intent intent = new Intent(activity, FeaturesActivity.class);
        // Unlike startActivityForResultSafely, this call catches no exception if the activity
        // cannot be started.
        activity.startActivityForResult(intent, 33);
    }

    @Override
    public String getLabel() {
        // Looks up the string resource id from computeSpanX.
        return getContext().getString(computeSpanX());
    }

    @Override
    public Drawable getIconDrawable() {
        // Loads the drawable resource id from computeSpanY.
        return mContext.getResources().getDrawable(computeSpanY());
    }

    @Override
    public int computeSpanX() {
        return R.string.features_widget;
    }

    @Override
    public int computeSpanY() {
        return R.drawable.feature_widget_icon;
    }

}
