/*
 * Screen listing the features in a grid built from an XML definition, with entry recorded in
 * analytics. A close image and touches outside the background band both end the screen; the touch
 * path finishes with RESULT_CANCELED.
 */
package com.qihoo360.ilauncher.widget.features;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.CloseFeatureActivityListener;
import unnamed.FeatureItem;
import unnamed.FeatureListAdapter;
import unnamed.FeatureSelectListener;
import unnamed.FeatureXmlParser;
import unnamed.AnalyticsLogger;

public class FeaturesActivity extends Activity {
    /**
     * Pixel height of the background band; 0 until onCreate reads the dimension.
     */
    private float backgroundHeight = 0f;

    private View.OnClickListener gridItemClickListener = new FeatureSelectListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.features_activity);
        AnalyticsLogger.recordFeatureWidgetEntry();

        // If parsing throws, the exception is ignored and features stays null, and that null is
        // what the adapter receives.
        ArrayList<FeatureItem> features = null;
        try {
            features = FeatureXmlParser.loadFeatures(getApplicationContext());
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }

        GridView gridView = (GridView) findViewById(R.id.features_grid_view);
        // Null checks let the screen work with a layout that lacks the grid or the close image.
        if (gridView != null) {
            FeatureListAdapter adapter = new FeatureListAdapter(getApplicationContext(), features);
            adapter.setItemClickListener(gridItemClickListener);
            gridView.setAdapter(adapter);
        }

        final ImageView imgClose = (ImageView) findViewById(R.id.features_close_image);
        if (imgClose != null) {
            imgClose.setOnClickListener(new CloseFeatureActivityListener(this));
        }

        // touches outside this height close the activity
        backgroundHeight = getResources().getDimension(R.dimen.feature_widget_background_height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // super runs first and its result is returned even when the activity finishes; with a 300
        // px band, a touch at y 450 or y -5 finishes, while y 120 does not.
        boolean handled = super.onTouchEvent(event);

        float y = event.getY();
        if (y < 0 || y > backgroundHeight) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        return handled;
    }
}
