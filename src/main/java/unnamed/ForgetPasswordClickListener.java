/*
 * Opens the forgot-password screen from the login form's activity, then clears the login form's
 * account and other inputs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.support.account.view.ForgetPassword;

class ForgetPasswordClickListener
implements View.OnClickListener
{
	final LoginForm loginForm;
	final AuthViewManager manager;
	ForgetPasswordClickListener(LoginForm form, AuthViewManager authViewManager)
	{
		loginForm = form;
		manager = authViewManager;
	}

	@Override
	public void onClick(View v)
	{
        Intent intent = new Intent(loginForm.manager.activity, ForgetPassword.class);
        loginForm.manager.activity.startActivity(intent);
        // Because clearing happens after the activity starts, the form is empty when the user
        // comes back.
        loginForm.clearInputs();
	}
}
