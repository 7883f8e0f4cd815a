/*
 * Listener that forwards user info to the activity's pending-action dispatch.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDetailResultListener implements ThemeInfoListener
{

    final ThemeOnlineDetailActivity activity;

    public ThemeDetailResultListener(ThemeOnlineDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onThemeInfo(int type, UserInfo userinfo)
    {
        // Only type 1 with a non-null, logged-in user reaches the dispatch; every other callback
        // is ignored.
        if(type == 1 && userinfo != null && userinfo.isLoggedIn()){
            ThemeOnlineDetailActivity.dispatchPendingAction(activity, userinfo);
        }
    }
}
