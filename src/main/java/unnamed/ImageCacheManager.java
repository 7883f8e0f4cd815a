package unnamed;

import android.content.Context;

/**
 * The application's store state: the context it was made with, where the account token is kept
 * and the storage directory its files go under. LauncherApplication makes one, lazily.
 */
public class ImageCacheManager {
    final Context context;
    final CredentialStore credentials;
    final String storageDir;

    public ImageCacheManager(Context context, CredentialStore credentials, String storageDir) {
        this.context = context;
        this.credentials = credentials;
        this.storageDir = storageDir;
    }
}
