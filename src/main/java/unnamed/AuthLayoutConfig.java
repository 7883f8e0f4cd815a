/*
 * Carries layout and view resource ids for the login and register forms. They are set through
 * chained setters, and hasLoginForm and hasRegisterForm check them before AuthViewManager builds
 * each form. An id of 0 means unset. Being Parcelable lets the config travel in a Bundle, and
 * AuthLayoutConfigCreator reads the ints back in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthLayoutConfig implements Parcelable
{
    public static final Parcelable.Creator<AuthLayoutConfig> CREATOR
        = new AuthLayoutConfigCreator();

    public int layoutId;
    public int loginLayoutId;

    /**
     * LoginForm reads these package-private ids directly.
     */
    int containerId;
    int accountInputId;
    int hintViewId;
    int passwordInputId;
    int errorViewId;
    int captchaInputId;
    int captchaHintViewId;
    int captchaImageId;
    int submitButtonId;
    int forgetButtonId;

    int registerLayoutId;
    int registerAccountInputId;
    int registerConfirmId;
    int registerPasswordInputId;
    int registerEmailId;
    int registerHintId;
    int registerCodeInputId;
    int registerTermsId;
    int registerSubmitId;
    int registerImageId;

    public AuthLayoutConfig setLoginLayoutId(int layoutId)
    {
        this.loginLayoutId = layoutId;
        return this;
    }

    public AuthLayoutConfig setContainerId(int containerId)
    {
        this.containerId = containerId;
        return this;
    }

    public AuthLayoutConfig setAccountInputId(int id)
    {
        this.accountInputId = id;
        return this;
    }

    public AuthLayoutConfig setPasswordInputId(int id)
    {
        this.passwordInputId = id;
        return this;
    }

    public AuthLayoutConfig setCaptchaInputId(int id)
    {
        this.captchaInputId = id;
        return this;
    }

    public AuthLayoutConfig setCaptchaImageId(int id)
    {
        this.captchaImageId = id;
        return this;
    }

    public AuthLayoutConfig setSubmitButtonId(int id)
    {
        this.submitButtonId = id;
        return this;
    }

    public AuthLayoutConfig setForgetButtonId(int id)
    {
        this.forgetButtonId = id;
        return this;
    }

    public AuthLayoutConfig setRegisterLayoutId(int layoutId)
    {
        this.registerLayoutId = layoutId;
        return this;
    }

    public AuthLayoutConfig setRegisterAccountInputId(int id)
    {
        this.registerAccountInputId = id;
        return this;
    }

    public AuthLayoutConfig setRegisterPasswordInputId(int id)
    {
        this.registerPasswordInputId = id;
        return this;
    }

    public AuthLayoutConfig setRegisterEmailId(int id)
    {
        this.registerEmailId = id;
        return this;
    }

    public AuthLayoutConfig setRegisterCodeInputId(int id)
    {
        this.registerCodeInputId = id;
        return this;
    }

    public AuthLayoutConfig setRegisterSubmitId(int id)
    {
        this.registerSubmitId = id;
        return this;
    }

    public AuthLayoutConfig setRegisterImageId(int id)
    {
        this.registerImageId = id;
        return this;
    }

    /**
     * Needs loginLayoutId to be non-zero and at least one form to be complete.
     */
    public boolean hasAnyForm()
    {
        return loginLayoutId != 0 && (hasLoginForm() || hasRegisterForm());
    }

    public boolean hasLoginForm()
    {
        // These are the five views the login form needs. The hint, error, captcha-hint and
        // forget-button ids are optional, because LoginForm checks each of them for 0.
        return accountInputId != 0
            && passwordInputId != 0
            && captchaInputId != 0
            && captchaImageId != 0
            && submitButtonId != 0;
    }

    public boolean hasRegisterForm()
    {
        // These are the five ids the register form needs. The confirm, hint, email and terms ids
        // are not checked.
        return registerAccountInputId != 0
            && registerPasswordInputId != 0
            && registerCodeInputId != 0
            && registerSubmitId != 0
            && registerImageId != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes 18 ints in a fixed order that readFromParcel must mirror, because changing one
        // side alone shifts every later value. Fields not written here come back as 0 in a rebuilt
        // config.
        dest.writeInt(layoutId);
        dest.writeInt(loginLayoutId);
        dest.writeInt(accountInputId);
        dest.writeInt(hintViewId);
        dest.writeInt(passwordInputId);
        dest.writeInt(errorViewId);
        dest.writeInt(captchaInputId);
        dest.writeInt(this.captchaHintViewId);
        dest.writeInt(captchaImageId);
        dest.writeInt(submitButtonId);

        dest.writeInt(registerAccountInputId);
        dest.writeInt(registerConfirmId);
        dest.writeInt(registerPasswordInputId);
        dest.writeInt(registerHintId);
        dest.writeInt(registerCodeInputId);
        dest.writeInt(registerTermsId);
        dest.writeInt(registerSubmitId);
        dest.writeInt(registerImageId);
    }
}
