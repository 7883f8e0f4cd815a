/*
 * Background fetch built on a raw AsyncTask. prepare runs on the UI thread first, and
 * doInBackground calls fetch off the main thread. onPostExecute then passes the FetchResult to
 * handleResult, which calls onSuccess when status is 1 and onFailure with the status otherwise.
 * fetch reaches the subclass's getConnection through TaskBody.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

public abstract class FetchTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] arg) {
        return this.fetch();
    }

    @Override
    protected void onPostExecute(Object arg) {
        this.handleResult((FetchResult) arg);
    }

    @Override
    protected void onProgressUpdate(Object[] arg) {
        this.onProgress((Integer[]) arg);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.prepare();
    }

    protected FetchResult fetch(Void ... args) {
        FetchResult result = new FetchResult();
        try {
            // TaskBody routes getConnection back to this task, so the subclass decides which
            // connection runs.
            TaskBody body = new TaskBody(this);
            byte[] content = body.fetchContent();
            result.body = content;
        } catch(IOException e) {
            result.status = 0;
        } catch(LoginException e) {
            // The code is the HTTP status for a non-200 reply, so a 404 leads to onFailure(404),
            // or a negative code from HttpConnection.
            result.status = e.getErrorCode();
        } catch(Exception e) {
            // Any other exception, including runtime ones, also maps to status 0.
            result.status = 0;
        }
        return result;
    }

    protected void prepare() {
    }

    protected void onProgress(Integer ... values) {
        super.onProgressUpdate(values);
    }

    protected void handleResult(FetchResult result) {
        super.onPostExecute(result);
        if (result.status == 1) {
            // content may be null here if the body could not be held in memory.
            this.onSuccess(result.body);
        } else {
            this.onFailure(result.status);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected abstract void onSuccess(byte[] content);
    public abstract Connection getConnection();
    public abstract void onFailure(int code);
}
