/*
 * Polls the player every 500 ms while it is playing, storing position and duration and reporting
 * them to each playback listener.
 */
package unnamed;

class ProgressPoller implements Runnable {
	final RingtonePlayer owner;

	ProgressPoller(RingtonePlayer ringtonePlayer) {
		owner = ringtonePlayer;
	}

	public void run() {
		try {
			if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
				try {
					owner.position = owner.mediaPlayer.getCurrentPosition();
					owner.duration = owner.mediaPlayer.getDuration();
				} catch (Exception e) {
					return;
				} finally {
					// Runs even when the reads above throw, so the poll is rescheduled; progress
					// is only reported once the position is past 0.
					if (owner.position > 0 && owner.listeners.size() != 0) {
						for (int i = 0; i < owner.listeners.size(); i++) {
							owner.playState = 3;
							owner.listeners.get(i).onProgress(owner.position, owner.duration);
						}
					}
					owner.handler.postDelayed(this, 500L);
				}
			}
		} catch (Exception e) {
			return;
		}
	}
}
