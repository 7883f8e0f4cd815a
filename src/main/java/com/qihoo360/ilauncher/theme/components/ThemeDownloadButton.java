/*
 * Builds, in code, a vertical theme control made of an action button, a progress text line and a
 * horizontal bar. setTheme stores a starting state, the theme and the listener, calls updateView,
 * and registers this view with the download manager under the theme code. updateView may replace
 * the state using the manager's queues, the installed themes, an unzip marker and a version check,
 * then picks labels, colours and visibility. Download callbacks match on the theme code, set the
 * state and progress fields and call updateView again. onClick either starts a download or applies
 * the theme depending on the state, and each refresh reports the state to the listener through
 * onError.
 */
package com.qihoo360.ilauncher.theme.components;

import com.qihoo360.ilauncher.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import unnamed.Dimens;
import unnamed.ThemeDetail;
import unnamed.ThemeListener;
import unnamed.ThemePaths;
import unnamed.DownloadListener;
import unnamed.ThemeDownloadManager;
import unnamed.ThemeUtils;
import unnamed.ThemeUtils2;
import unnamed.AppUtils;

public class ThemeDownloadButton extends LinearLayout implements DownloadListener, View.OnClickListener {

    // 0 initial, 1 downloading, 2 queued, 3 cancelled, 4 failed,
    // 5 installed, 6 unzip pending, 7 update available
    private int state;
    private Button actionButton;
    private TextView progressText;
    private ProgressBar progressBar;
    private ThemeListener listener;
    private ThemeDetail theme;
    /**
     * Last reported download percentage, on the bar's 0 to 100 scale. The state-1 branch of
     * updateView builds its text from this value.
     */
    private int progress = 0;

    public ThemeDownloadButton(Context context) {
        super(context);
        initViews();
    }

    public ThemeDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Children are created here instead of inflated, so the view works without a layout file. The
     * click listener is set on this container and on the action button.
     */
    private void initViews() {
        // Children stack vertically and centred: the button on top, then the progress text, then
        // the bar.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        Resources res = getContext().getResources();

        // Button height and text size come from dimension resources. The text size is passed as
        // pixels because getDimensionPixelSize has already converted it.
        int button_height = res
                .getDimensionPixelSize(Dimens.theme_purchased_history_button_height);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, button_height);
        actionButton = new Button(getContext());
        // FIXME hard coded
        actionButton.setTextColor(Color.WHITE);
        int textSize = res
                .getDimensionPixelSize(Dimens.theme_purchased_history_button_size);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        actionButton.setBackgroundResource(R.drawable.theme_detail_free_download_btn);
        actionButton.setOnClickListener(this);
        addView(actionButton, lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressText = new TextView(getContext());
        progressText.setGravity(Gravity.CENTER);
        addView(progressText, lp2);

        int progress_height = res
                .getDimensionPixelSize(Dimens.theme_purchased_history_download_processbar_height);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, progress_height);
        // The horizontal style attribute makes this a determinate bar rather than a spinner, so
        // setMax and setProgress take effect.
        progressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        int progressPadding = res
                .getDimensionPixelSize(Dimens.theme_purchased_history_download_processbar_paddingTop);
        lp3.topMargin = progressPadding;
        progressBar.setMax(100);
        progressBar.setProgress(0);
        addView(progressBar, lp3);

        setOnClickListener(this);
    }

    /**
     * The state argument is only a starting value, since updateView may replace it. The listener
     * is registered after the first refresh, and later callbacks for this code update this view.
     */
    public void setTheme(int state, ThemeDetail theme, ThemeListener listener) {
        this.state = state;
        this.theme = theme;
        this.listener = listener;
        updateView(theme.code);
        ThemeDownloadManager.getInstance().setListener(theme.code, this);
    }

    private void updateView(String packageName) {
        ThemeDownloadManager manager = ThemeDownloadManager.getInstance();
        // An incoming state 5 is kept. Any other state can be raised to downloading, queued or
        // installed, in that priority, and is otherwise left as passed; for example, a passed 4
        // stays 4 unless one of those checks matches.
        if (state != 5) {
            if (manager.isDownloading(packageName)) {
                state = 1;
            } else if (manager.isQueued(packageName)) {
                state = 2;
            } else if (ThemeUtils2.isThemeInstalled(getContext(),
                    packageName)) {
                state = 5;
            }
        }

        // The unzip marker, at ThemePaths.customDir plus the code and "-unzip", overrides every
        // earlier result.
        File er = new File(ThemePaths.customDir + packageName + "-unzip");
        boolean unzipError = er.exists();
        if (unzipError) {
            state = 6;
        }

        // Only a state that is still 5 can become 7. versionCode must parse as an int, or
        // NumberFormatException is thrown.
        if (state == 5 && ThemeUtils2.isThemeOutdated(getContext(), packageName, Integer.parseInt(theme.versionCode))) {
            state = 7;
        }

        // The final state is reported to the listener before any view changes.
        listener.onError(theme.code, state);

        // State 3 has no branch below, so after a cancel the views keep whatever they last showed.
        if (state == 0) {
            actionButton
                    .setText(R.string.theme_purchased_history_item_btn_download);
            actionButton.setVisibility(View.VISIBLE);
            // FIXME hard coded
            actionButton.setTextColor(Color.WHITE);
            actionButton
                    .setBackgroundResource(R.drawable.theme_detail_free_download_btn);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (state == 1) {
            // Built from the stored progress field; for example 30 becomes "30" plus the format
            // suffix, inserted into the process template. The bar value itself is not changed
            // here.
            String percentage = progress
                    + getResources()
                    .getString(
                            R.string
                                    .theme_purchased_history_item_btn_download_process_format);
            String t = getResources()
                    .getString(
                            R.string.theme_purchased_history_item_btn_download_process,
                            percentage);
            int stringColor1 = getResources().getColor(
                    R.color.theme_purchased_item_loading_progress_normal_text_color);
            int stringColor2 = getResources()
                    .getColor(
                            R.color.theme_purchased_item_loading_progress_text_color);
            progressText.setText(buildProgressText(t, stringColor1,
                    percentage, stringColor2));
            actionButton.setVisibility(View.GONE);
            progressText.setTextColor(Color.BLACK);
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            actionButton.setText(R.string.theme_detail_btn_apply);
            actionButton.setVisibility(View.VISIBLE);
            // FIXME hard coded
            actionButton.setTextColor(Color.WHITE);
            actionButton
                    .setBackgroundResource(R.drawable.theme_detail_free_download_btn);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (state == 2) {

            actionButton
                    .setText(R.string.theme_purchased_history_item_btn_waiting_for_download);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(Color.WHITE);
            actionButton
                    .setBackgroundResource(R.drawable.theme_detail_free_download_btn);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (state == 4) {
            actionButton
                    .setText(R.string.theme_purchased_history_item_btn_download_failed);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(Color.WHITE);
            actionButton
                    .setBackgroundResource(R.drawable.theme_detail_free_download_btn);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (state == 7) {
            actionButton
                    .setText(R.string.theme_purchased_history_item_btn_update);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(Color.BLACK);
            actionButton
                    .setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (state == 6) {
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.theme_detail_btn_unzip);
            actionButton
                    .setBackgroundResource(R.drawable.theme_detail_apply_download_btn);
            actionButton.setTextColor(Color.BLACK);
        }
    }

    /**
     * Nothing happens without a listener. After a download request, the view re-registers with the
     * manager and refreshes at once, so a download that is now running or queued shows without
     * waiting for a callback.
     */
    @Override
    public void onClick(View v) {
        if (state == 0 || state == 7
                || state == 3 || state == 4) {
            if (this.listener != null) {
                listener.onThemeLoaded(theme);
                ThemeDownloadManager.getInstance().setListener(theme.code, this);
                updateView(theme.code);
            }
        } else if (state == 5) {
            if (this.listener != null) {
                listener.onThemeUpdated(theme);
            }
        }
    }

    @Override
    public void onStart(String packageName) {
        // updateView runs before progress is reset, so the text it builds from the old value is
        // then replaced by the 0% text below.
        if (packageName.equals(theme.code)) {
            state = 1;
            listener.onError(theme.code, state);
            updateView(packageName);
            progress = 0;
            String percentage = progress
                    + getResources()
                    .getString(
                            R.string.theme_purchased_history_item_btn_download_process_format);
            String t = getResources()
                    .getString(
                            R.string.theme_purchased_history_item_btn_download_process,
                            percentage);
            int stringColor1 = getResources().getColor(
                    R.color.theme_purchased_item_loading_progress_normal_text_color);
            int stringColor2 = getResources()
                    .getColor(
                            R.color.theme_purchased_item_loading_progress_text_color);
            progressText.setText(buildProgressText(t, stringColor1,
                    percentage, stringColor2));
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onFinish(String packageName) {
        if (packageName.equals(theme.code)) {
            onDownloadComplete(packageName);
        }
    }

    /**
     * Forces state 5 and a full bar, then calls updateView. updateView keeps state 5 but may still
     * turn it into 6 or 7 from the marker or the version check; those branches hide the progress
     * views again.
     */
    private void onDownloadComplete(String packageName) {
        state = 5;
        listener.onError(theme.code, state);
        String percentage = "100"
                + getResources()
                .getString(
                        R.string.theme_purchased_history_item_btn_download_process_format);
        String t = getResources()
                .getString(
                        R.string.theme_purchased_history_item_btn_download_process,
                        percentage);
        int stringColor1 = getResources().getColor(
                R.color.theme_purchased_item_loading_progress_normal_text_color);
        int stringColor2 = getResources()
                .getColor(
                        R.color.theme_purchased_item_loading_progress_text_color);
        progressText.setText(buildProgressText(t, stringColor1, percentage,
                stringColor2));
        progressBar.setProgress(100);
        updateView(packageName);
    }

    @Override
    public void onError(String packageName, int statusCode) {
        // Errors for other theme codes are ignored entirely, with no toast.
        if (packageName.equals(theme.code)) {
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

            // updateView turns state 4 into downloading, queued or installed if the manager or the
            // device says so; otherwise it shows the failed label.
            state = 4;
            listener.onError(theme.code, state);
            updateView(packageName);
        }
    }

    @Override
    public void onProgress(String packageName, int progress) {
        if (packageName.equals(theme.code)) {
            // Stored before updateView, so the state-1 branch builds its text from the new value.
            this.progress = progress;
            state = 1;
            listener.onError(theme.code, state);
            updateView(packageName);
            String percentage = this.progress
                    + getResources()
                    .getString(
                            R.string.theme_purchased_history_item_btn_download_process_format);
            String t = getResources()
                    .getString(
                            R.string.theme_purchased_history_item_btn_download_process,
                            percentage);
            int stringColor1 = getResources().getColor(
                    R.color.theme_purchased_item_loading_progress_normal_text_color);
            int stringColor2 = getResources()
                    .getColor(
                            R.color.theme_purchased_item_loading_progress_text_color);
            progressText.setText(buildProgressText(t, stringColor1,
                    percentage, stringColor2));
            progressBar.setProgress(progress);
            // The bar is made visible even when updateView settled on another state whose branch
            // hides it, for example 6 when an unzip marker exists.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The whole text gets the first colour, then the last occurrence of progress gets the second.
     * progress must occur in text, or the span start is -1.
     */
    private SpannableString buildProgressText(String text, int stringColor1,
                                              String progress, int stringColor2) {
        SpannableString S = new SpannableString(text);
        int start = text.lastIndexOf(progress);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(
                stringColor1);
        S.setSpan(colorSpan1, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
                stringColor2);
        S.setSpan(colorSpan2, start, start + progress.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return S;
    }

    @Override
    public void onCancel(String packageName) {
        if (packageName.equals(theme.code)) {
            // State 3 makes the next click request a new download.
            state = 3;
            updateView(packageName);
        }
    }

    @Override
    public void onWaiting(String packageName) {
        if (packageName.equals(theme.code)) {
            state = 2;
            updateView(packageName);
        }
    }

}
