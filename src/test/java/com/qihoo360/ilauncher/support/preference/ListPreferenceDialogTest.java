package com.qihoo360.ilauncher.support.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.qihoo360.ilauncher.settings.DisplaySettings;

import unnamed.BaseAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPreferenceDialogTest {

    @Test
    public void pickingARowOfTheListDialogStoresItsValue() {
        // a settings screen of the launcher hosts the entry
        PreferenceActivity activity = Robolectric.buildActivity(DisplaySettings.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        ListPreference layout = new ListPreference(activity, null);
        layout.setKey("pref_home_layout_type");
        layout.setTitle("Home layout");
        screen.addPreference(layout);
        layout.setEntries(new CharSequence[] {"4 x 4", "4 x 5", "5 x 5"});
        layout.setEntryValues(new CharSequence[] {"0", "1", "2"});
        layout.setValue("0");

        layout.onClick();
        BaseAlertDialog dialog = (BaseAlertDialog) layout.getDialog();
        assertTrue(dialog.isShowing());
        ListView rows = dialog.getListView();
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(rows.isItemChecked(0));

        rows.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("2", layout.getValue());
        assertEquals("5 x 5", layout.getEntry());
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pref_home_layout_type", null));
    }
}
