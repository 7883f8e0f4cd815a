package unnamed;

/**
 * What AppstoreLauncher.launchAppstore opens: type 0 an app's details (by package name), 1 a
 * category (its two URL arguments and name), 2 the home page.
 */
public class LaunchTarget {

    private final int type;
    private final String primaryUrlArg;
    private final String secondaryUrlArg;
    private final String categoryName;
    private final String packageName;

    public LaunchTarget(int type, String primaryUrlArg, String secondaryUrlArg, String categoryName,
            String packageName) {
        this.type = type;
        this.primaryUrlArg = primaryUrlArg;
        this.secondaryUrlArg = secondaryUrlArg;
        this.categoryName = categoryName;
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public String getPrimaryUrlArg() {
        return primaryUrlArg;
    }

    public String getSecondaryUrlArg() {
        return secondaryUrlArg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPackageName() {
        return packageName;
    }
}
