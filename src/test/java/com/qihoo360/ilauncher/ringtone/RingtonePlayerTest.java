package com.qihoo360.ilauncher.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.RingtoneManager;
import android.provider.Settings;

import com.qihoo360.ilauncher.settings.MediaStoreProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.RingtonePlaybackListener;
import unnamed.RingtonePlayer;

/** The preview player and the set-as-default step the ringtone rows rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtonePlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<String>();

    private final RingtonePlaybackListener listener = new RingtonePlaybackListener() {
        @Override
        public void onStart(String url) {
            events.add("start " + url);
        }

        @Override
        public void onProgress(int position, int duration) {
        }

        @Override
        public void onPause(String url) {
            events.add("pause " + url);
        }

        @Override
        public void onStop(String url) {
            events.add("stop " + url);
        }
    };

    @Before
    public void setUp() {
        MediaStoreProvider.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        RingtonePlayer.getInstance(RuntimeEnvironment.getApplication()).removeListener(listener);
    }

    /** The player opens and releases on its own thread; waits (15 s at most) for the callback. */
    private void settle(int eventCount) throws InterruptedException {
        for (int i = 0; i < 750 && events.size() < eventCount; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aSecondPlayOfTheSamePathStopsThePreview() throws Exception {
        File song = MediaStoreProvider.wav(tmp.getRoot(), "r001.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        RingtonePlayer player = RingtonePlayer.getInstance(RuntimeEnvironment.getApplication());
        player.addListener(listener);

        player.play(song.getPath());
        settle(1);
        assertTrue(player.isPlaying(song.getPath()));
        assertEquals("start " + song.getPath(), events.get(0));

        player.play(song.getPath());
        settle(2);
        assertFalse(player.isPlaying(song.getPath()));
        assertEquals("pause " + song.getPath(), events.get(1));
    }

    @Test
    public void setsADownloadedFileAsAlarmAndIgnoresAnUnknownType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Downloads are kept on the external storage, as RingtoneStoreManager.downloadDir says.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "ringtone/download");
        dir.mkdirs();
        File song = MediaStoreProvider.wav(dir, "r002.wav");
        RingtonePlayer player = RingtonePlayer.getInstance(app);

        // 3 is no ringtone type: nothing is written.
        player.setAsDefaultRingtone(app, song.getPath(), "Soft Chime", 3);
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));

        player.setAsDefaultRingtone(app, song.getPath(), "Soft Chime", RingtoneManager.TYPE_ALARM);
        String uri = Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT);
        // The row the player added to the media store for the file.
        assertTrue(uri, uri.matches("content://media/\\w+/audio/media/\\d+"));
        ShadowLooper.idleMainLooper();
        assertTrue(player.isDefaultRingtone(song.getPath(), RingtoneManager.TYPE_ALARM));
    }
}
