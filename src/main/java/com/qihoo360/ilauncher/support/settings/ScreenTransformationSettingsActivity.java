/*
 * Settings list of screen transformation effects, with the saved effect preselected and scrolled
 * into view. onCreate first reads the saved type and builds the adapter, then binds the views, so
 * the adapter exists before initViews uses it. versionMap maps key 13 to a version integer
 * resource. The static accessors expose that map, the list view and a version value to other
 * classes.
 */
package com.qihoo360.ilauncher.support.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.preference.PreferenceLikeActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.OverviewEffect;
import unnamed.PageEffectRegistry;
import unnamed.ScreenTransformationAdapter;
import unnamed.ScreenTransformationCloseListener;

public class ScreenTransformationSettingsActivity extends PreferenceLikeActivity {

    private ScreenTransformationAdapter adapter = null;
    private ListView listView = null;
    /**
     * Holds a single entry, key 13, which is filled in readIntentExtras.
     */
    private Map<Integer, Integer> versionMap = new HashMap<Integer, Integer>();

    public static Map<Integer, Integer> getVersionMap(ScreenTransformationSettingsActivity activity) {
        return activity.versionMap;
    }

    public static int getCurrentVersion(ScreenTransformationSettingsActivity activity) {
        return activity.storedVersion;
    }

    public static ListView getEffectListView(ScreenTransformationSettingsActivity activity) {
        return activity.listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.applyOrientation(this);
        setContentView(R.layout.settings_screentransformation);

        readIntentExtras();

        // Has to run after readIntentExtras, because initViews calls methods on the adapter built
        // there and would fail on null.
        initViews();

    }


    private void readIntentExtras() {
        versionMap.put(13, getResources().getInteger(R.integer.version_1_1_0));

        // The effect whose columns value equals the saved type becomes the selection. With no
        // match, selectedEffect stays null and is passed to the adapter as null.
        int selectedTrasationType = LauncherPreferences
                .getTransformationType(this);

        OverviewEffect selectedEffect = null;
        List<OverviewEffect> efs = PageEffectRegistry.getEffects();
        Iterator<OverviewEffect> iterator = efs.iterator();
        while (iterator.hasNext()) {
            OverviewEffect ep = iterator.next();
            if (ep.columns == selectedTrasationType) {
                selectedEffect = ep;
                break;
            }
        }
        adapter = new ScreenTransformationAdapter(this, this, efs,
                selectedEffect);
    }

    private void initViews() {

        TextView title = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);

        title.setText(R.string.pref_screen_transformation_type_title);
        findViewById(R.id.custom_preference_activity_title_imageView1).setOnClickListener(
                new ScreenTransformationCloseListener(this));

        listView = (ListView) findViewById(R.id.list);

        listView.setAdapter(adapter);
        // Scrolls the list so the selected effect's row is visible when the screen opens.
        listView.setSelection(adapter.getSelectedPosition());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes on key-up, and every key-up returns true as handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
