package unnamed;

import java.util.ArrayList;

/**
 * A folder on the home screen that the sorting task moves, with the apps it adds to it.
 */
class FolderPlaceable extends Placeable<FolderInfo> {
    final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

    private FolderPlaceable(FolderInfo folder) {
        super(folder);
    }

    static FolderPlaceable of(FolderInfo folder) {
        return new FolderPlaceable(folder);
    }
}
