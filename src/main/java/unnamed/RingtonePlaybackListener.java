package unnamed;

/**
 * Playback callbacks of RingtonePlayer, keyed by the ringtone's URL: it started, paused or stopped
 * playing. Progress carries byte counts instead of a URL.
 */
public interface RingtonePlaybackListener {

    public abstract void onStart(String url);

    public abstract void onProgress(int downloadedBytes, int totalBytes);

    public abstract void onPause(String url);

    public abstract void onStop(String url);

}
