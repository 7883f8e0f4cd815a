/*
 * Runs one wallpaper loading call off the main thread and reports whether it succeeded to a
 * listener. The type code given at construction picks which WallpaperApi call runs, and the
 * execute() arguments are unpacked by position for that call. Any Throwable is logged and reported
 * as false. The activity is held weakly, so once it is collected the API call receives null.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

class LoaderTask extends AsyncTask<Object, Void, Boolean> {
    private final WeakReference<Activity> activityRef;
    private final int mType;
    private final LoadResultListener listener;

    public LoaderTask(Activity activity, int type, LoadResultListener ls) {
        activityRef = new WeakReference<Activity>(activity);
        mType = type;
        listener = ls;
    }

    /**
     * Type codes: 1 category, 2 subject detail, 3 wallpapers, 4 subject list, 5 subjects; any
     * other code gives false, and a wrong argument type throws ClassCastException, which is caught
     * here.
     */
    protected Boolean runTask(Object... args) {
        boolean result = false;
        
        try {
            switch (mType) {
                case 1:
                    result = loadCategory(activityRef.get(), args);
                    break;
                    
                case 2:
                    result = loadSubjectDetail(activityRef.get(), args);
                    break;
                    
                case 3:
                    result = loadWallpapers(activityRef.get(), args);
                    break;
                    
                case 4:
                    result = loadSubjectList(activityRef.get(), args);
                    break;

                case 5:
                    result = loadSubjects(activityRef.get(), args);
                    break;
                    
                default:
                    break;
            }
        } catch(Throwable e) {
            Log.e("Launcher.FlyWallpaper", "exception", e);
        }
        
        return result;
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        return runTask(args);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    /**
     * AsyncTask calls onPostExecute on the main thread, so the listener is notified there; a null
     * listener is allowed.
     */
    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
        if(listener != null)
        {
        	listener.onResult(result);
        }
    }

    /**
     * Accepts one WallpaperPage, loading without paging, or (Integer page, Integer page size,
     * WallpaperPage); other argument counts return false.
     */
    private boolean loadSubjects(Activity activity, Object... args) {
		final int argsLen = args.length;
		boolean result = false;
		// 加载专题
		if (argsLen == 1 && args[0] instanceof WallpaperPage) {
			WallpaperPage pager = (WallpaperPage) args[0];
			result = WallpaperApi.loadSubjects(activity, pager);
		} else if (argsLen == 3) {
			int pageId = (Integer) args[0];
			int pageSize = (Integer) args[1];
			WallpaperPage pager = (WallpaperPage) args[2];
			result = WallpaperApi.loadSubjectsPage(activity, pager,
					pageId, pageSize);
		}
		return result;
	}
    
    /**
     * Needs exactly one argument, a WallpaperPage; anything else returns false.
     */
    private boolean loadSubjectList(Activity activity, Object... args) {
        final int argsLen = args.length;
        boolean result = false;
        // 加载专题
        if (argsLen == 1) {
            WallpaperPage pager = (WallpaperPage) args[0];
            result = WallpaperApi.loadSubjectList(activity, pager);
        }
        return result;
    }
    
    /**
     * Arguments are (String subject id, Integer page, WallpaperSection); the replace flag is true
     * for any page after the first, e.g. page 2, and false for page 1.
     */
    private boolean loadSubjectDetail(Activity activity, Object... args) {
        final int argsLen = args.length;
        boolean result = false;
        if (argsLen == 3) {
            String subId = (String) args[0];
            int page = (Integer) args[1];
            WallpaperSection section = (WallpaperSection) args[2];
            result = WallpaperApi.loadSubjectDetail(activity, section, page, (page > 1), subId);
        }
        return result;
    }
    
    /**
     * Arguments are (String type, Integer page, WallpaperListHolder), with replace true past page
     * 1.
     */
    private boolean loadWallpapers(Activity activity, Object... args) {
        final int argsLen = args.length;
        boolean result = false;
        if (argsLen == 3) {
            String wallpaperType = (String) args[0];
            int page = (Integer) args[1];
            WallpaperListHolder holder = (WallpaperListHolder) args[2];
            result = WallpaperApi.loadWallpapers(activity, holder, page, (page > 1), wallpaperType);
        }
        return result;
    }
    
    /**
     * Arguments are (String category, Integer page, WallpaperListHolder), with replace true past
     * page 1.
     */
    private boolean loadCategory(Activity activity, Object... args) {
        final int argsLen = args.length;
        boolean result = false;

    	if (argsLen == 3) {
    		String category = (String) args[0];

    		int page = (Integer) args[1];
    		WallpaperListHolder holder = (WallpaperListHolder) args[2];
    		result = WallpaperApi.loadCategory(activity, holder, page, (page > 1), category);
    	}
        
        return result;
	}
}
