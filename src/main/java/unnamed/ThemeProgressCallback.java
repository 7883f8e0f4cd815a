package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

class ThemeProgressCallback implements ThemeProgressListener {
    final ThemeDownloadCallback owner;
    final ThemeInfo result;

@Override
public void onFontChanged(int status, String fontPkg) {
                        if (owner.action.equals("DOWNLOAD")) {
                            if (status == 0 || status == -4 || status == 1) {
                                ThemeOnlineDetailActivity.applyThemeInfo(
                                    owner.activity, owner.item, result);
                            }
                            return;
                        }

                        if (status == 0) {
                            ThemeOnlineDetailActivity.refreshTheme(owner.activity, owner.item);
                        } else if (status == -4 || status == 1) {
                            owner.activity.progressDialog =
                                    DialogUtils.showProgressDialog(owner.activity.getBaseContext(), "",
                                            owner.activity.getResources().getString(
                                                    ThemeStringRes.theme_detail_applying_message),
                                            true, false);

                            ThemeStatistics.downloadTheme(
                                    owner.activity.getApplicationContext(),
                                    owner.item.code, owner.handler, false);
                        }
                    }

    ThemeProgressCallback(ThemeDownloadCallback owner, ThemeInfo result) {
                        this.owner = owner;
                        this.result = result;

                    }
}
