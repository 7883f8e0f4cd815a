package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneListActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The device has its SD card in.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MediaStoreProvider.clear();
        MediaStoreProvider.add(true, 11, "Alpha", MediaStoreProvider.wav(tmp.getRoot(), "alpha.wav"));
        MediaStoreProvider.add(true, 12, "Bravo", MediaStoreProvider.wav(tmp.getRoot(), "bravo.wav"));
        MediaStoreProvider.add(true, 13, "Charlie", MediaStoreProvider.wav(tmp.getRoot(), "charlie.wav"));
        MediaStoreProvider.add(false, 21, "Delta", MediaStoreProvider.wav(tmp.getRoot(), "delta.wav"));
        File gone = MediaStoreProvider.wav(tmp.getRoot(), "echo.wav");
        MediaStoreProvider.add(false, 22, "Echo", gone);
        gone.delete();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The device's audio player knows these sounds.
        for (long id = 11; id <= 13; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse("content://media/internal/audio/media/" + id)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @After
    public void tearDown() {
        MediaStoreProvider.clear();
    }

    /** Lets the background cursor tasks run and their answers reach the main thread (5 s at most). */
    static void settle(RingtoneListActivity activity) {
        for (int i = 0; i < 160 && !loaded(activity); i++) {
            ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Both pages have left the "loading" state: each shows its list or the empty text. */
    private static boolean loaded(RingtoneListActivity activity) {
        for (View page : RingtoneListActivity.getPageViews(activity)) {
            if (page == null) {
                return false;
            }
            TextView text = (TextView) page.findViewById(ResourceIds.settings_ringtone_list_textView1);
            boolean listShown = page.findViewById(ResourceIds.settings_ringtone_list_listView1).getVisibility() == View.VISIBLE;
            if (!listShown && activity.getString(unnamed.StringResourceIds.rintone_list_loading).contentEquals(text.getText())) {
                return false;
            }
        }
        return true;
    }

    private RingtoneListActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneListActivity.class)
                .putExtra("RINGTONE_TYPE", type).putExtra("RINGTONE_TITLE", "Notification sound");
        ActivityController<RingtoneListActivity> c = Robolectric.buildActivity(RingtoneListActivity.class, intent).setup();
        // The pages load their cursors on a background task, then bind on the main thread.
        settle(c.get());
        return c.get();
    }

    private static ListView internalList(RingtoneListActivity activity) {
        return (ListView) RingtoneListActivity.getPageViews(activity)[0].findViewById(ResourceIds.settings_ringtone_list_listView1);
    }

    @Test
    public void listsTheDeviceRingtonesOfATypeAndSavesTheChosenDefault() {
        RingtoneListActivity activity = start(RingtoneManager.TYPE_NOTIFICATION);
        ListView list = internalList(activity);
        // The mute row, then the three internal sounds by title.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Bravo", ((TextView) list.getAdapter().getView(2, null, list).findViewById(android.R.id.text1)).getText().toString());

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Uri chosen = Uri.parse("content://media/internal/audio/media/12");
        assertEquals(chosen.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        assertEquals(chosen, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        assertTrue(list.isItemChecked(2));

        // The SD card page lists the external sounds whose file can be opened; a row whose file
        // is gone is left out.
        ListView external = (ListView) RingtoneListActivity.getPageViews(activity)[1].findViewById(ResourceIds.settings_ringtone_list_listView1);
        assertEquals(1, external.getAdapter().getCount());
        assertEquals("Delta", ((TextView) external.getAdapter().getView(0, null, external).findViewById(android.R.id.text1)).getText().toString());

        // The mute row saves silence.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void emptyStorageShowsTheNoRingtonesText() {
        MediaStoreProvider.clear();
        RingtoneListActivity activity = start(RingtoneManager.TYPE_RINGTONE);
        TextView text = (TextView) RingtoneListActivity.getPageViews(activity)[0].findViewById(ResourceIds.settings_ringtone_list_textView1);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(activity.getString(unnamed.StringResourceIds.settings_ringtone_list_is_null), text.getText().toString());
    }
}
