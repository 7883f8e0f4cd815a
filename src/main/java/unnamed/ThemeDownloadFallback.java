package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

class ThemeDownloadFallback implements ThemeCheckCallback {
    final ThemeDownloadHandler owner;

@Override
public void onThemeInfo(int status, ThemeDetail result) {
                        if (status == 1 && result != null && result.isAvailable() == true) {
                            ThemeOnlineDetailActivity.applyThemeInfo(
                                    owner.activity, owner.item, result);
                        } else {
                            if (owner.item.needAuth) {
                                owner.obtainMessage(
                                        200).sendToTarget();
                            } else {
                                ThemeOnlineDetailActivity.applyThemeInfo(
                                        owner.activity, owner.item, null);
                            }
                        }
                    }

    ThemeDownloadFallback(ThemeDownloadHandler owner) {
                        this.owner = owner;
                    }
}
