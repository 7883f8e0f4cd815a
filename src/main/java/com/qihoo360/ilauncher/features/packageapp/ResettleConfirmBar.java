/*
 * Shows a confirm bar for a resettle operation on the target handed to show. OK confirms right
 * away when LauncherUtils.isBackupAvailable() returns true; otherwise it opens a dialog whose OK
 * listener is built from this bar. Cancel calls the target's onCancel. Both paths report the
 * target's lowercased type name to AnalyticsLogger and then hide the bar, which calls onDismiss
 * and clears the target, so show must run before any button press or hide.
 */
package com.qihoo360.ilauncher.features.packageapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.LinearLayout;

import unnamed.ConfirmClickListener;
import unnamed.DialogUtils;
import unnamed.LauncherUtils;
import unnamed.ResettleTarget;
import unnamed.AnalyticsLogger;

public class ResettleConfirmBar extends LinearLayout implements View.OnClickListener {
  /**
   * Set by show and cleared by hide; every click path and hide dereference it, so it must be
   * non-null whenever they run.
   */
  private ResettleTarget target;

  public ResettleConfirmBar(Context context) {
    super(context);
  }
  
  public ResettleConfirmBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public void onFinishInflate() {
    findViewById(R.id.ok).setOnClickListener(this);
    findViewById(R.id.cancel).setOnClickListener(this);
  }
  
  public void show(ResettleTarget rt) {
    target = rt;

    setVisibility(View.VISIBLE);
  }
  
  public void hide() {
    target.onDismiss();
    target = null;
    
    setVisibility(View.GONE);
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ok:
        onOkClicked();
        break;
        
      case R.id.cancel:
        onCancelClicked();
        break;
    }
  }

  private void onOkClicked() {
    if (LauncherUtils.isBackupAvailable()) {
      confirmResettle();
    } else {
      showBackupUnavailableDialog();
    }
  }
  
  private void confirmResettle() {
    target.onConfirm();
    AnalyticsLogger.reportResettle(target.getType().toString().toLowerCase(), true);
    
    // hide runs last because it nulls target, which the report line above still reads.
    hide();
  }
  
  private void showBackupUnavailableDialog() {
    ConfirmClickListener listener = new ConfirmClickListener(this);
    DialogUtils.showDialog(mContext,
                  mContext.getString(R.string.packageapp_backup_unavailable_title),
                  mContext.getString(R.string.packageapp_backup_unavailable_msg),
                  mContext.getString(android.R.string.ok),
                  listener,
                  mContext.getString(android.R.string.cancel),
                  null);
  }
  
  private void onCancelClicked() {
    target.onCancel();
    AnalyticsLogger.reportResettle(target.getType().toString().toLowerCase(), false);
    
    hide();
  }
  
  /**
   * Lets code outside the class that holds a reference to this bar run the private confirm path.
   */
  public static void runConfirm(ResettleConfirmBar confirmBar) {
    confirmBar.confirmResettle();
  }
}
