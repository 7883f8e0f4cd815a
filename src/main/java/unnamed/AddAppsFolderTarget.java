/*
 * A shortcut record owned by an AddAppsFolderItem that reports itself as not a shortcut and never
 * a duplicate of another item.
 */
package unnamed;

class AddAppsFolderTarget extends ShortcutItem {
    AddAppsFolderTarget(AddAppsFolderItem folderItem) {
        super(folderItem);
        owner = folderItem;
    }

    @Override
    public boolean isShortcut() {
        return false;
    }

    @Override
    public boolean isDuplicateOf(ItemWrapper other) {
        return false;
    }

    final AddAppsFolderItem owner;
}
