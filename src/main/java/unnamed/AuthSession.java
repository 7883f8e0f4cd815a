/*
 * Process-wide static store for the signed-in user's name, password, qid and Q and T values, which
 * AuthRequests, LoginForm and TokenInvalidListener share. sessionBundle copies four of them under
 * the keys username, qid, Q and T.
 */
package unnamed;

import android.os.Bundle;

public class AuthSession
{
    public static String username = "";
    public static String password = "";

    public static String qid = "";
    public static String qValue;
    public static String tValue;

    public static void pushSession(AccountSession source)
    {
        source.restore(sessionBundle());
    }

    public static Bundle sessionBundle()
    {
        Bundle bd = new Bundle();
        bd.putString("username", username);
        bd.putString("qid", qid);
        bd.putString("Q", qValue);
        bd.putString("T", tValue);
        return bd;
    }

    public static String buildSignature()
    {
        return UrlUtils.buildAuthToken(qValue, tValue);
    }

    public static void clearSession()
    {
        // The Q and T values are left as they were.
        username = null;
        password = null;
        qid = null;
    }
}
