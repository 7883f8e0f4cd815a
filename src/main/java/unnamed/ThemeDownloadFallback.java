/*
 * Chooses how to download a theme once user info arrives, for the case where the handler's message
 * carried none. A logged-in user with status 1 starts the download with that user. Otherwise, a
 * theme flagged needAuth sends message 200 back to the owning handler, and any other theme
 * downloads with no user.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

class ThemeDownloadFallback implements ThemeInfoListener {
    /**
     * The owning handler supplies both the activity and the theme item used in every branch.
     */
    final ThemeDownloadHandler owner;

@Override
public void onThemeInfo(int status, UserInfo result) {
                        if (status == 1 && result != null && result.isLoggedIn() == true) {
                            ThemeOnlineDetailActivity.dispatchStartDownload(
                                    owner.activity, owner.item, result);
                        } else {
                            if (owner.item.needAuth) {
                                owner.obtainMessage(
                                        200).sendToTarget();
                            } else {
                                ThemeOnlineDetailActivity.dispatchStartDownload(
                                        owner.activity, owner.item, null);
                            }
                        }
                    }

    ThemeDownloadFallback(ThemeDownloadHandler owner) {
                        this.owner = owner;
                    }
}
