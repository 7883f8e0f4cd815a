package unnamed;

/**
 * One-shot thread: start() may run only once, so each command needs a new instance. The work runs
 * inside RingtonePlayer.lock's monitor.
 */
class PlayerCommandThread extends Thread {
	final RingtonePlayer owner;
	// 1: stop, 2: load and play the given path, 3: restart the current path
	private int command;
	private String data;
	// Thread started just before this one; run() waits for it so commands apply in call order.
	private PlayerCommandThread previous;

	PlayerCommandThread(RingtonePlayer ringtonePlayer) {
		super();
		owner = ringtonePlayer;
	}

	public void run() {
		PlayerCommandThread prev = previous;
		previous = null;
		if (prev != null) {
			try {
				prev.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		synchronized (RingtonePlayer.lock) {
			if (command == 1) {
				if (owner.mediaPlayer != null) {
					owner.releasePlayer();
					owner.playingPath = null;
				}
			} else if (command == 2) {
				owner.releasePlayer();
				owner.playingPath = null;
				if (data != null && data.length() != 0) {
					owner.playingPath = data;
					owner.startPlayer();
				}
			} else if (command == 3) {
				owner.releasePlayer();
				owner.startPlayer();
			}
		}
	}

	public void startCommand(int newCommand) {
		command = newCommand;
		startInOrder();
	}

	private void startInOrder() {
		synchronized (PlayerCommandThread.class) {
			previous = owner.lastCommand;
			owner.lastCommand = this;
			start();
		}
	}

	/**
	 * playingPath is also set on the calling thread, so getPlayState sees the new path before the
	 * worker runs.
	 */
	public void startLoad(int newCommand, String path) {
		command = newCommand;
		data = path;
		owner.playingPath = path;
		startInOrder();
	}
}
