/*
 * Finds one key's category: the scan stops at the first record whose key equals target, and that
 * index goes into the shared CategoryResult.
 */
package unnamed;

class CategoryNameMatcher implements NameMatchCallback {
    final AppCategoryManager outer;
    final String target;
    final CategoryResult result;

    CategoryNameMatcher(AppCategoryManager manager, String target, CategoryResult result) {
        this.outer = manager;
        this.target = target;
        this.result = result;
    }

    @Override
    public boolean onMatch(String key, int categoryIndex) {
        if (LauncherUtils.objectsEqual(target, key)) {
            result.value = categoryIndex;
            return true;
        }
        return false;
    }

    @Override
    public void onError(String error) {
    }
}
