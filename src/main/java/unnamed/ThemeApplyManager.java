package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;
import com.qihoo360.ilauncher.payment.entity.PayUrl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Process-wide singleton that runs a theme purchase: it requests a pay URL, then opens
 * PayConfirmActivity.
 */
public class ThemeApplyManager {

    private static ThemeApplyManager instance = new ThemeApplyManager();

    /**
     * Held only while a request is running. Both handler outcomes reset it to null.
     */
    Context           context          = null;

    ThemeProgressListener        callback         = null;

    private ProgressDialog   progressDialog   = null;

    ThemeInfo              user             = null;

    ThemeApplyRequest         theme            = null;

    private String           token            = null;

    private long             startTime        = 0;

    private Bitmap bitmap = null;

    /**
     * Handler() binds to the looper of the thread that first loads this class. Its messages
     * dismiss the dialog, so that should be the UI thread.
     */
    Handler                  handler          = new PaymentHandler(this);

    // Lets PaymentHandler open the confirm screen, as startPayActivity is private.
    static void launchPayActivity(ThemeApplyManager manager, Context context, ThemeApplyRequest theme,
            ThemeInfo user, String url) {
        manager.startPayActivity(context, theme, user, url);
    }

    private ThemeApplyManager() {
    }

    public static ThemeApplyManager getInstance() {
        return instance;
    }

    public void notifyCallback(int errorCode, String msg) {
        if (callback != null) {
            callback.onFontChanged(errorCode, msg);
        }
    }

    public void setCallback(ThemeProgressListener callback) {
        this.callback = callback;
    }

    public void startPayWithIcon(Context context, ThemeInfo user, ThemeApplyRequest theme, Bitmap bitmap) {
        this.bitmap = bitmap;
        startPay(context, user, theme);
    }

    /**
     * Null arguments fail at once through the handler with code 4, without showing the dialog.
     */
    public void startPay(Context context, ThemeInfo user, ThemeApplyRequest theme) {
        if (context == null || user == null || theme == null) {
            handler.obtainMessage(-65532, 4, 0, null).sendToTarget();
            return;
        }
        this.user = user;
        this.theme = theme;
        // The token is read once and then reused for every later purchase in this process.
        if (token == null) {
            token = AccountPrefs.getInstance(context).getToken();
        }

        // Status 0 opens the confirm screen directly with no URL. Any other status first fetches a
        // pay URL in the background.
        if (theme.getStatus() == 0) {
            startPayActivity(context, theme, user, null);
        } else {
            this.context = context;
            showLoading(context);
            runRequestInThread();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void startPayActivity(Context context, ThemeApplyRequest theme, ThemeInfo user, String URL) {
        Intent intent = new Intent(context, PayConfirmActivity.class);
        intent.putExtra("ThemeItem", theme);
        intent.putExtra("User", user);
        intent.putExtra("URL", URL);
        context.startActivity(intent);
    }

    private String getBankCode() {
        return "WAP_ZFB";
    }

    /**
     * Blocks on network I/O, so it must run off the UI thread. Every outcome is posted to the
     * handler, and the URL is also returned on success.
     */
    protected String requestPayUrl(Context context, Handler handler, boolean notify) {
        if (user == null || theme == null) {
            return null;
        }

        String url = "";
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("https://api.store.example");
        // The order endpoint depends on the theme status.
        if (theme.getStatus() == 0) {
            urlBuffer.append("/orders/create");
        } else {
            urlBuffer.append("/order/createByPkg");
        }
        url = urlBuffer.toString();

        StringBuffer cookieBuffer = new StringBuffer();
        cookieBuffer.append("Q=").append(user.getQToken()).append(';');
        cookieBuffer.append("T=").append(user.getTToken());

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("qid", user.getQid()));
        // Sent as "id|THEME|version", built by ThemeApplyRequest.toString().
        parameters.add(new BasicNameValuePair("items", theme.toString()));
        parameters.add(new BasicNameValuePair("bankCode", getBankCode()));
        parameters.add(new BasicNameValuePair("pkg", "com.example.launcher"));
        parameters.add(new BasicNameValuePair("token", token));
        parameters.add(new BasicNameValuePair("cookies", cookieBuffer.toString()));

        HttpHelper httpHelper = new HttpHelper(context);

        PayUrl payUrl = null;
        String payUrlString = null;
        String json = httpHelper.post(url, parameters, true);

        long delay = 0L;
        // Holds the result until the dialog has been up for DIALOG_DELAY, so it does not just
        // flash.
        if (notify) {
            delay = getRemainingDelay();
        }
        // Error codes: 2 when there is no response, 5 when the response cannot be decoded,
        // otherwise the server's own code.
        if (json == null) {
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(-65532, 2,
                        0, "No data"), delay);
            }
        } else {
            payUrl = (PayUrl) new JsonDecoder().decode(json, new PayUrlType(this).getType());
            if (payUrl == null) {
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(-65532,
                            5, 0, null), delay);
                }
            } else {
                // A code of 0 means success, and msg then holds the pay URL.
                if (payUrl.code == 0) {
                    payUrlString = payUrl.msg;
                    if (handler != null) {
                        handler.sendMessageDelayed(
                                handler.obtainMessage(-65534, payUrl.msg), delay);
                    }
                } else {
                    if (handler != null) {
                        handler.sendMessageDelayed(handler.obtainMessage(-65532, payUrl.code, 0,
                                payUrl.msg), delay);
                    }
                }
            }
        }

        return payUrlString;

    }

    private void runRequestInThread() {
        new Thread(new PaymentRunnable(this)).start();
    }

    private void showLoading(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(ThemeStringRes.pay_verify_loading_message));
        progressDialog.setIndeterminate(false);
        // Not cancelable, so back does not close it. PaymentKeyListener also consumes the search
        // key.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new PaymentKeyListener(this));

        if (!DialogUtils.isFinishing(context)) {
            progressDialog.show();
        }

        // getRemainingDelay measures from here.
        startTime = System.currentTimeMillis();
    }

    final void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the time left until the dialog has been shown for DIALOG_DELAY. Example: a 250 ms
     * request gives 450 ms. It never goes below 0.
     */
    private long getRemainingDelay() {
        long delay = 0L;
        long now = System.currentTimeMillis();
        long time = now - startTime;
        if (time < DIALOG_DELAY) {
            delay = DIALOG_DELAY - time;
        }
        return delay;
    }

    private static final long DIALOG_DELAY = 700L;

}
