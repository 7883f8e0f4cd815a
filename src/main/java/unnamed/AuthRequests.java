/*
 * Static entry points that start the login, register and captcha tasks. The two login methods
 * first copy the name and password into AuthSession, then run a task with the session object and
 * callback. The captcha fetch asks for the "sc" response header, which CaptchaTask reads as the
 * token.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class AuthRequests
{
	// 登陆
    public static void loginWithResultListener(Context context, AccountSession session, AccountInfo info, LoginCallback callback)
    {
        info.applyToSession();
        new LoginTask(session, false, callback).execute(context, info);
    }
    // 注册
    public static void loginWithRequestListener(Context context, AccountSession session, AccountInfo info, RegisterCallback callback)
    {
        info.applyToSession();
        new RegisterTask(session, callback).execute(context, info);
    }
    // 验证码
    public static void fetchCaptcha(String scene, CaptchaCallback callback)
    {
        // A null callback starts no request.
        if (callback != null)
        {
            ArrayList<String> respHeaders = new ArrayList<String>();
            respHeaders.add("sc");
            new CaptchaTask("UserIntf.getCaptcha", new LoginUrlFactory(scene), respHeaders, callback).execute(new Void[0]);
        }
    }

    /**
     * Returns false only if clearing throws. The session's stored keys are cleared only when
     * saveLogin is true, and AuthSession is cleared in either case.
     */
    public static boolean saveAndClearSession(AccountSession session, boolean saveLogin)
	{
		boolean success = false;
		try
		{
			if (session != null && saveLogin) 
			{	
				session.clear("Q", "T", "qid", "username");
			}
            AuthSession.clearSession();
			success = true;
		}
		catch (Exception e)
		{
		}
        return success;
    }
}
