package unnamed;

/**
 * Download callbacks keyed by URL. Progress carries byte counts instead of a URL.
 */
public interface RingtonePlaybackListener {

    public abstract void onStart(String url);

    public abstract void onProgress(int downloadedBytes, int totalBytes);

    public abstract void onPause(String url);

    public abstract void onStop(String url);

}
