/*
 * Opens the system image picker through ACTION_GET_CONTENT and forwards the chosen image URI as an
 * ACTION_PICK_PICTURE broadcast, tagged with the widget id it was started for. The id arrives as
 * an intent extra, and the picker's answer arrives in onActivityResult, after which the activity
 * finishes.
 */
package com.qihoo360.ilauncher.widget.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo360.ilauncher.R;

import unnamed.LauncherUtils;
import unnamed.DialogUtils;

public class SelectPictureActivity extends Activity {

    private static final String LOG_TAG = "Launcher.SelectPictureActivity";
    /**
     * Request code checked in onActivityResult to recognise the picker's result.
     */
    private static int requestCode = 10;

    public static String ACTION_PICK_PICTURE = "com.qihoo360.launcher.widget.picture.pick.picture";
    public static String EXTRA_PATH = "path";
    public static String EXTRA_WIDGET_ID = "widget_id";

    private long widgetId = -1L;

    /**
     * 用这个Activity作为中转，其onCreate中调用系统的Activity获取结果 再重新发送广播
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.applyOrientation(this);
        if (getIntent() != null) {
            // Defaults to -1 when the extra is missing; the value is copied unchanged into the
            // broadcast.
            widgetId = getIntent().getLongExtra(EXTRA_WIDGET_ID, -1L);
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "pick picture error", e);
            DialogUtils.showMessage(this, R.string.picture_widget_pick_picture_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The URI travels under EXTRA_PATH. Cancelled or unrelated results send nothing, but the
        // activity still finishes.
        if (requestCode == SelectPictureActivity.requestCode && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Intent result = new Intent();
                result.setAction(ACTION_PICK_PICTURE);
                result.putExtra(EXTRA_PATH, data.getData());
                result.putExtra(EXTRA_WIDGET_ID, widgetId);
                sendBroadcast(result);
            } else {
                DialogUtils.showMessage(this, R.string.global_load_picture_file);
            }
        }
        finish();
    }
}
