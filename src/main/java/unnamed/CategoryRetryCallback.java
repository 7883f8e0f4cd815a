package unnamed;

/**
 * A tab page that loads again when its tab is selected and it has nothing to show yet.
 */
public interface CategoryRetryCallback {

    void onRetry();
}
