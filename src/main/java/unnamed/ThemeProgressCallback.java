/*
 * Handles the outcome reported after the pay step started by ThemeDownloadCallback, using that
 * callback's action, item, activity and handler. For DOWNLOAD, status 0, -4 or 1 starts the
 * download with the stored user info, and any other status does nothing. For other actions, status
 * 0 moves on to download-or-apply. Status -4 or 1 shows an applying progress dialog and downloads
 * the theme by code, with progress reported to the owner's handler.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

class ThemeProgressCallback implements ThemeProgressListener {
    final ThemeDownloadCallback owner;
    final UserInfo result;

@Override
public void onFontChanged(int status, String fontPkg) {
                        if (owner.action.equals("DOWNLOAD")) {
                            if (status == 0 || status == -4 || status == 1) {
                                ThemeOnlineDetailActivity.dispatchStartDownload(
                                    owner.activity, owner.item, result);
                            }
                            // This return keeps DOWNLOAD requests out of the apply branches below,
                            // whatever the status.
                            return;
                        }

                        if (status == 0) {
                            ThemeOnlineDetailActivity.dispatchDownloadOrApply(owner.activity, owner.item);
                        } else if (status == -4 || status == 1) {
                            // Storing the dialog in mLoadingDialog lets a handler that reads this
                            // field close it later, as ThemeApplyHandler does for each message.
                            owner.activity.mLoadingDialog =
                                    DialogUtils.showProgressDialog(owner.activity, "",
                                            owner.activity.getResources().getString(
                                                    R.string.theme_detail_applying_message),
                                            true, false);

                            // The raw code is passed here, without the zip_ stripping used when
                            // the pay request was built.
                            ThemeUtils2.downloadTheme(
                                    owner.activity.getApplicationContext(),
                                    owner.item.code, owner.handler, false);
                        }
                    }

    ThemeProgressCallback(ThemeDownloadCallback owner, UserInfo result) {
                        this.owner = owner;
                        this.result = result;

                    }
}
