/*
 * Feedback form that keeps its draft text and contact in the default shared preferences across
 * visits. onCreate restores both fields, attaches text watchers that receive this activity, and
 * posts a runnable 500 ms later. Send checks the text and the network before running
 * FeedbackSendTask. The static accessors expose the private context, fields, dialog and
 * preferences to other classes.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import unnamed.DialogUtils;
import unnamed.FeedbackCloseListener;
import unnamed.FeedbackContactWatcher;
import unnamed.FeedbackContentWatcher;
import unnamed.FeedbackSendTask;
import unnamed.FeedbackSubmitRunnable;
import unnamed.LauncherUtils;
import unnamed.NetworkUtils;

/**
 * 描述：反馈建议页面
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    private SharedPreferences prefs;

    private Button positiveButton;

    private Button negativeButton;

    private EditText feedbackEdit;

    private EditText contactEdit;
    private Context appContext;
    private InputMethodManager inputMethodManager;

    /**
     * Null until it is set through setProgressDialog, so getProgressDialog can return null.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Stores the dialog on the activity and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static ProgressDialog setProgressDialog(FeedbackActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    public static Context getAppContext(FeedbackActivity activity) {
        return activity.appContext;
    }

    public static EditText getFeedbackEdit(FeedbackActivity activity) {
        return activity.feedbackEdit;
    }

    public static EditText getContactEdit(FeedbackActivity activity) {
        return activity.contactEdit;
    }

    public static ProgressDialog getProgressDialog(FeedbackActivity activity) {
        return activity.progressDialog;
    }

    public static SharedPreferences getPrefs(FeedbackActivity activity) {
        return activity.prefs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.applyOrientation(this);
        setContentView(R.layout.settings_feedback_layout);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // appContext holds the activity itself, not the application context.
        appContext = this;
        TextView title = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);

        title.setText(R.string.menu_feedback);
        findViewById(R.id.custom_preference_activity_title_imageView1).setOnClickListener(
                new FeedbackCloseListener(this));

        positiveButton = (Button) findViewById(R.id.positive_button);
        positiveButton.setText(R.string.feedback_send);
        positiveButton.setOnClickListener(this);

        negativeButton = (Button) findViewById(R.id.negative_button);
        negativeButton.setText(R.string.cancel);
        negativeButton.setOnClickListener(this);

        feedbackEdit = (EditText) findViewById(R.id.feedback_content);
        // The empty-string defaults mean a first visit shows blank fields.
        feedbackEdit.setText(prefs.getString("feedback", ""));
        feedbackEdit.addTextChangedListener(new FeedbackContentWatcher(this));

        contactEdit = (EditText) findViewById(R.id.contact_content);
        contactEdit.setText(prefs.getString("contact", ""));
        contactEdit.addTextChangedListener(new FeedbackContactWatcher(this));

        Handler handler = new Handler();
        // The runnable is posted with a 500 ms delay on a handler tied to the main thread, where
        // onCreate runs.
        handler.postDelayed(new FeedbackSubmitRunnable(this), 500);
    }

    /**
     * With show flags 0 and HIDE_NOT_ALWAYS as the hide flag, this toggles the soft keyboard on or
     * off for the feedback field's window.
     */
    public void showKeyboard() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(feedbackEdit.getWindowToken(), 0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            // Whitespace-only text counts as empty; for example, three spaces trim to length 0 and
            // only the message is shown.
            if (feedbackEdit.getText().toString().trim().length() == 0) {
                DialogUtils.showShortMessage(v.getContext(), R.string.feedback_not_be_empty);
            } else {
                // The contact is saved before the network check, so it persists even when sending
                // is blocked.
                prefs.edit().putString("contact", contactEdit.getText().toString()).commit();
                if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    DialogUtils.showShortMessage(appContext, R.string.feedback_msg_network_disconnected);
                } else {
                    new FeedbackSendTask(this, this).execute();
                }
            }
        } else if (v == negativeButton) {
            // Cancel clears the saved draft but keeps the contact.
            prefs.edit().putString("feedback", "").commit();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 保存基本信息
        prefs.edit().putString("feedback", feedbackEdit.getText().toString()).commit();
        // Back keeps both fields as the saved draft, unlike Cancel, which discards the feedback
        // text.
        prefs.edit().putString("contact", contactEdit.getText().toString()).commit();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
