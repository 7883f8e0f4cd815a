/*
 * Owns the login and register forms of one activity, building each only when the layout config has
 * its required ids. switchMode shows one form and hides the other. The manager keeps at most one
 * progress dialog and one token-invalid dialog tracked. Forms call back into it for the activity,
 * the session object and these dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.qihoo360.ilauncher.R;

public class AuthViewManager
{
    AccountSession callback;

    LoginForm loginForm;
    private RegisterPageView registerForm;

    Activity activity;

    private ProgressDialog progressDialog;
    private BaseAlertDialog tokenDialog = null;

    /**
     * Starts false, so switchMode(false) on a new manager changes nothing and returns false. The
     * first switchMode(true) shows the login form.
     */
    private boolean loginState = false;

    public AuthViewManager(Activity activity, AuthLayoutConfig authLayout, AccountSession callback)
    {
        this.callback = callback;
        this.activity = activity;

        createForms(authLayout, callback);
    }

    private void createForms(AuthLayoutConfig authLayout, AccountSession callback)
    {
        // Either form may stay null, and switchMode checks each one.
        if (authLayout.hasLoginForm())
        {
            loginForm = new LoginForm(this, activity, authLayout, callback);
        }
        if (authLayout.hasRegisterForm())
        {
            registerForm = new RegisterPageView(this, activity, authLayout, callback);
        }
    }
    /**
     * true selects login and false selects register. Returns true only when the mode changed, and
     * that case touches each form that was built.
     */
    public boolean switchMode(boolean mode)
    {
        boolean change = false;
        if (this.loginState != mode)
        {
            this.loginState = mode;
            change = true;
            if (mode)
            {
                if (registerForm != null)
                {
                    registerForm.hideFields();
                }
                if (loginForm != null)
                {
                    loginForm.showFields();
                }
            }
            else
            {
                if (loginForm != null)
                {
                    loginForm.hideFields();
                }
                if (registerForm != null)
                {
                    registerForm.showFields();
                }
            }
        }
        return change;
    }

    final BaseAlertDialog buildTokenInvalidDialog()
    {
        // A previous dialog that is still visible is dismissed so that only one is tracked.
        if (tokenDialog != null && tokenDialog.isShowing())
        {
            tokenDialog.dismiss();
        }
        Context context = activity;
        tokenDialog = DialogUtils.showAlertDialog(
            context,
            context.getString(R.string.dialog_promanage_title),
            context.getString(R.string.token_invalid_tip),
            context.getString(R.string.ok),
            new TokenInvalidListener(this)
        );
        return tokenDialog;
    }

    void showProgress(String title, String msg)
    {
        // Replaces any open progress dialog instead of stacking a second one.
        dismissProgress();
        progressDialog = DialogUtils.showProgressDialog(
            activity,
            title,
            msg,
            true,
            false
        );
    }

    final void dismissProgress()
    {
        if (progressDialog != null)
        {
            DialogUtils.dismissProgressDialog(progressDialog, activity);
            // Nulling the field makes a second call do nothing.
            progressDialog = null;
        }
    }
}
