package unnamed;

import android.content.Context;

/**
 * One entry of the launcher's menu: its id, title and icon, what a tap on it does, and whether it
 * carries the "new" badge.
 */
public abstract class MenuAction {
    private final int id;
    private final int titleResId;
    private final int iconResId;

    MenuAction(int id, int titleResId, int iconResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return titleResId;
    }

    public int getIconRes() {
        return iconResId;
    }

    public abstract void onClick(MenuController menuController);

    public abstract boolean hasNewBadge(Context context);
}
