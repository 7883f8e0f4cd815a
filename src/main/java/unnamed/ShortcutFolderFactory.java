/*
 * Builds the launcher's item views: shortcut views with icon, label, badge count and click
 * handler, folder icons linked back to their FolderInfo, open-folder views, and the view for a
 * model item chosen by its type. bind must run before createShortcutView and createItemView, which
 * use the workspace and the dock helper. One click listener of each kind is shared by every view
 * built here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.widget.WidgetView;

public class ShortcutFolderFactory {
    final Launcher launcher;
    private final LayoutInflater inflater;
    private DockbarListener dataHelper;
    private final View.OnClickListener shortcutClickListener = new ShortcutClickListener(this);
    private final View.OnClickListener folderClickListener = new FolderClickListener(this);

    public ShortcutFolderFactory(Launcher launcher, LayoutInflater inflater) {
        this.launcher = launcher;
        this.inflater = inflater;
    }

    public void bind(Workspace workspace, DockbarListener dataHelper) {
        this.workspace = workspace;
        this.dataHelper = dataHelper;
    }

    public View createShortcutView(ItemInfo info, boolean deleteable) {
        // The screen at getCurrentScreen() is only the inflation parent for layout params; the
        // view is not attached, so the caller still has to add it.
        return inflateShortcut(R.layout.shortcut, (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()), info, deleteable);
    }

    public View inflateShortcut(int layoutResId, ViewGroup group, ItemInfo info, boolean deleteable) {
        Shortcut favorite = (Shortcut) inflater.inflate(layoutResId, group, false);
        // ShortcutClickListener casts this tag back to ItemInfo on click.
        favorite.setTag(info);
        favorite.setOnClickListener(shortcutClickListener);
        favorite.setIcon(info.getIntentAccessor().findItem(launcher.iconCache));
        favorite.setText(info.getIntentAccessor().getPackageName());

        // Badges are looked up by package first, then by ComponentName, the two keys
        // onPackageChanged stores; if both exist the package count is shown, so package 3 and
        // component 5 show 3. Intents without a component get no badge, no new-install press and
        // no launcher binding.
        if (info.intent != null && info.intent.getComponent() != null) {
            Integer countInt = launcher.model.badgeCounts.get(info.intent.getComponent().getPackageName());
            if (countInt != null) {
                favorite.setNotificationCount(countInt.intValue());
            } else {
                countInt = launcher.model.badgeCounts.get(info.intent.getComponent());
                if (countInt != null) {
                    favorite.setNotificationCount(countInt.intValue());
                }
            }
            if (launcher.isNewInstall(info.intent.getComponent())) {
                favorite.animatePress(true);
            }
            launcher.bindShortcutView(favorite, info.getIntentAccessor());
        }
        // The delete mark shows only when the caller asks for it and the item allows removal.
        if (deleteable && info.isRemovable()) {
            favorite.showDeleteImage();
        }
        return favorite;
    }

    public UserFolderIcon createFolderIcon(ViewGroup group, FolderInfo info) {
        UserFolderIcon icon = (UserFolderIcon) inflater.inflate(R.layout.user_folder_icon, group, false);
        icon.setLauncher(launcher);
        icon.onReset();
        icon.setInfo(info);
        icon.setIcon(launcher.iconCache.getThemedIcon());
        icon.setText(info.getTitleText());
        icon.setTag(info);
        icon.setOnClickListener(folderClickListener);
        // FolderController reads this link through getFolderIcon to open, redraw or rename the
        // folder.
        info.setFolderIcon(icon);
        return icon;
    }

    public UserFolder createFolder(FolderInfo folderInfo, int type) {
        // Inflated with no parent; FolderController's openFolder calls attachController on it.
        UserFolder folder = (UserFolder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.setDragController(launcher.dragController);
        folder.initFolder(launcher, launcher.getDragLayer(), type);
        folder.bindInfo(folderInfo);
        return folder;
    }

    Workspace workspace;

    public View createItemView(ItemData info) {
        View view = null;
        // Types 0 and 1 become shortcuts, with the delete mark in view modes one or three; type 2
        // a folder icon whose layout params come from the dock container; type 5 reuses the
        // widget's existing view, detached from any old parent so it can be added again. Other
        // types, or a widget with no view, return null.
        switch (info.getItemType()) {
            case 0:
            case 1:
                view = createShortcutView((ItemInfo) info, ViewMode.isModeOneOrThree(ViewMode.getCurrentMode()));
                break;
            case 2: {
                final FolderInfo folderInfo = (FolderInfo) info;
                UserFolderIcon icon = createFolderIcon(dataHelper.getHotseatContainer(), folderInfo);
                view = icon;
                folderInfo.setFolderIcon(icon);
                break;
            }
            case 5:
                view = ((LauncherWidgetItem) info).widgetView;
                if (view != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    if (ViewMode.isModeOneOrThree(ViewMode.getCurrentMode())) {
                        ((WidgetView) view).showDeleteImage();
                    }
                }
                break;
        }
        return view;
    }
}
