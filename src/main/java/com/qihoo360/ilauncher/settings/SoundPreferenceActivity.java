/*
 * Builds a sound settings screen whose checkboxes mirror system settings instead of the preference
 * store. onCreate reads each value from Settings.System or a compatibility helper, and
 * onPreferenceTreeClick writes the toggled value back. On each resume a new thread runs the
 * summary Runnable. sendRingtoneTitle looks up the current ringtone title in the media store and
 * posts it to summaryHandler as a message rather than setting a summary directly. The ringer-mode
 * receiver and the volume seek bar are attached in onResume and detached in onPause.
 */
package com.qihoo360.ilauncher.settings;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qihoo360.ilauncher.settings.widget.RingtoneSeekBarPreference;

import java.lang.reflect.Method;

import unnamed.RingtoneUtils;
import unnamed.ResourceIds2;
import unnamed.StringIds;
import unnamed.AnimationIds;
import unnamed.SoundPreferenceHandler;
import unnamed.RingerModeReceiver;
import unnamed.SoundPreferenceUpdater;
import unnamed.SystemCompat;

public class SoundPreferenceActivity extends MPreferenceActivity implements
Preference.OnPreferenceChangeListener {

	private AudioManager audioManager;

	private CheckBoxPreference vibrateWhenRingingPreference;

	private Preference ringtonePreference;

	private Preference notificationSoundPreference;

	private CheckBoxPreference dtmfTonePreference;

	private CheckBoxPreference soundEffectsPreference;

	private CheckBoxPreference hapticFeedbackPreference;

	private CheckBoxPreference lockSoundsPreference;

	private RingtoneSeekBarPreference ringtoneVolumePreference;

	/**
	 * Receives titles from sendRingtoneTitle: the caller's message code arrives as what, and the
	 * title string as obj.
	 */
	private Handler summaryHandler = new SoundPreferenceHandler(this);

	private Runnable summaryLoader;

	private static final String[] SOUND_KEYS = { "ringtone", "dtmf_tone" };

	BroadcastReceiver ringerModeReceiver = new RingerModeReceiver(this);

	/**
	 * These static accessors and loadRingtoneTitle give code outside the class, which is handed
	 * the activity, access to private fields and to the private title lookup.
	 */
	public static Preference getRingtonePreference(SoundPreferenceActivity activity) {
		return activity.ringtonePreference;
	}

	public static void loadRingtoneTitle(SoundPreferenceActivity activity, int ringtoneType, Preference preference, int message) {
		activity.sendRingtoneTitle(ringtoneType, preference, message);
	}

	public static Preference getNotificationSoundPreference(SoundPreferenceActivity activity) {
		return activity.notificationSoundPreference;
	}

	public static CheckBoxPreference getVibrateWhenRingingPreference(SoundPreferenceActivity activity) {
		return activity.vibrateWhenRingingPreference;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentResolver resolver = getContentResolver();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		addPreferencesFromResource(StringIds.sound_settings);

		vibrateWhenRingingPreference = (CheckBoxPreference) findPreference("vibrate_when_ringing");
		// Each checkbox is non-persistent, so the framework stores no copy of its own. Its state
		// is loaded from system settings here and written back on click.
		vibrateWhenRingingPreference.setPersistent(false);
		// On the one matched board, the value is read through a reflected static getInt(resolver,
		// key, default) with default -1. A result of 1 checks the box, any other integer clears
		// it, and a non-Integer leaves it as inflated. Any reflection failure falls back to
		// SystemCompat, as on other boards.
		if("U9200".equals(Build.BOARD)) {
			try{
				Class<?> settingCls = Class.forName("com.huawei.android.provider.SettingsEx$Systemex");
				Method stringField = settingCls.getMethod("getInt", ContentResolver.class,String.class,int.class);
				stringField.setAccessible(true);
				Object ob = stringField.invoke(null, getContentResolver(),"vibrate_on_ring",-1);
				if(ob instanceof Integer) {
					if(((Integer)ob).intValue() == 1){
						vibrateWhenRingingPreference.setChecked(true);
					} else {
						vibrateWhenRingingPreference.setChecked(false);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				vibrateWhenRingingPreference.setChecked(SystemCompat.getInstance().isVibrateOnRing(this, false));	
			}
		} else {
			vibrateWhenRingingPreference.setChecked(SystemCompat.getInstance().isVibrateOnRing(this, false));
		}

		ringtoneVolumePreference = (RingtoneSeekBarPreference) findPreference("ringtone_volume");
		ringtoneVolumePreference.setActivity(this);

		dtmfTonePreference = (CheckBoxPreference) findPreference("dtmf_tone");
		dtmfTonePreference.setPersistent(false);
		// A missing system value defaults to 1, so an unset setting shows as enabled. The three
		// checkboxes below use the same rule.
		dtmfTonePreference.setChecked(Settings.System.getInt(resolver, Settings.System.DTMF_TONE_WHEN_DIALING, 1) != 0);

		soundEffectsPreference = (CheckBoxPreference) findPreference("sound_effects");
		soundEffectsPreference.setPersistent(false);
		soundEffectsPreference.setChecked(Settings.System.getInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 1) != 0);

		hapticFeedbackPreference = (CheckBoxPreference) findPreference("haptic_feedback");
		hapticFeedbackPreference.setPersistent(false);
		hapticFeedbackPreference.setChecked(Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0);

		lockSoundsPreference = (CheckBoxPreference) findPreference("lock_sounds");
		lockSoundsPreference.setPersistent(false);
		lockSoundsPreference.setChecked(Settings.System.getInt(resolver, "lockscreen_sounds_enabled", 1) != 0);

		ringtonePreference = findPreference("ringtone");
		notificationSoundPreference = findPreference("notification_sound");

		summaryLoader = new SoundPreferenceUpdater(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		// Returning false makes the framework reject the new value for any preference that uses
		// this activity as its change listener.
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// This must stay paired with onResume. The receiver registered there is unregistered here,
		// and unregistering one that is not registered throws IllegalArgumentException.
		ringtoneVolumePreference.onActivityPause();
		unregisterReceiver(ringerModeReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		ringtoneVolumePreference.onActivityResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		registerReceiver(ringerModeReceiver, filter);
		applyListPadding();
	}

	private void applyListPadding() {
		// Runs summaryLoader on a new thread at every call, so its work stays off the calling
		// thread.
		new Thread(summaryLoader).start();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// The checkbox has already toggled when this runs, so isChecked() gives the new state in
		// every branch below.
		if (preference == vibrateWhenRingingPreference) {
			// The ringer mode follows the new state, each change with a toast. Turning vibration
			// on while silent switches to vibrate, and turning it off while in vibrate switches to
			// silent. Normal mode is left alone.
			SystemCompat.getInstance().setVibrateOnRing(this, vibrateWhenRingingPreference.isChecked());
            if (vibrateWhenRingingPreference.isChecked()) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(25);
                }
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                	audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    showSoundToast(false);
                }
            } else {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    showSoundToast(true);
                }
            }
			// On that board the value is also written through the reflected putInt as 1 or 0.
			// Failures are only printed, which leaves just the SystemCompat write in effect.
			if("U9200".equals(Build.BOARD)) {
				try{
					Class<?> settingCls = Class.forName("com.huawei.android.provider.SettingsEx$Systemex");
					Method stringField = settingCls.getMethod("putInt", ContentResolver.class,String.class,int.class);
					stringField.setAccessible(true);
					stringField.invoke(null, getContentResolver(),"vibrate_on_ring",vibrateWhenRingingPreference.isChecked() ? 1 : 0);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}

		} else if (preference == dtmfTonePreference) {
			// Each remaining checkbox stores 1 for checked and 0 for unchecked in its system
			// setting.
			Settings.System.putInt(getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING,
					dtmfTonePreference.isChecked() ? 1 : 0);
		} else if (preference == soundEffectsPreference) {
			if (soundEffectsPreference.isChecked()) {
				audioManager.loadSoundEffects();
			} else {
				audioManager.unloadSoundEffects();
			}
			Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, soundEffectsPreference.isChecked() ? 1 : 0);
		} else if (preference == hapticFeedbackPreference) {
			Settings.System.putInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, hapticFeedbackPreference.isChecked() ? 1 : 0);
		} else if (preference == lockSoundsPreference) {
			Settings.System.putInt(getContentResolver(), "lockscreen_sounds_enabled", lockSoundsPreference.isChecked() ? 1 : 0);
		} else {
			// Any other preference is routed by key. Only ringtone and notification_sound open
			// RingtoneListActivity, passing the ringtone type and the preference title; other keys
			// do nothing.
			String nextActivity = preference.getKey();
			if ("ringtone".equals(nextActivity)) {
				Intent intent = new Intent(this, RingtoneListActivity.class);
				intent.putExtra("RINGTONE_TYPE", RingtoneManager.TYPE_RINGTONE);
				intent.putExtra("RINGTONE_TITLE", preference.getTitle());
				startActivity(intent);
	            overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
			} else if ("notification_sound".equals(nextActivity)) {
				Intent intent = new Intent(this, RingtoneListActivity.class);
				intent.putExtra("RINGTONE_TYPE", RingtoneManager.TYPE_NOTIFICATION);
				intent.putExtra("RINGTONE_TITLE", preference.getTitle());
				startActivity(intent);
	            overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
			}
		}

		return true;
	}

	/**
	 * Posts a title for the ringtone type with the given message code. A null URI gives the silent
	 * string, and a failed or empty query keeps the unknown string. A null preference returns
	 * without posting anything.
	 */
	private void sendRingtoneTitle(int ringtoneType, Preference preference, int message) {
		if (preference == null) {
			return;
		}
		Uri ringtoneUri = getActualRingtoneUri(this, ringtoneType);
		String name = getString(ResourceIds2.ringtone_unknown);
		// Is it a silent ringtone?
		if (ringtoneUri == null) {
			name = getString(ResourceIds2.ringtone_silent);
		} else {
			// A file URI is matched by path against the DATA column of the internal store. The
			// external store is queried only when the internal query returns zero rows, as for a
			// file kept on external storage.
			if ("file".equals(ringtoneUri.getScheme())) {
				try {
					Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 
							new String[] { MediaStore.Audio.AudioColumns.TITLE },
							MediaStore.Audio.AudioColumns.DATA + "=?", new String[] { ringtoneUri.getPath() }, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								name = cursor.getString(0);
							}
							cursor.close();
						} else {
							cursor.close();
							cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
									new String[] { MediaStore.Audio.AudioColumns.TITLE },
									MediaStore.Audio.AudioColumns.DATA + "=?", new String[] { ringtoneUri.getPath() }, null);
							if (cursor != null) {
								if (cursor.moveToFirst()) {
									name = cursor.getString(0);
								}
								cursor.close();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Any other URI, such as a content URI, is queried directly for its TITLE column.
				try {
					Cursor cursor = getContentResolver().query(ringtoneUri, 
							new String[] { MediaStore.Audio.Media.TITLE }, 
							null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							name = cursor.getString(0);
						}
						cursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		summaryHandler.sendMessage(summaryHandler.obtainMessage(message, name));
	}

	/**
	 * For ringtones on the one matched device, type 8 replaces the default when the second SIM
	 * service reports a SIM. It also replaces it when both services report absent or unknown. With
	 * only the first SIM present, the default stays.
	 */
	private Uri getActualRingtoneUri(Context context, int type) {
		Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
		if("SCH-i909".equals(Build.DEVICE)){
			if(type == RingtoneManager.TYPE_RINGTONE){
				TelephonyManager telephonyManager2 = 
					(TelephonyManager) getSystemService("phone2");

				// Ringtone type 8 holds the second SIM's ringtone on this device
				if(telephonyManager2.getSimState() == TelephonyManager.SIM_STATE_ABSENT
						|| telephonyManager2.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN){
					TelephonyManager telephonyManager1 = 
						(TelephonyManager) getSystemService("phone");

					if(telephonyManager1.getSimState() == TelephonyManager.SIM_STATE_ABSENT
							|| telephonyManager1.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN){
						ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 8);
					}
				} else
					ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 8);
				// If RingtoneUtils.uriExists rejects the chosen URI, the RingtoneUtils default
				// replaces it, but only when that default is non-null.
				if(ringtoneUri != null && !RingtoneUtils.uriExists(context, ringtoneUri)){
					Uri backup = RingtoneUtils.getDefaultRingtoneUri(context);
					if(backup != null)
						ringtoneUri = backup;
				}
			}
		}
		return ringtoneUri;
	}
}
