/*
 * Shows the download control on a theme detail screen. Depending on the theme's state it shows a
 * download, price, re-download, apply, update, unzip or waiting button, or a progress bar with
 * coloured percentage text. bind looks up the child views, stores the theme and listener, and
 * works out the state from an unzip marker path, the installed theme's version, the download
 * manager's queues and a set of themes that failed earlier. applyState then sets visibility, text
 * and background. The download callbacks match on the theme code, overwrite the state field and
 * call applyState again, and onClick reads that same field to choose between the listener's
 * onThemeLoaded and onThemeUpdated.
 */
package com.qihoo360.ilauncher.theme.components;

import com.qihoo360.ilauncher.R;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import unnamed.ThemeDetail;
import unnamed.PayType;
import unnamed.PurchaseCheckCallback;
import unnamed.ThemeManager;
import unnamed.ThemeListener;
import unnamed.ThemePaths;
import unnamed.DownloadListener;
import unnamed.ThemeDownloadManager;
import unnamed.ThemeUtils;
import unnamed.ThemeUtils2;
import unnamed.AppUtils;
import unnamed.ViewIds;

public class ThemeDetailDownloadButton extends RelativeLayout implements DownloadListener, View.OnClickListener {

    private boolean initialized;

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView priceView;
    private Button downloadButton;
    private ThemeDetail theme;

    /**
     * Receives clicks through onThemeLoaded or onThemeUpdated, and receives every applied state,
     * with the theme code, through its onError method.
     */
    private ThemeListener listener;
    // 0 initial, 1 downloading, 2 queued, 3 cancelled, 4 failed,
    // 5 installed, 6 unzip pending, 7 update available
    private int state;

    /**
     * Codes of themes whose download reported an error. refreshState shows state 4 (re-download)
     * for them when no higher-priority state applies. Entries are only added, never removed, so a
     * code stays marked for the life of this view.
     */
    private Set<String> failedThemes = new HashSet<>();

    // Accessors used by the purchase check callback
    public static ThemeDetail getTheme(ThemeDetailDownloadButton button) {
        return button.theme;
    }

    public static TextView getPriceView(ThemeDetailDownloadButton button) {
        return button.priceView;
    }

    public static Button getDownloadButton(ThemeDetailDownloadButton button) {
        return button.downloadButton;
    }

    public ThemeDetailDownloadButton(Context context) {
        super(context);
    }

    public ThemeDetailDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeDetailDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Theme and listener must be stored before refreshState, because it reads theme.code and
     * applyState calls the listener.
     */
    public void bind(ThemeDetail theme, ThemeListener listener) {
        if (!initialized) {
            bindViews();
        }

        this.theme = theme;
        this.listener = listener;
        refreshState();
    }

    private void applyState(int state) {
        // Each state change is first reported to the listener as the theme code and the numeric
        // state, through its onError method.
        listener.onError(theme.code, state);
        // Failed: the button offers a re-download and the progress text is reset to 0%.
        if (state == 4) {
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            priceView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadButton.setText(R.string.theme_detail_btn_re_download);
            downloadButton.setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            downloadButton.setTextColor(Color.BLACK);
            updateProgress(0);
        } else if (state == 0) {
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            updateProgress(0);
            if (theme.isLimitFree()) {
                priceView.setVisibility(VISIBLE);
                downloadButton.setVisibility(VISIBLE);
                downloadButton.setBackgroundResource(R.drawable.theme_detail_limitfree_download_btn);
                downloadButton.setTextColor(Color.WHITE);
                // The original price is formatted into a resource string that takes theme.price as
                // its argument.
                priceView.setText(getResources().getString(R.string.theme_detail_btn_original_price,
                        theme.price));
                downloadButton.setText(R.string.theme_detail_btn_0_download);
            } else if (theme.payType == PayType.FREE) {
                priceView.setVisibility(GONE);
                downloadButton.setVisibility(VISIBLE);
                downloadButton.setText(R.string.theme_detail_btn_download);
                downloadButton.setBackgroundResource(R.drawable.theme_detail_free_download_btn);
                downloadButton.setTextColor(Color.WHITE);
            } else {
                priceView.setVisibility(GONE);
                downloadButton.setVisibility(VISIBLE);
                downloadButton.setText(getResources().getString(R.string.theme_price, theme.price));
                downloadButton.setBackgroundResource(R.drawable.theme_detail_charge_download_btn);
                downloadButton.setTextColor(Color.WHITE);
            }

            // For charged themes, a PurchaseCheckCallback is given this view and the theme code,
            // and is handed to the theme manager. The static getters above let that callback reach
            // the theme, the price view and the button.
            if (theme.payType == PayType.CHARGE) {
                final String themeName = theme.code;
                ThemeManager.getInstance(getContext()
                        .getApplicationContext()).getCurrentTheme(new PurchaseCheckCallback(this, themeName));
            }
        } else if (state == 1) {
            // Downloading: only the bar and text are shown, seeded with the manager's current
            // progress for this theme, so a freshly bound view does not start from zero.
            progressBar.setVisibility(VISIBLE);
            progressText.setVisibility(VISIBLE);
            priceView.setVisibility(GONE);
            downloadButton.setVisibility(GONE);
            updateProgress(ThemeDownloadManager.getInstance()
                    .getProgress(theme.code));
        } else if (state == 5) {
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            priceView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadButton.setText(R.string.theme_detail_btn_apply);
            downloadButton.setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            downloadButton.setTextColor(Color.BLACK);
            updateProgress(0);
        } else if (state == 7) {
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            priceView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadButton.setText(R.string.theme_detail_btn_update);
            downloadButton.setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            downloadButton.setTextColor(Color.BLACK);
            updateProgress(0);
        } else if (state == 6) {
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            priceView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadButton.setText(R.string.theme_detail_btn_unzip);
            downloadButton.setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            downloadButton.setTextColor(Color.BLACK);
            updateProgress(0);
        } else if (state == 2) {
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            priceView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadButton.setText(R.string.theme_detail_btn_waitting);
            downloadButton.setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            downloadButton.setTextColor(Color.BLACK);
            updateProgress(0);
        }
    }

    private void updateProgress(int p) {
        // The label is built from p plus a suffix resource; for example p = 42 gives "42" followed
        // by the suffix. That label is inserted into the progress template and coloured apart from
        // the rest of the text. The bar receives p directly.
        String percentage = p + getResources().getString(R.string.theme_detail_btn_download_progress_format);
        String t = getResources().getString(R.string.theme_detail_btn_download_progress, percentage);
        int normalTextColor = getResources().getColor(R.color.theme_detail_progress_normal_text_color);
        int percentageTextColor = getResources().getColor(R.color.theme_detail_progress_text_color);
        progressText.setText(buildProgressText(t, normalTextColor, percentage, percentageTextColor));
        progressBar.setProgress(p);
    }

    /**
     * Works out the current state of the theme and updates the views.
     */
    private void refreshState() {
        ThemeDownloadManager manager = ThemeDownloadManager.getInstance();
        String packageName = theme.code;

        // The order of checks sets the priority: unzip marker first, then installed (split into
        // update or apply by version), then downloading, queued, failed, and initial as the
        // fallback. For example, a theme that failed before but is now queued shows state 2. The
        // marker path appends the theme code and "-unzip" to ThemePaths.customDir.
        File er = new File(ThemePaths.customDir + packageName + "-unzip");
        boolean unzipError = er.exists();

        if (unzipError) {
            state = 6;
        } else if (ThemeUtils2.isThemeInstalled(getContext(), packageName)) {
            // versionCode is stored as a string and parsed here; a non-numeric value throws
            // NumberFormatException.
            if (ThemeUtils2.isThemeOutdated(getContext(), packageName, Integer.parseInt(theme.versionCode))) {
                state = 7;
            } else {
                state = 5;
            }
        } else if (manager.isDownloading(packageName)) {
            state = 1;
        } else if (manager.isQueued(packageName)) {
            state = 2;
        } else if (failedThemes.contains(packageName)) {
            state = 4;
        } else {
            state = 0;
        }
        applyState(state);
    }

    /**
     * Children come from the inflated layout, so bind must run after inflation. Only the inner
     * button gets the click listener, not this container.
     */
    private void bindViews() {
        downloadButton = (Button) findViewById(ViewIds.theme_download_button);
        progressBar = (ProgressBar) findViewById(ViewIds.theme_progressBar);
        progressText = (TextView) findViewById(ViewIds.theme_progressText);
        priceView = (TextView) findViewById(ViewIds.theme_price);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onStart(String packageName) {
        // applyState first seeds the bar from the manager; the following updateProgress(0) then
        // resets it for the new download.
        if (packageName.equals(theme.code)) {
            state = 1;
            applyState(state);
            updateProgress(0);
        }
    }

    @Override
    public void onFinish(String packageName) {
        // onFinish alone guards against a callback arriving before bind; the other callbacks read
        // theme.code directly.
        if (theme == null) {
            return;
        }
        if (packageName.equals(theme.code)) {
            // The state is recomputed rather than fixed, so a finished download can land on
            // installed, update or unzip depending on what is on disk.
            refreshState();
        }
    }

    @Override
    public void onError(String packageName, int statusCode) {
        // Status codes map to messages: 1 and 5 to a save-file error, 2 and 3 to a connection
        // error, 7 to a validation error, and any other code to the generic error.
        int errorCode = -1;
        // map the download error code to a message
        switch (statusCode) {
            case 1:
            case 5:
                errorCode = R.string.download_error_savefile;
                break;
            case 2:
            case 3:
                errorCode = R.string.download_error_connection;
                break;

            case 7:
                errorCode = R.string.download_error_validatefile;
                break;
            default:
                errorCode = R.string.download_error;
                break;
        }
        if (errorCode != -1) {
            AppUtils.showToast(getContext(), errorCode);
        } else {
            AppUtils.showToast(getContext(), R.string.download_error);
        }

        // Every failing code is recorded and a toast is shown, even for other themes. A later bind
        // of this view to such a theme therefore shows it as failed.
        failedThemes.add(packageName);
        if (packageName.equals(theme.code)) {
            state = 4;
            applyState(state);
        }
    }

    @Override
    public void onWaiting(String packageName) {
        if (packageName.equals(theme.code)) {
            state = 2;
            applyState(state);
        }
    }

    @Override
    public void onProgress(String packageName, int progress) {
        // Each progress event re-runs applyState, which loads the manager's progress into the bar,
        // and then updateProgress overwrites it with the reported value.
        if (packageName.equals(theme.code)) {
            state = 1;
            applyState(state);
            updateProgress(progress);
        }
    }

    @Override
    public void onCancel(String packageName) {
    }

    @Override
    public void onClick(View v) {
        // States 0, 7, 3 and 4 request a download through onThemeLoaded, and state 5 applies the
        // theme through onThemeUpdated. States 1, 2 and 6 ignore clicks.
        if (state == 0 || state == 7
                || state == 3 || state == 4) {
            this.listener.onThemeLoaded(theme);
        } else if (state == 5) {
            this.listener.onThemeUpdated(theme);
        }
    }

    /**
     * The whole text gets the first colour, then the last occurrence of progress gets the second.
     * Precondition: progress must occur in text; otherwise lastIndexOf returns -1 and the span
     * would start out of range.
     */
    private SpannableString buildProgressText(String text, int stringColor1, String progress,
                                              int stringColor2) {
        SpannableString S = new SpannableString(text);
        int start = text.lastIndexOf(progress);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(stringColor1);
        S.setSpan(colorSpan1, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(stringColor2);
        S.setSpan(colorSpan2, start, start + progress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return S;
    }
}
