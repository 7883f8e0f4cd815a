/*
 * Plays one ringtone at a time from the URL that ServerConfig.url builds for its path, and can
 * make a local file the system's default ringtone, notification or alarm sound. play records the
 * path and starts a command thread that releases the old MediaPlayer and prepares a new one
 * asynchronously; onPrepared starts playback, reports onStart and begins 500 ms progress polling,
 * while onCompletion and onError stop polling, report to listeners and queue a stop command.
 * playState follows the current path only: 1 stopped, 2 preparing, 3 playing. The default sound
 * paths are cached at construction and refreshed by a content observer on the three system
 * settings.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RingtonePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	final Context context;
	MediaPlayer mediaPlayer;
	// 1: stopped, 2: preparing, 3: playing
	int playState = 1;
	final List<RingtonePlaybackListener> listeners;
	/**
	 * Guards singleton creation; command threads also synchronize on this object while they change
	 * the MediaPlayer.
	 */
	static Lock lock = new ReentrantLock();
	private static RingtonePlayer instance;
	String playingPath;
	// The command thread started last; the next one waits for it (see PlayerCommandThread).
	PlayerCommandThread lastCommand;
	String defaultRingtonePath, defaultNotificationPath, defaultAlarmPath;
	/**
	 * Single listener told when the default sound paths change; unlike listeners, only one is
	 * kept.
	 */
	RankRefreshSource stateListener = null;
	ContentObserver contentObserver;
	private final Runnable progressRunnable;
	final Handler handler;

	public int position = 0;
	public int duration = 0;

	private RingtonePlayer(Context context) {
		progressRunnable = new ProgressPoller(this);
		contentObserver = new RingtoneChangeObserver(this, new Handler());
		// Only the application context is kept, so the singleton does not hold an activity.
		this.context = context.getApplicationContext();
		handler = new Handler();
		mediaPlayer = null;
		listeners = new ArrayList<RingtonePlaybackListener>();
		loadDefaultRingtones();
	}

	/**
	 * Double-checked creation: the second null check under the lock stops two threads that both
	 * saw null from each building a player. Only the first caller's context is used.
	 */
	public static RingtonePlayer getInstance(Context context) {
		if (instance == null) {
			try {
				lock.lock();
				if (instance == null) {
					instance = new RingtonePlayer(context);
				}
			} finally {
				lock.unlock();
			}
		}
		return instance;
	}

	/**
	 * Unlike refreshDefaultRingtones, this also registers the content observer on the ringtone,
	 * notification and alarm settings.
	 */
	public void loadDefaultRingtones() {
		Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE);
		defaultRingtonePath = getPathFromUri(ringUri);

		Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(
				context, RingtoneManager.TYPE_NOTIFICATION);
		defaultNotificationPath = getPathFromUri(notificationUri);
		Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
		defaultAlarmPath = getPathFromUri(alarmUri);

		Uri ringtone = Settings.System.getUriFor(Settings.System.RINGTONE);
		context.getContentResolver().registerContentObserver(ringtone, false,
				contentObserver);

		Uri ringtoneNotify = Settings.System
				.getUriFor(Settings.System.NOTIFICATION_SOUND);
		context.getContentResolver().registerContentObserver(ringtoneNotify,
				false, contentObserver);

		Uri ringtoneAlarm = Settings.System
				.getUriFor(Settings.System.ALARM_ALERT);
		context.getContentResolver().registerContentObserver(ringtoneAlarm,
				false, contentObserver);

	}

	public void refreshDefaultRingtones() {
		Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE);
		defaultRingtonePath = getPathFromUri(ringUri);

		Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(
				context, RingtoneManager.TYPE_NOTIFICATION);
		defaultNotificationPath = getPathFromUri(notificationUri);
		Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
		defaultAlarmPath = getPathFromUri(alarmUri);
	}

	String getPathFromUri(Uri uri) {
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			// A URI with no scheme or the file scheme already carries the path.
			if ((scheme == null) || (scheme.equals("file"))) {
				path = uri.getPath();
			} else if (!uri.toString().matches("content://media/internal")) {
				try {
					final String[] columns = { "_data" };
					Cursor c = context.getContentResolver().query(uri, columns,
							null, null, null);
					if ((c != null) && (c.getCount() > 0)) {
						if (c.moveToFirst()) {
							path = c.getString(0);
						}
					}
					if (c != null) {
						c.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	public void play(String path) {
		if (path == null) {
			return;
		}
		position = 0;
		duration = 0;
		// Calling play again with the path that is currently playing acts as a toggle: it stops
		// and reports onPause instead of restarting.
		if (playingPath != null && playingPath.equals(path)) {
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					stopPlayback();
					if (listeners.size() != 0 && playingPath != null) {
						for (int i = 0; i < listeners.size(); i++) {
							listeners.get(i).onPause(playingPath);
						}
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Set here as well as in the command thread so getPlayState reports 2 for this path right
		// away.
		playingPath = path;
		if (path != null && path.length() != 0) {
			playState = 2;
			new PlayerCommandThread(RingtonePlayer.this).startLoad(
					2, path);
		}
	}

	final void startPlayer() {
		// Command thread paths call releasePlayer first, so a new MediaPlayer is built here for
		// each load.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		if (mediaPlayer != null) {
			try {

				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setLooping(false);
				// The stored path is turned into a URL; prepareAsync returns at once and playback
				// begins in onPrepared.
				mediaPlayer.setDataSource(ServerConfig.url(playingPath));
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopForPath(String path) {
		// path must be non-null; only the player's current path, and only while not stopped,
		// queues a stop.
		if (path.equals(playingPath) && playState != 1) {
			playState = 1;
			new PlayerCommandThread(RingtonePlayer.this).startCommand(1);
		}
	}

	public void stopPlayback() {
		playState = 1;
		new PlayerCommandThread(RingtonePlayer.this).startCommand(1);
	}

	final void releasePlayer() {
		if (mediaPlayer != null) {
			// release runs and the field is cleared even if stop throws.
			try {
				mediaPlayer.stop();
			} finally {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Any path other than the current one counts as stopped (1).
	 */
	public int getPlayState(String path) {
		if (playingPath != null && playingPath.equals(path)) {
			return playState;
		}
		return 1;
	}

	public boolean isPlaying(String path) {
		return getPlayState(path) == 3;
	}

	@Override
	protected void finalize() throws Throwable {
		context.getContentResolver().unregisterContentObserver(contentObserver);
		super.finalize();
	}

	/**
	 * The statistic is recorded before the inputs are checked. ringType must be one of the three
	 * RingtoneManager types and filePath an existing file; otherwise nothing changes.
	 */
	public void setAsDefaultRingtone(Context context, String filePath,
			String title, int ringType) {
		StatManager.isRingtoneSetEnabled(""
				+ ringType);
		if (filePath == null || title == null || context == null) {
			return;
		}
		boolean notification = false;
		boolean ringtone = false;
		boolean alarm = false;
		switch (ringType) {
		case RingtoneManager.TYPE_NOTIFICATION:
			notification = true;
			break;
		case RingtoneManager.TYPE_RINGTONE:
			ringtone = true;
			break;
		case RingtoneManager.TYPE_ALARM:
			alarm = true;
			break;
		default:
			return;
		}
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			return;
		}
		try {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());
			ContentResolver contentResolver = context.getContentResolver();

			final String[] cursorCols = { MediaStore.Audio.Media._ID };
			final String where = MediaStore.Audio.Media.DATA + "=?";
			int id = -1;
			// Looks up the MediaStore row for this file by its absolute path; id stays -1 if there
			// is none.
			Cursor cursor = contentResolver.query(uri, cursorCols, where,
					new String[] { file.getAbsolutePath() }, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					id = cursor.getInt(0);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			if (ringtone) {
				values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
			}
			if (notification) {
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
			}
			if (alarm) {
				values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
			}
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			Uri newUri = null;
			// No row yet: a new one is inserted with path, title and MIME type. Otherwise the
			// existing row's flags are updated and its URI is built from the id.
			if (id == -1) {
				values.put(MediaStore.MediaColumns.DATA,
						file.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, title);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				newUri = contentResolver.insert(uri, values);
			} else {
				contentResolver.update(uri, values,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { file.getAbsolutePath() });
				newUri = ContentUris.withAppendedId(uri, id);
			}

			RingtoneManager.setActualDefaultRingtoneUri(context, ringType,
					newUri);
			if (ringType == RingtoneManager.TYPE_NOTIFICATION) {
				RingtoneUtils.setSmsRingtone(context, newUri);
			} else if (ringType == RingtoneManager.TYPE_RINGTONE) {
				RingtoneUtils.setDefaultRingtone(context, newUri);
			}
			String deviceName = Build.DEVICE;
			// For this one device name the observer is run by hand after setting the ringtone, so
			// cached paths and the state listener update at once.
			if ("V360".equals(deviceName)) {
				if (ringType == RingtoneManager.TYPE_RINGTONE) {
					contentObserver.onChange(false);
				}
			}
			Toast.makeText(this.context,
					ResourceIds2.ringtone_set_ring_successed,
					Toast.LENGTH_SHORT).show();
		} catch (Throwable e) {
			// Any Throwable from the steps above ends in the failure toast instead of the success
			// toast.
			Toast.makeText(this.context, ResourceIds2.ringtone_set_ring_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	public void setStateListener(RankRefreshSource listener) {
		stateListener = listener;
	}

	/**
	 * Clears the listener only if it is the one set, so a later screen's listener stays.
	 */
	public void removeStateListener(RankRefreshSource listener) {
		if (stateListener == listener) {
			stateListener = null;
		}
	}

	final void notifyStateChanged() {
		if (stateListener != null) {
			stateListener.onRefresh();
		}
	}

	/**
	 * path must be non-null; an unknown ringType yields false.
	 */
	public boolean isDefaultRingtone(String path, int ringType) {
		if (ringType == RingtoneManager.TYPE_RINGTONE) {
			return path.equals(defaultRingtonePath);
		} else if (ringType == RingtoneManager.TYPE_NOTIFICATION) {
			return path.equals(defaultNotificationPath);
		} else if (ringType == RingtoneManager.TYPE_ALARM) {
			return path.equals(defaultAlarmPath);
		} else {
			return false;
		}
	}

	public void addListener(RingtonePlaybackListener listener) {
		addListenerInternal(listener);
	}

	public void postProgress() {
		if (handler != null) {
			// Removing first keeps at most one pending poll, so repeated calls do not start
			// parallel polling chains.
			handler.removeCallbacks(progressRunnable);
			handler.postDelayed(progressRunnable, 500L);
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// Listeners hear onStart before playback actually starts; the first progress poll comes
		// 500 ms later.
		playState = 3;
		if (listeners.size() != 0 && playingPath != null) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onStart(playingPath);
			}
		}
		postProgress();
		if (player != null) {
			try {
				player.start();
			} catch (Exception e) {
			}
		}

	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		playState = 1;
		position = 0;
		duration = 0;
		handler.removeCallbacks(progressRunnable);
		if (listeners.size() != 0 && playingPath != null) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onStop(playingPath);
			}
		}
		new PlayerCommandThread(RingtonePlayer.this).startCommand(1);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		playState = 1;
		position = 0;
		duration = 0;
		if (handler != null && progressRunnable != null) {
			handler.removeCallbacks(progressRunnable);
		}
		if (listeners.size() != 0 && playingPath != null) {
			for (int i = 0; i < listeners.size(); i++) {
				// Natural completion is reported as onPause, not onStop as in onError.
				listeners.get(i).onPause(playingPath);
			}
		}
		new PlayerCommandThread(RingtonePlayer.this).startCommand(1);
	}

	/**
	 * Synchronized and checked so the same listener is held at most once.
	 */
	private synchronized void addListenerInternal(RingtonePlaybackListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(RingtonePlaybackListener listener) {
		if (listeners.size() != 0) {
			listeners.remove(listener);
		}
	}
}
