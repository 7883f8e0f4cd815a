/*
 * Login variant of AuthForm. It finds its views in the activity by the config's ids and submits
 * through AuthRequests with itself as the LoginCallback. Outcomes become progress changes, toasts,
 * captcha changes or an activity result. On success the session values go back to the caller as
 * RESULT_OK extras and the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

class LoginForm 
extends AuthForm 
implements LoginCallback
{
	final AuthViewManager manager;
	public LoginForm(AuthViewManager authViewManager, Activity activity, AuthLayoutConfig authLayout, AccountSession accountSession)
	{
		// The session's token is used as the captcha scene for every fetch.
		super(activity, accountSession.getToken());
		manager = authViewManager;
		formContainer = (ViewGroup)activity.findViewById(authLayout.containerId);
		accountInput = (AutoCompleteTextView)activity.findViewById(authLayout.accountInputId);
        passwordInput = (EditText)activity.findViewById(authLayout.passwordInputId);
        captchaInput = (EditText)activity.findViewById(authLayout.captchaInputId);
        captchaImage = (ImageView)activity.findViewById(authLayout.captchaImageId);
        submitButton = activity.findViewById(authLayout.submitButtonId);
        
        // Must come after the five required lookups, because bindListeners uses those views.
        // confirmInput stays null, so this form skips the confirmation checks.
        bindListeners();
        
        if (authLayout.hintViewId != 0)
        {
        	hintView = (TextView) activity.findViewById(authLayout.hintViewId);
        }
        if (authLayout.errorViewId != 0)
        {
        	errorView = (TextView) activity.findViewById(authLayout.errorViewId);
        }
        if (authLayout.captchaHintViewId != 0)
        {
        	captchaHintView = (TextView) activity.findViewById(authLayout.captchaHintViewId);
        }
        if (authLayout.forgetButtonId != 0)
        {
        	activity.findViewById(authLayout.forgetButtonId).setOnClickListener(new ForgetPasswordClickListener(this, authViewManager));
        }
        // Runs after bindListeners, so setting the saved account fires the watcher and fills the
        // suggestions.
        restoreAccount();
	}

    @Override
    protected void doLogin()
    {
		this.manager.showProgress(
	            this.manager.activity.getString(R.string.login), 
	            this.manager.activity.getString(R.string.logining)
	        );
	        // manager.callback is the session object the request updates, and the results return
	        // to the methods below.
	        AuthRequests.loginWithResultListener(this.manager.activity, this.manager.callback, buildAccountInfo(), this);
	}

    @Override
    public void onErrorCode(int code)
    {
		// Exception codes get a message from ErrorMessages, and the captcha and fields are left as
		// they are.
		manager.dismissProgress();
        DialogUtils.showToast(
                this.manager.activity, 
                ErrorMessages.getExceptionMessage(this.manager.activity, code)
            );
	}

    @Override
    public void onSuccess()
    {
		manager.dismissProgress();
        onLoginSuccess();
        // User has logged in successfully.
        Intent intent = new Intent();
        intent.putExtras(AuthSession.sessionBundle());
        // The extras carry username, qid, Q and T from AuthSession.
        this.manager.activity.setResult(Activity.RESULT_OK, intent);
        this.manager.activity.finish();
	}

    @Override
    public void onError(String code, String reason)
    {
		manager.dismissProgress();
        // handleResult first adjusts the captcha row, then showError picks the message for the
        // same code.
        handleResult(code);
        showError(code, reason);
	}

    @Override
    public void onRetry(int times)
    {
		manager.dismissProgress();
		// A retry is shown as a token-invalid dialog, whose OK button clears the session and this
		// form's fields.
		manager.buildTokenInvalidDialog();
	}

}
