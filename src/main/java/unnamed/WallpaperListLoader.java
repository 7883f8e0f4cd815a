/*
 * Starts a LoaderTask for an activity, load type and listener, and returns the running task so the
 * caller can keep or cancel it. The overloads differ only in the varargs given to execute: the
 * args alone, subId, page and args, or page, pageSize and args. LoaderTask receives these by
 * position.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

public class WallpaperListLoader {

    public static AsyncTask<Object, Void, Boolean> startTask(Activity activity, int type, Object args, LoadResultListener listener) {
        AsyncTask<Object, Void, Boolean> loader = new LoaderTask(activity, type, listener);
        // AsyncTask.execute may run only once per task, so each call builds a new LoaderTask.
        loader.execute(args);
        return loader;
    }
    
    public static AsyncTask<Object, Void, Boolean> startTask(Activity activity, int type, int page, String subId, Object args, LoadResultListener listener) {
        AsyncTask<Object, Void, Boolean> loader = new LoaderTask(activity, type, listener);
        // Here subId comes first, unlike the pageSize overload below, where page leads.
        loader.execute(subId, page, args);
        return loader;
    }
    
    public static AsyncTask<Object, Void, Boolean> startTask(Activity activity, int type, int page, int pageSize, Object args, LoadResultListener listener) {
        AsyncTask<Object, Void, Boolean> loader = new LoaderTask(activity, type, listener);
        loader.execute(page, pageSize, args);
        return loader;
    }
}
