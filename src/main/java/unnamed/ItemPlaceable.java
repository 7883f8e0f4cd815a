package unnamed;

/**
 * An app or shortcut on the home screen that a package apps task moves.
 */
class ItemPlaceable extends Placeable<ItemData> {
    private ItemPlaceable(ItemData item) {
        super(item);
    }

    static ItemPlaceable of(ItemData item) {
        return new ItemPlaceable(item);
    }
}
