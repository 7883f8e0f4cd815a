/*
 * Opens ThemeOnlineDetailActivity for the ThemeDetail kept under the clicked view's holder tag
 * key, passing the fragment's request type, the theme code and the theme's raw JSON. Views without
 * a ThemeDetail there do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;
import com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsOnlineThemeFragment;

public class OnlineThemeItemClickListener implements View.OnClickListener {

    final AbsOnlineThemeFragment fragment;

    public OnlineThemeItemClickListener(AbsOnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(ResourceIds.tag_key_holder);
        if (tag != null && tag instanceof ThemeDetail) {

            ThemeDetail theme = (ThemeDetail) tag;
            // For the recommendations list the theme code is first passed to StatManager before
            // the screen opens.
            if (fragment.getRequestType().equals("recommendations")) {
                StatManager.isThemeRecommendEnabled(theme.code);
            }

            Intent intent = new Intent(fragment.activity, ThemeOnlineDetailActivity.class);
            intent.putExtra("REQUEST_TYPE",
                    fragment.getRequestType());
            intent.putExtra("EXTRA_KEY_ID", theme.code);
            intent.putExtra("EXTRA_KEY_DATA", theme.rawJson);
            fragment.activity.startActivity(intent);
        }
    }

}
