/*
 * Shows a full-screen welcome text read from an HTML asset with its links restyled, and a join
 * button that stores the statistics choice, releases the web view, opens GuideActivity when
 * contacts are installed, and finishes. A NonLeakingWebView sits hidden in the same scroll
 * container as the text; showWebPage swaps it in and the back key swaps the text back.
 * fetchUrlContent shows a loading dialog and starts PageLoadThread with the activity. The static
 * accessors expose the web view, dialog, title view, handler and destroyed flag to code outside
 * the class, and fetchUrl and openWebPage run the private loading and page-swap steps.
 */
package com.qihoo360.ilauncher.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.ui.components.NonLeakingWebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.ContactsDefaultHelper;
import unnamed.AnalyticsLogger;
import unnamed.DialogUtils;
import unnamed.LinkSpan;
import unnamed.PageLoadThread;
import unnamed.StreamUtils;
import unnamed.WelcomeHandler;
import unnamed.WelcomeWebViewClient;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onDestroy and exposed through wasDestroyed, so asynchronous work can tell the
     * activity is gone.
     */
    private boolean destroyed = false;

    private ProgressDialog loadingDialog;

    private Button joinButton;

    private CheckBox joinCheckBox;

    private WebView webView;

    /**
     * An empty value means the asset has not been read yet; renderWelcomeText fills it once and
     * reuses it.
     */
    private String htmlContent = "";

    private TextView scrollText;
    private TextView titleText;

    private final Thread loaderThread = null;

    /**
     * Built with the activity at construction and exposed through getHandler.
     */
    private final Handler handler = new WelcomeHandler(this);

    public static WebView getWebView(WelcomeActivity activity) {
        return activity.webView;
    }

    public static void fetchUrl(WelcomeActivity activity, String url) {
        activity.fetchUrlContent(url);
    }

    public static ProgressDialog getLoadingDialog(WelcomeActivity activity) {
        return activity.loadingDialog;
    }

    public static TextView getTitleText(WelcomeActivity activity) {
        return activity.titleText;
    }

    public static void openWebPage(WelcomeActivity activity) {
        activity.showWebPage();
    }

    public static boolean wasDestroyed(WelcomeActivity activity) {
        return activity.destroyed;
    }

    public static Handler getHandler(WelcomeActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.welcome_layout);
        // The web view is created in code, added to the scroll container and kept hidden until
        // showWebPage.
        webView = new NonLeakingWebView(this);
        webView.setWebViewClient(new WelcomeWebViewClient(this, null));
        webView.setBackgroundColor(getResources().getColor(
                R.color.welcome_webview_bg_color));
        ViewGroup scrollContainer = (ViewGroup) findViewById(R.id.scroll);
        scrollContainer.addView(webView);
        webView.setVisibility(View.GONE);

        scrollText = (TextView) findViewById(R.id.scroll_text);

        joinButton = (Button) findViewById(R.id.join);

        joinCheckBox = (CheckBox) findViewById(R.id.join_checkbox);

        joinButton.setOnClickListener(this);

        renderWelcomeText();
    }

    private void renderWelcomeText() {
        // The web view is null after releaseWebView, hence the check.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        scrollText.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(htmlContent)) {
            htmlContent = readWelcomeHtml();
        }
        scrollText.setText(Html.fromHtml(htmlContent));
        scrollText.setMovementMethod(LinkMovementMethod.getInstance());
        scrollText.setClickable(false);
        // Scrolling to the top means returning from the web page shows the text from its start.
        scrollText.scrollTo(0, 0);

        CharSequence text = scrollText.getText();
        // Html.fromHtml output is held as a Spannable once a movement method is set; otherwise
        // links are left unstyled.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) scrollText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // clearSpans drops every span from the copy, so only the link spans added below
            // survive and other HTML styling is removed.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                // Each URLSpan is replaced by a LinkSpan over the same range plus an opaque green
                // colour span.
                LinkSpan myUrlSpan = new LinkSpan(this, url.getURL());
                // EXCLUSIVE_INCLUSIVE makes text inserted at the end of a link join the link.
                style.setSpan(myUrlSpan, sp.getSpanStart(url), sp
                        .getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.argb(255, 22, 116,
                        0)), sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scrollText.setText(style);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == joinButton) {
            // The checkbox choice is stored before the activity finishes.
            AnalyticsLogger.setStatEnabled(this, joinCheckBox.isChecked());
            releaseWebView();

            if (ContactsDefaultHelper.isContactsInstalled(this)) { // 显示联系人开关
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
            }

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result finishes this activity with RESULT_OK and its own launch intent as
        // data.
        releaseWebView();

        Intent intent = getIntent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Defaults to consumed, so search does nothing and back restores the welcome text instead
        // of leaving.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            break;
        case KeyEvent.KEYCODE_BACK:
            if (scrollText != null) {
                renderWelcomeText();
            }
            break;
        default:
            result = super.onKeyUp(keyCode, event);
            break;
        }

        return result;
    }

    private void releaseWebView() {
        if (webView != null) {
            // Destroyed first, then the client is detached, the view removed from its parent and
            // the field cleared so later calls skip it.
            webView.destroy();
            try {
                // Setting a client on a destroyed web view may throw, so any failure is ignored.
                webView.setWebViewClient(null);
            } catch (Throwable tr) {
                // nothing to do
            }
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        // Dismisses a loading dialog that fetchUrlContent may have left showing.
        DialogUtils.dismissDialog(loadingDialog, this);
        destroyed = true;
        if (loaderThread != null) {
            loaderThread.interrupt();
        }
    }

    private void showWebPage() {
        scrollText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void fetchUrlContent(String url) {
        // The dialog appears before the loader thread starts.
        loadingDialog = DialogUtils
                .showProgressDialog(this, getResources().getString(R.string.loading_title),
                        getResources().getString(R.string.loading_text), true,
                        false);

        PageLoadThread loadThread = new PageLoadThread(this, url);
        loadThread.start();
    }

    /**
     * Reads a whole asset, appending a newline after each line; returns null if opening or reading
     * fails.
     */
    public String readAssetText(String fileName) {
        BufferedReader bufferedReader = null;
        String text = null;

        try {
            InputStream inputStream = getResources().getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(
                    inputStream));

            StringBuilder sb = new StringBuilder();
            String rowText = null;
            while ((rowText = bufferedReader.readLine()) != null) {
                sb.append(rowText);
                sb.append("\n");
            }
            text = sb.toString();
        } catch (Exception e) {
            // ignore
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
        }

        return text;
    }

    /**
     * Keeps only the lines strictly between a line exactly "<body>" and one exactly "</body>",
     * turning "<p>Hello</p>" into "\t\tHello<br><br>"; indented tags do not match, and with no
     * "<body>" line the result is just "<br>".
     */
    public String readWelcomeHtml() {
        String url = "file:///android_asset/html/welcome.html";
        // Stripping the file URL prefix leaves the asset-relative path "html/welcome.html" that
        // AssetManager.open expects.
        String fileName = url.substring("file:///android_asset/".length());

        BufferedReader bufferedReader = null;
        String text = null;

        try {
            InputStream inputStream = getResources().getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(
                    inputStream));

            StringBuilder sb = new StringBuilder();
            String rowText = null;
            boolean start = false;
            sb.append("<br>");
            while ((rowText = bufferedReader.readLine()) != null) {
                if (rowText.equals("<body>")) {
                    start = true;
                    continue;
                }

                if (rowText.equals("</body>")) {
                    // Lines after the closing body tag are never read.
                    break;
                }

                if (start) {
                    rowText = rowText.replaceAll("<p>", "\t\t").replaceAll(
                            "</p>",
                            "<br><br>");
                    sb.append(rowText);
                    sb.append("\n");
                }
            }

            text = sb.toString();
        } catch (Exception e) {
            // ignore
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
        }

        return text;
    }
}
