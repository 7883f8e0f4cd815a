/*
 * Owns a task-manager content view and forwards progress, refresh, handler, icon-size and header
 * calls to it. createContentView records the name and saves it with SkinPrefs under the task id.
 * It then builds a DefaultContentView or a TaskManagerSkinStub depending on isDefaultContent,
 * which returns true, so a DefaultContentView is built. The forwarders read contentView without a
 * null check, so createContentView must run first, and setTaskId must come before that or the name
 * is saved under -1. Creation and most forwarders are synchronized on this holder.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.ilauncher.widget.taskmanager.DefaultContentView;

public class TaskManagerContentHolder {
    private final Activity activity;
    private TaskManagerSkinStub fallbackContent = null;
    private DefaultContentView contentView = null;
    private String currentName = null;
    /**
     * -1 until setTaskId is called; this is the key under which createContentView saves the name.
     */
    private long taskId = -1;

    public TaskManagerContentHolder(Activity activity) {
        this.activity = activity;
    }

    public void setTaskId(long id) {
        taskId = id;
    }

    /**
     * Replaces whichever view existed: the new one is stored and the other reference cleared, so
     * later calls reach only the new view.
     */
    public synchronized View createContentView(String name) throws ActionException {
        View view;
        if (TextUtils.isEmpty(name)) {
        }
        currentName = name;
        SkinPrefs.saveSkin(activity, taskId, name);

        if (isDefaultContent()) {
            contentView = new DefaultContentView(activity);
            view = contentView;
            fallbackContent = null;
        } else {
            fallbackContent = new TaskManagerSkinStub(activity, name);
            view = fallbackContent.getView();
            contentView = null;
        }
        return view;
    }

    public DefaultContentView getContentView() {
        // Null before createContentView has run.
        return isDefaultContent() ? contentView : null;
    }

    public synchronized void setProgress(int progress) {
        if (isDefaultContent()) {
            contentView.setProgress(progress);
        } else if (fallbackContent != null) {
            fallbackContent.setInitPercent(Integer.valueOf(progress));
        }
    }

    public synchronized void setSecondaryProgress(int progress) {
        if (isDefaultContent()) {
            contentView.setSecondaryProgress(progress);
        } else if (fallbackContent != null) {
            fallbackContent.setFreshOnPeriod(Integer.valueOf(progress));
        }
    }

    public synchronized void setTertiaryProgress(int progress) {
        if (isDefaultContent()) {
            contentView.setTertiaryProgress(progress);
        } else if (fallbackContent != null) {
            fallbackContent.setOnKillTaskOver(Integer.valueOf(progress));
        }
    }

    public synchronized void refresh() {
        if (isDefaultContent()) {
            contentView.refresh();
        } else if (fallbackContent != null) {
            fallbackContent.setOtherScreenIgnoreFlash();
        }
    }

    public synchronized void setHandler(Handler handler) {
        if (isDefaultContent()) {
            contentView.setHandler(handler);
        } else if (fallbackContent != null) {
            fallbackContent.startFlash(handler);
        }
    }

    public synchronized void reset() {
        if (isDefaultContent()) {
            contentView.reset();
        } else if (fallbackContent != null) {
            fallbackContent.passFlashShowing();
        }
    }

    /**
     * The same size is used for width and height.
     */
    public synchronized void setIconSize(int maxAppIconSize) {
        if (isDefaultContent()) {
            contentView.setTaskManagerIconSizeWithPadding(maxAppIconSize, maxAppIconSize);
        } else if (fallbackContent != null) {
            fallbackContent.setIconSize(Integer.valueOf(maxAppIconSize), Integer.valueOf(maxAppIconSize));
        }
    }

    public synchronized void setHeaderView(View view) {
        if (isDefaultContent()) {
            contentView.setHeaderView(view);
        } else if (fallbackContent != null) {
            fallbackContent.addTextView(view);
        }
    }

    /**
     * Only the default view supports image-only mode, and it is redrawn at once to show the
     * change.
     */
    public synchronized void setImageOnly(boolean imageOnly) {
        if (isDefaultContent()) {
            contentView.setShowImageOnly(imageOnly);
            contentView.invalidate();
        }
    }

    public boolean isDefaultContent() {
        return true;
    }

    /**
     * The name last passed to createContentView, or null before that.
     */
    public String getTitle() {
        return currentName;
    }

    /**
     * Unlike the other forwarders it checks for null, so it can be called before
     * createContentView.
     */
    public void setManagerVisible(boolean visible) {
        if (contentView != null) {
            contentView.setManagerVisible(visible);
        }
    }
}
