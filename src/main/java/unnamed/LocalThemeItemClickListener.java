/*
 * Opens ThemeDetailActivity for the ThemeItem2 kept under the clicked view's holder tag key,
 * passing the theme's name as its id, the fragment's whole theme list, the id of the theme in use
 * and a no-update flag. It is started for a result with request code 11 on the fragment's
 * activity; views without a ThemeItem2 under that key do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;
import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

public class LocalThemeItemClickListener implements View.OnClickListener {

    final LocalThemeFragment fragment;

    public LocalThemeItemClickListener(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(ResourceIds.tag_key_holder);
        if (tag != null && tag instanceof ThemeItem2) {
            ThemeItem2 theme = (ThemeItem2) tag;
            Intent intent = new Intent(LocalThemeFragment.activityOf(fragment),
                    ThemeDetailActivity.class);
            intent.putExtra("EXTRA_KEY_ID", theme.getName());
            intent.putParcelableArrayListExtra("themelist",
                    LocalThemeFragment.themesOf(fragment));
            intent.putExtra("EXTRA_KEY_INUSING_ID", LocalThemeFragment.inUsingIdOf(fragment));
            intent.putExtra("EXTRA_KEY_NEED_UPDATE", false);
            LocalThemeFragment.activityOf(fragment).startActivityForResult(intent,
                    11);
        }
    }
}
