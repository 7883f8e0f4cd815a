package com.qihoo360.ilauncher.widget.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.component.choiceapps.AppListExMultiple;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.FeatureViewHolder;
import unnamed.LauncherPreferences;
import unnamed.PlacedWidgets;

/**
 * The features widget on the home screen: a tap opens the features list; the feature chosen
 * there starts back on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturesWidgetTest {
    private Launcher launcher;
    private FeaturesWidgetView widget;

    @Before
    public void setUp() throws Exception {
        launcher = PlacedWidgets.start().get();
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // the welcome and splash screens of the first start
        }
        widget = PlacedWidgets.place(launcher, R.integer.widget_view_type_features, FeaturesWidgetView.class);
        assertNotNull(widget);
    }

    /** Taps the widget, then in the list it opens the feature named by the string resource. */
    private void choose(int nameRes) {
        widget.performClick();
        ShadowActivity.IntentForResult open = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FeaturesActivity.class.getName(), open.intent.getComponent().getClassName());
        FeaturesActivity list = Robolectric.buildActivity(FeaturesActivity.class, open.intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.features_grid_view);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, grid);
            if (((FeatureViewHolder) item.getTag()).item.getNameResId() == nameRes) {
                item.performClick();
            }
        }
        assertTrue(list.isFinishing());
        shadowOf(launcher).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenFeatureStarts() {
        choose(R.string.choice_hide_apps);
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppListExMultiple.class.getName(), editor.getComponent().getClassName());

        // the layout lock: chosen once it locks the home screen, chosen again it unlocks it
        boolean locked = LauncherPreferences.isLockHomeScreen(launcher);
        choose(R.string.features_widget_lock_layout);
        assertEquals(!locked, LauncherPreferences.isLockHomeScreen(launcher));
        choose(R.string.features_widget_lock_layout);
        assertEquals(locked, LauncherPreferences.isLockHomeScreen(launcher));
    }

    @Test
    public void theListsLabelsAreReadable() {
        widget.performClick();
        ShadowActivity.IntentForResult open = shadowOf(launcher).getNextStartedActivityForResult();
        FeaturesActivity list = Robolectric.buildActivity(FeaturesActivity.class, open.intent).setup().get();
        View decor = list.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));

        // under each icon, its label stands out from what is behind it
        GridView grid = (GridView) list.findViewById(R.id.features_grid_view);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            int[] at = new int[2];
            item.getLocationInWindow(at);
            int darkest = 255;
            int lightest = 0;
            for (int y = at[1] + item.getHeight() * 2 / 3; y < at[1] + item.getHeight(); y++) {
                for (int x = at[0]; x < at[0] + item.getWidth(); x++) {
                    int pixel = screen.getPixel(x, y);
                    int light = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                    darkest = Math.min(darkest, light);
                    lightest = Math.max(lightest, light);
                }
            }
            assertTrue(((TextView) item).getText() + " unreadable", lightest - darkest > 128);
        }
    }

    @Test
    public void closingTheListStartsNothing() {
        widget.performClick();
        ShadowActivity.IntentForResult open = shadowOf(launcher).getNextStartedActivityForResult();
        FeaturesActivity list = Robolectric.buildActivity(FeaturesActivity.class, open.intent).setup().get();
        list.findViewById(R.id.features_close_image).performClick();
        assertTrue(list.isFinishing());
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // the list itself
        }
        shadowOf(launcher).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
