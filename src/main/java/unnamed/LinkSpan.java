/*
 * A clickable text span that, when tapped, passes its stored URL to WelcomeActivity.fetchUrl for
 * the given activity rather than opening it itself.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.qihoo360.ilauncher.support.WelcomeActivity;

public class LinkSpan extends ClickableSpan {

    private final String url;
    final WelcomeActivity activity;

    public LinkSpan(WelcomeActivity activity2, String url) {
        super();
        this.activity = activity2;
        this.url = url;
    }
    
    @Override
    public void onClick(View widget) {
        WelcomeActivity.fetchUrl(activity, url);
    }

}
