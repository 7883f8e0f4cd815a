/*
 * Fixed directories for theme store images, all under the store directory from StoragePaths. Each
 * path ends with a slash, so file names can be appended directly, as CoverLoadTask does with
 * COVER_DIR.
 */
package unnamed;

public class StorePaths {

    public static final String STORE_DIR = StoragePaths.getDirectoryPath("store");

    /**
     * banner
     */
    public static final String BANNER_DIR = STORE_DIR + "/banner/";

    /**
     * cover
     */
    public static final String COVER_DIR = STORE_DIR + "/cover/";

    /**
     * preview
     */
    public static final String PREVIEW_DIR = STORE_DIR + "/preview/";

    /**
     * preview origin
     */
    public static final String PREVIEW_ORIGIN_DIR = STORE_DIR + "/preview_origin/";
}
