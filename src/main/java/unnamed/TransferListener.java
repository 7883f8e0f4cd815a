/*
 * Callbacks for one transfer identified by id, covering start, progress, pause with its progress,
 * finish and error.
 */
package unnamed;

public interface TransferListener {

    public void onStart(String id);

    public void onProgress(String id, int progreess);

    public void onPause(String id);

    public void onPausedProgress(String id, int progress);

    public void onFinish(String id);

    public void onError(String id);


}
