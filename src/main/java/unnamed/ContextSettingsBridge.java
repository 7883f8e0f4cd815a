/*
 * Implements the credential store on top of launcher preferences: a saved token becomes the
 * current account data, and loading returns that stored value for the given context.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.ilauncher.LauncherApplication;

public class ContextSettingsBridge implements CredentialStore {
    final LauncherApplication application;

    public ContextSettingsBridge(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public void saveToken(Context context, String token) {
        LauncherPreferences.setCurrentAccountData(context, token);
    }

    @Override
    public String loadToken(Context context) {
        return LauncherPreferences.getCurrentAccountData(context);
    }
}
