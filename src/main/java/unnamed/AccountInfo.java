/*
 * Holds the credentials and optional captcha answer for one login or register request, and turns
 * null input into empty strings. applyToSession copies the name and password into AuthSession's
 * static fields, which AuthRequests does before it starts a task.
 */
package unnamed;

import android.text.TextUtils;

public final class AccountInfo
{
    public String username;
    public String password;

    public String captchaCode;
    public String captchaToken;

    public AccountInfo(String username, String password)
    {
        // Null becomes "" and surrounding spaces are dropped, so "  bob " is stored as "bob".
        this.username = username == null ? "" : username.trim();
        this.password = password == null ? "" : password.trim();
    }

	public AccountInfo(String username, String password, String captchaCode, String captchaToken)
    {
        this(username, password);
        this.captchaCode = captchaCode == null ? "" : captchaCode.trim();
        // The token is kept untrimmed and may stay null.
        this.captchaToken = captchaToken;
    }

    public void applyToSession()
    {
        AuthSession.username = this.username;
        AuthSession.password = this.password;
    }

    public boolean isComplete()
    {
        // The captcha code and token must both be empty or both be set. With the two-argument
        // constructor both stay null, which counts as empty, so the check passes.
        return !TextUtils.isEmpty(this.username)
            && !TextUtils.isEmpty(this.password)
            && (TextUtils.isEmpty(this.captchaCode) == TextUtils.isEmpty(this.captchaToken));
    }

    public boolean hasCaptchaToken()
    {
        return !TextUtils.isEmpty(this.captchaToken);
    }
}
