/*
 * Starts the pay step for a theme once user info arrives. For a logged-in user with status 1, it
 * registers a progress callback on the shared ThemeApplyManager and builds a request. The request
 * is keyed by theme id for DOWNLOAD, or by code for any other action, and is then passed to
 * startPay. For any other user info, it sends message 200 to the handler instead.
 */
package unnamed;

import android.os.Handler;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDownloadCallback implements ThemeInfoListener {
    final ThemeOnlineDetailActivity activity;
    final String action;
    final ThemeDetail item;
    final Handler handler;

    public ThemeDownloadCallback(ThemeOnlineDetailActivity activity, String action, ThemeDetail item, Handler handler) {
        this.activity = activity;
        this.action = action;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void onThemeInfo(int status, UserInfo result) {
        if (status == 1 && result != null && result.isLoggedIn() == true) {
            ThemeApplyManager manager = ThemeApplyManager.getInstance();
            // The callback is set before startPay, so the outcome for this request reaches
            // ThemeProgressCallback, which reads this object's action, item and handler.
            manager.setCallback(new ThemeProgressCallback(this, result));

            ThemeApplyRequest request;
            if (action.equals("DOWNLOAD")) {
                request = new ThemeApplyRequest(item.themeId);
            } else {
                String code = item.code;
                // A leading zip_ is stripped; for example, zip_abc becomes abc. Other codes pass
                // through unchanged.
                if (code.startsWith("zip_")) {
                    code = code.substring("zip_".length());
                }
                request = new ThemeApplyRequest(code);
                // Only requests for actions other than DOWNLOAD carry status 1.
                request.setStatus(1);
            }
            request.setUrls(item.name, item.price, item.cover);
            manager.startPay(activity, result, request);
        } else {
            handler.sendEmptyMessage(200);
        }
    }
}
