/*
 * Finishes the given activity when its view is clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.account.AuthActivity;

public class CloseClickListener
implements View.OnClickListener
{
	final AuthActivity activity;
	public CloseClickListener(AuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
