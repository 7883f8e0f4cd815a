/*
 * Feeds a folder's grid with views: one position per item in the folder info, plus a trailing
 * add-apps entry when the folder is not mode-locked. getView inflates a shortcut layout for
 * ItemInfo models (type 0) or a boxed layout for LauncherWidgetItem models (type 1). It then fills
 * in the icon, title, badge, tags and listeners, and calls bindItem to show or hide the delete
 * badge and start or stop shaking for the current mode. setMode stores a new mode and rebinds
 * every visible row through notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.ShakableIcon;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderAdapter extends BaseAdapter {

    private final UserFolder folder;
    private final FolderInfo folderInfo;
    private final Context context;
    private final AddAppsFolderItem addItem;
    private final LayoutInflater inflater;
    private final IconLabelCache iconCache;
    private final boolean noShadow;
    /**
     * Mode 1 shows delete badges and shakes items; any other value hides badges. The 0 here is
     * replaced by the folder's mode in the constructor.
     */
    private int mode = 0;

    public FolderAdapter(Context context, UserFolder folder) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        iconCache = IconLabelCache.getInstance(context);
        this.folder = folder;
        this.mode = folder.getMode();
        folderInfo = folder.getFolderInfo();
        addItem = new AddAppsFolderItem(context, folder.getFolderInfo());
        // When the folder has shading off, each newly inflated shortcut gets its shadow layer
        // cleared in getView.
        noShadow = !folder.isShadingEnabled();
    }

    public void setMode(int mode) {
        // Only a real change triggers notifyDataSetChanged, so setting the same mode again does
        // not rebind anything.
        if (mode != this.mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing unless the view implements DeleteImageView. Add-apps entries always lose the
     * badge and stop shaking. ItemInfo items in mode 1 show the badge only if removable and start
     * shaking. Other models only toggle the badge by mode, and their shaking is left alone.
     * Shaking is touched only when the drawer shake preference is on and the view is a
     * ShakableIcon.
     */
    public void bindItem(ItemData item, View view, int mode) {
        if (view instanceof DeleteImageView) {
            DeleteImageView di = (DeleteImageView) view;
            boolean shakeEnabled = LauncherPreferences.isDrawerIconShake(context);
            if (item instanceof AddAppsFolderItem) {
            	di.hideDeleteImage(false);
            	if (shakeEnabled && (di instanceof ShakableIcon)) {
                    ((ShakableIcon) di).stopShake();
                }
            } else if (item instanceof ItemInfo) {
                if (mode == 1) {
                    if (((ItemInfo) item).isRemovable()) {
                    	di.showDeleteImage();
                    } else {
                    	di.hideDeleteImage(false);
                    }
                    if (shakeEnabled && (di instanceof ShakableIcon)) {
                        ((ShakableIcon) di).startShake();
                    }
                } else {
                	di.hideDeleteImage(false);
                    if (shakeEnabled && (di instanceof ShakableIcon)) {
                        ((ShakableIcon) di).stopShake();
                    }
                }
            } else {
                if (mode == 1) {
                	di.showDeleteImage();
                } else {
                	di.hideDeleteImage(false);
                }
            }
            // Redraws so the badge change appears at once.
            view.invalidate();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The number returned must match the layout getView inflates and casts for that type. Any
        // model that is neither class falls back to BaseAdapter's default of 0, so it gets the
        // shortcut layout.
        ItemWrapper item = getFolderItem(position);
        final ItemData model = item.getItem();
        if (model instanceof ItemInfo) {
            return 0;
        } else if (model instanceof LauncherWidgetItem) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        /* Shortcuts (type 0) and Widgets (type 1) */
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        View v = convertView;
        // Only a missing convertView is inflated. A recycled view already has the layout of its
        // type, because the grid recycles per view type.
        if (convertView == null) {
            switch (type) {
                case 0:
                    v = inflater.inflate(R.layout.shortcut, parent, false);
                    ((Shortcut) v).setup();
                    if (noShadow) {
                        ((Shortcut) v).setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                    }
                    break;
                case 1:
                    v = inflater.inflate(R.layout.user_folder_boxed, parent, false);
                    break;
            }
            v.setHapticFeedbackEnabled(false);
        }
        ItemWrapper launcherItem = getFolderItem(position);
        ItemData item = launcherItem.getItem();
        // Receives the item tag and the long-click listener. This is the shortcut itself, or the
        // widget's own view inside the box.
        View favorite = null;
        switch (type) {
            case 0: {
                Shortcut shortcut = (Shortcut) v;
                favorite = shortcut;
                shortcut.setIcon(launcherItem.loadIcon(iconCache));
                shortcut.setText(launcherItem.getTitle());
                ItemAccessor accessor = item.getIntentAccessor();
                if (accessor != null) {
                    // Newly installed components are drawn pressed. Every other shortcut is
                    // explicitly reset, so a recycled view does not keep the pressed look.
                    if (folder.getLauncher().isNewInstall(accessor.getIntent().getComponent())) {
                        shortcut.animatePress(true);
                    } else {
                        shortcut.animatePress(false);
                    }
                    folder.getLauncher().bindShortcutView(shortcut, accessor);
                } else {
                    // Shortcuts without an intent accessor are not bound to the launcher and only
                    // have their flags cleared.
                    shortcut.clearFlags();
                }
                // The badge is looked up with a null intent when there is no accessor.
                shortcut.updateBadgeFromIntent(iconCache, accessor != null ? accessor.getIntent() : null);
                // Taps on a shortcut go to the folder, which is the click listener.
                shortcut.setOnClickListener(folder);
                break;
            }
            case 1: {
                ViewGroup group = (ViewGroup) v;
                LauncherWidgetItem wi = (LauncherWidgetItem) item;
                // The box and its inner widget view both end up tagged with the same item.
                group.setTag(item);
                favorite = wi.widgetView;
                break;
            }
            default:
        }
        favorite.setTag(item); // Set the FavoriteItem as tag for the AppWidgetHostView or Shortcut child
        // Long press on the inner view is handed to the folder's listener.
        favorite.setOnLongClickListener(folder.longClickListener);
        favorite.setVisibility(View.VISIBLE);
        v.setTag(item);
        // GONE rather than INVISIBLE, so the hidden cell takes no space. This happens for the item
        // currently being dragged, and for the add entry while the folder refuses drops.
        v.setVisibility(isItemVisible(launcherItem) ? View.VISIBLE : View.GONE);
        // Stops any animation left on a recycled view.
        v.clearAnimation();
        bindItem(item, v, mode);
        // Extra per-item binding runs only when the folder has a desktop model.
        if (folder.getDesktopModel() != null) {
            folder.getDesktopModel().bindFolderItem(
                context, folder, launcherItem.getIntent(), favorite, iconCache);
        }
        return v;
    }

    private boolean isItemVisible(ItemWrapper item) {
        // Identity comparison: only the exact wrapper being dragged is hidden.
        if (item == folder.getDraggedInfo()) return false;
        ItemData pointParent = item.getItem();
        if (pointParent instanceof AddAppsFolderItem) {
            if (!folder.isAcceptingDrops()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        // Locked mode drops the add-apps entry. Otherwise one slot is appended: 5 items give a
        // count of 6, and position 5 is the add entry.
        if (folder.isModeLocked()) {
            return folderInfo.getItemCount();
        } else {
            return folderInfo.getItemCount() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getFolderItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items move.
        return position;
    }
    
    public ItemWrapper getFolderItem(int position) {
        // A position equal to the item count maps to the add-apps wrapper. Every other position is
        // read from the folder info, so callers must stay within getCount.
        if (position == folderInfo.getItemCount()) {
            return addItem.getDbAccessor();
        }
        return folderInfo.getItem(position);
    }
    
}
