/*
 * Fetches the price of the activity's theme over HTTP and posts it to the result handler as
 * message 1. The query names the app package and the theme id. The JSON response is decoded into a
 * list of ThemeItem using the type from ThemeListTypeToken, and only the first entry's price is
 * used. If the list is null or empty, no message is sent.
 */
package unnamed;

import com.qihoo360.ilauncher.payment.entity.ThemeItem;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;
import com.qihoo360.ilauncher.payment.entity.ThemeItem;

import java.util.ArrayList;

public class ThemePriceFetcher implements Runnable {
    final PayConfirmActivity activity;

    public ThemePriceFetcher(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final StringBuffer url = new StringBuffer("http://api.example");
        url.append("/themes/get").append('?');
        url.append("pkg=").append("com.qihoo360.ilauncher").append('&');
        url.append("codes=").append(PayConfirmActivity.getThemeItem(activity).getThemeId());

        HttpHelper httpHelper = new HttpHelper(activity.getApplicationContext());
        final String content = httpHelper.get(url.toString());

        JsonTypeToken<ArrayList<ThemeItem>> themeListType = new ThemeListTypeToken(this);
        JsonDecoder decoder = new JsonDecoder();
        ArrayList<ThemeItem> themeList = (ArrayList<ThemeItem>) decoder.decode(content,
                themeListType.getType());
        if (themeList != null && themeList.size() > 0) {
            final String priceString = themeList.get(0).price;
            PayConfirmActivity.getResultHandler(activity)
                    .obtainMessage(1, priceString).sendToTarget();
        }
    }
}
