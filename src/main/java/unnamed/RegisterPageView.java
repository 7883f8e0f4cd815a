/*
 * Drives the registration form. The constructor binds the form's views from ids in
 * AuthLayoutConfig. doLogin shows a progress dialog and sends the request with this object as its
 * listener, and the request reports back through onErrorCode, onSuccess or onResult. Each of these
 * callbacks first dismisses the progress dialog that doLogin opened. The presenter supplies the
 * activity and the progress dialog to all of them.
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

class RegisterPageView extends AuthForm implements RegisterCallback {
    final AuthViewManager presenter;

    public RegisterPageView(AuthViewManager p, Activity activity, AuthLayoutConfig layoutConfig, AccountSession session) {
        super(activity, session.getToken());
        this.presenter = p;
        this.formContainer = (ViewGroup) activity.findViewById(layoutConfig.registerLayoutId);
        this.accountInput = (AutoCompleteTextView) activity.findViewById(layoutConfig.registerAccountInputId);
        this.passwordInput = (EditText) activity.findViewById(layoutConfig.registerPasswordInputId);
        this.confirmInput = (EditText) activity.findViewById(layoutConfig.registerEmailId);
        this.captchaInput = (EditText) activity.findViewById(layoutConfig.registerCodeInputId);
        this.captchaImage = (ImageView) activity.findViewById(layoutConfig.registerSubmitId);
        this.submitButton = activity.findViewById(layoutConfig.registerImageId);
        bindListeners();
        // Optional views are bound only when their id is non-zero, since 0 is never a valid
        // resource id; otherwise they stay unbound here.
        if (layoutConfig.registerConfirmId != 0) {
            this.hintView = (TextView) activity.findViewById(layoutConfig.registerConfirmId);
        }
        if (layoutConfig.registerHintId != 0) {
            this.errorView = (TextView) activity.findViewById(layoutConfig.registerHintId);
        }
        if (layoutConfig.registerTermsId != 0) {
            this.captchaHintView = (TextView) activity.findViewById(layoutConfig.registerTermsId);
        }
    }

    @Override
    protected void doLogin() {
        this.presenter.showProgress(this.presenter.activity.getString(R.string.register), this.presenter.activity.getString(R.string.registering));
        AuthRequests.loginWithRequestListener(this.presenter.activity, this.presenter.callback, buildAccountInfo(), this);
    }

    @Override
    public void onErrorCode(int err) {
        this.presenter.dismissProgress();
        // The alert has no title, and its message is looked up from the error code.
        DialogUtils.showAlert(this.presenter.activity, null, ErrorMessages.getExceptionMessage(this.presenter.activity, err));
    }

    /**
     * Hands the session bundle back to the caller. Then it finishes with Activity.RESULT_OK.
     */
    @Override
    public void onSuccess() {
        this.presenter.dismissProgress();
        onLoginSuccess();
        Intent data = new Intent();
        data.putExtras(AuthSession.sessionBundle());
        this.presenter.activity.setResult(Activity.RESULT_OK, data);
        this.presenter.activity.finish();
    }

    @Override
    public void onResult(boolean islogin, String code, String msg) {
        this.presenter.dismissProgress();
        // handleResult sees the code as received, before the rewrite below.
        handleResult(code);
        // For a login result that carries a code, the error shown uses -1006 instead: islogin true
        // with code "12" shows "-1006" with msg, while islogin false shows "12".
        if (islogin && code != null) {
            code = "-1006";
        }
        showError(code, msg);
    }
}
