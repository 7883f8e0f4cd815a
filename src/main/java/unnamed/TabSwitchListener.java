/*
 * Handles the two tab buttons by switching the activity's AuthViewManager mode, swapping the two
 * panel views only when the mode really changed. to_register calls switchMode(false), then hides
 * the panel passed as registerView and shows loginView, and to_login does the reverse with
 * switchMode(true). Clicks on any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.account.AuthActivity;

public class TabSwitchListener
implements View.OnClickListener
{
	final AuthActivity activity;
	final View registerPanel;
	final View loginPanel;

	public TabSwitchListener(AuthActivity activity, View registerView, View loginView)
	{
		this.activity = activity;
		registerPanel = registerView;
		loginPanel = loginView;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
        {
            case R.id.to_register:
                // switchMode returns false when the manager is already in that mode, so repeated
                // clicks leave the panels alone.
                if (AuthActivity.getAuthController(activity).switchMode(false))
                {
                	registerPanel.setVisibility(View.GONE);
                	loginPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.to_login:
                if (AuthActivity.getAuthController(activity).switchMode(true))
                {
                	loginPanel.setVisibility(View.GONE);
                	registerPanel.setVisibility(View.VISIBLE);
                }
                break;
            default:
                return;
        }
	}
}
