/*
 * Re-resolves the default ringtone, notification and alarm file paths whenever a watched system
 * sound setting changes, then tells the player's state listener.
 */
package unnamed;

import android.database.ContentObserver;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

class RingtoneChangeObserver extends ContentObserver {
	final RingtonePlayer owner;

	RingtoneChangeObserver(RingtonePlayer ringtonePlayer, Handler handler) {
		super(handler);
		owner = ringtonePlayer;
	}

	@Override
	public void onChange(boolean selfChange) {
		Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(
				owner.context, RingtoneManager.TYPE_RINGTONE);
		// getPathFromUri yields null when the URI is null or cannot be resolved, so these paths
		// may become null.
		owner.defaultRingtonePath = owner.getPathFromUri(ringUri);

		Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(
				owner.context, RingtoneManager.TYPE_NOTIFICATION);
		owner.defaultNotificationPath = owner.getPathFromUri(notificationUri);
		Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(
				owner.context, RingtoneManager.TYPE_ALARM);
		owner.defaultAlarmPath = owner.getPathFromUri(alarmUri);
		owner.notifyStateChanged();
	}
}
