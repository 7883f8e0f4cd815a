package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.Workspace;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A package apps task: load() gathers the home screen items (on this thread or another) and
 * sends message 1 when there is something to lay out, or 0 when there is nothing to do. The
 * handler then runs applyLayout on the main thread and saves what it changed.
 */
public abstract class BaseTask implements Comparator<Placeable<?>>, DialogInterface.OnCancelListener {
    protected final Launcher launcher;
    protected final Workspace workspace;
    final Handler handler;
    ProgressDialog progressDialog;

    ArrayList<ItemPlaceable> categorizedItems;
    ArrayList<ItemPlaceable> itemList;
    ArrayList<FolderPlaceable> folders;
    ArrayList<FolderInfo> newFolders;
    HashMap<Placeable<?>, View> placedViews;
    LinkedHashMap<Integer, View> removedScreenViews;
    int screenIndex;
    int overflowCount;
    private boolean cancelled;

    protected BaseTask(Launcher launcher) {
        this.launcher = launcher;
        this.workspace = launcher.getWorkspace();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onResult(msg);
            }
        };
    }

    public static BaseTask create(Launcher launcher, TaskType type) {
        return type == TaskType.ASSORT ? new AssortTask(launcher) : new CompactTask(launcher);
    }

    public abstract void load();

    protected abstract void applyLayout(Message msg);

    public abstract TaskType getType();

    /** Items are taken in reading order: page, then row, then column. */
    @Override
    public int compare(Placeable<?> a, Placeable<?> b) {
        if (a.screen != b.screen) {
            return a.screen < b.screen ? -1 : 1;
        }
        if (a.cellY != b.cellY) {
            return a.cellY < b.cellY ? -1 : 1;
        }
        return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
    }

    final void onResult(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (msg.what == 0) {
            DialogUtils.showToast(launcher, R.string.packageapp_none);
        } else if (!cancelled) {
            applyLayout(msg);
            saveFolders();
        }
    }

    /**
     * The sorted apps now live in their category folders: their views leave the pages, and the
     * new folders and the apps' rows are saved.
     */
    private void saveFolders() {
        if (categorizedItems == null) {
            return;
        }
        for (ItemPlaceable p : categorizedItems) {
            View view = placedViews.get(p);
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        if (newFolders != null) {
            for (FolderInfo folder : newFolders) {
                FavoritesDb.addItem(launcher, folder, -100L, folder.screen, folder.cellX, folder.cellY, false);
            }
        }
        ArrayList<FolderInfo> all = new ArrayList<FolderInfo>();
        if (newFolders != null) {
            all.addAll(newFolders);
        }
        if (folders != null) {
            for (FolderPlaceable fp : folders) {
                all.add(fp.item);
            }
        }
        for (FolderInfo folder : all) {
            for (ItemWrapper w : folder.getItems()) {
                if (w.getItem().container != folder.id) {
                    FavoritesDb.updateItemContainer(launcher, w.getItem(), folder.id);
                }
            }
        }
        workspace.requestLayout();
    }
}
