/*
 * Contract for saving and loading a token string through an Android Context.
 */
package unnamed;

import android.content.Context;

public interface CredentialStore {
    void saveToken(Context context, String token);
    String loadToken(Context context);
}
