/*
 * Runs an account request (login or email registration, chosen by the subclass through
 * getApiMethod) in stages. execute checks the network and the input on the caller's thread. It
 * then starts a thread whose TaskRunnable calls doLogin. doLogin makes two HTTP requests and posts
 * the outcome to a TaskHandler, which calls onSuccess, onError or onErrorCode. Subclasses supply
 * the method name and those callbacks and may override isValid and onPrepare. The static
 * AuthSession fields carry the qid and the Q/T cookies from the first response into the second
 * request.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo360.ilauncher.support.account.model.LoginInfo;
import com.qihoo360.ilauncher.support.account.model.UserCenterInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class AccountTask {
    /**
     * Created when the task is constructed, and the default Handler constructor binds to that
     * thread's Looper. So the task must be built on a Looper thread, and the callbacks run back on
     * that thread even though doLogin posts from a worker thread.
     */
    private Handler handler = new TaskHandler(this);
    private AccountSession apiSource;

    public AccountTask(AccountSession session) {
        apiSource = session;
    }

    /**
     * Runs before any thread is started. Returning false makes execute stop without calling
     * onFailure, so an override has to report its own rejection, as RegisterTask does.
     */
    protected boolean isValid(AccountInfo accountInfo) {
        return true;
    }

    protected void onPrepare() {
    } // as preparing for post login request

    protected abstract String getApiMethod();

    /**
     * Failures found here are reported synchronously on the caller's thread, as "-1002" for no
     * network and "-1003" for incomplete input. doLogin runs on a new thread only when both checks
     * pass and isValid returns true.
     */
    public void execute(Context context, AccountInfo accountInfo) {
        if (!NetworkUtils.isNetworkAvailable(context))
            onFailure("-1002");
        else
            if (!accountInfo.isComplete())
                onFailure("-1003");
            else if (isValid(accountInfo))
                new Thread(new TaskRunnable(this, context, accountInfo)).start();
    }

    /**
     * Runs on the worker thread. The first request sends the subclass's method with the session
     * token and an optional captcha. On errno "0" it stores the qid and the Q/T cookies, calls
     * onPrepare, then sends a validation request. Only a validation code of "0" pushes the session
     * and posts what 0. Server refusals post what 1 with an ErrorInfo, and local failures post
     * what 2 with a numeric code.
     */
    final void doLogin(Context context, AccountInfo accountInfo) {
        // Stays false on every path except full success. The finally block therefore clears the
        // saved session after any failure, including server error replies that throw nothing.
        boolean loggedIn = false;
        accountInfo.applyToSession();
        String text = null;
        try {
            text = apiSource.getToken();
            LoginUriBuilder loginUri;
            // Captcha answer and token go as the extra query parameters uc and sc, ahead of the
            // method's own parameters.
            if (accountInfo.hasCaptchaToken()) {
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("uc", accountInfo.captchaCode);
                args.put("sc", accountInfo.captchaToken);

                loginUri = new LoginUriBuilder(text, args);
            } else {
                loginUri = new LoginUriBuilder(text);
            }
            // fetching text
            CookieRequest request = new CookieRequest(getApiMethod(),
                    loginUri);
            String jsonString = request.getText();
            Map<String, String> cookies = request.getCookies();
            // -1 marks an empty response body and -2 an unparsable one. Both reach onErrorCode
            // through the LoginException catch below.
            if (TextUtils.isEmpty(jsonString)) {
                throw new LoginException(-1);
            } else {
                UserCenterInfo userInfo = JsonParser.parseJson(
                        UserCenterInfo.class, jsonString);
                if (userInfo == null) {
                    throw new LoginException(-2);
                } else {
                    if ("0".equals(userInfo.errno)) { // 若登陆成功

                        // 设置鉴权接口相关参数
                        AuthSession.qid = userInfo.user.qid;
                        // If the response set no Q or T cookie, get returns null and toString
                        // throws. The generic catch then reports that case as code -1.
                        AuthSession.qValue = cookies.get("Q").toString();
                        AuthSession.tValue = cookies.get("T").toString();

                        // 设置相关属性
                        onPrepare();

                        // The validation request uses the token stored in preferences, not the
                        // token fetched at the start of this method.
                        String token = AccountPrefs.getInstance(context).getToken();
                        CookieRequest request2 = new CookieRequest("validation",
                                new ValidationUriBuilder(token));

                        String extraString = request2.getText();
                        if (TextUtils.isEmpty(extraString)) {
                            throw new LoginException(-1);
                        } else {

                            LoginInfo extraInfo = JsonParser.parseJson(
                                    LoginInfo.class, extraString);

                            if (extraInfo == null) {
                                throw new LoginException(-2);
                            } else {
                                if ("0".equals(extraInfo.code)) {
                                    AuthSession.pushSession(apiSource);

                                    loggedIn = true;
                                    // The return still runs the finally block, but loggedIn is
                                    // already true, so the session is kept.
                                    handler.sendEmptyMessage(0);
                                    return;
                                } else {
                                    handler.obtainMessage(1,
                                            new ErrorInfo(extraInfo.code, extraInfo.msg)).sendToTarget();
                                }
                            }
                        }
                    } else {
                        handler.obtainMessage(1,
                                new ErrorInfo(userInfo.errno, userInfo.errmsg)).sendToTarget();
                    }
                }
            }

        } catch (LoginException e) {
            // The code travels in arg1 of a what 2 message, and TaskHandler hands it to
            // onErrorCode.
            handler.obtainMessage(2, e.getErrorCode(), 0).sendToTarget();
            return;

        } catch (Exception e) {
            // Any other exception, such as an I/O failure or a missing cookie, is reported with
            // the same code -1 as an empty response.
            handler.obtainMessage(2, -1, 0).sendToTarget();
            return;

        } finally {
            if (!loggedIn)
                AuthRequests.saveAndClearSession(apiSource, true);
        }
    }

    protected abstract void onFailure(String errno);

    protected abstract void onSuccess();

    protected abstract void onError(String errno, String message);

    protected abstract void onErrorCode(int errorCode);

}
