/*
 * Watches a content source and restarts the application's model loader whenever a change is
 * reported, with delivery going through the handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.ilauncher.LauncherApplication;

public class FavoritesObserver extends ContentObserver {
    final LauncherApplication application;

    public FavoritesObserver(LauncherApplication application, Handler handler) {
        super(handler);
        this.application = application;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no model yet there is nothing to reload, so the change is ignored rather than
        // queued.
        if (LauncherApplication.modelOf(this.application) != null) {
            LauncherApplication.modelOf(this.application).startLoader(this.application, null);
        }
    }
}
