package unnamed;

/**
 * What a package apps task does to the home screen: sort the apps into category folders, or pack
 * the icons of each page into its first free cells.
 */
public enum TaskType {
    ASSORT,
    COMPACT
}
