package unnamed;

/**
 * The options a DownloadTask is started with; callers pass it as created.
 */
public class ApplyCallback {
}
