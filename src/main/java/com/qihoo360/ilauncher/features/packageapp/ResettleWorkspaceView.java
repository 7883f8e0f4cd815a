/*
 * Shows a full-screen panel on top of the launcher's DragLayer with assort, restore and close
 * buttons. attachToLauncher either reuses the given view or inflates a new one, and adds it as the
 * last DragLayer child only when it has no parent. It then stores the ResetHandler and the current
 * backup date, and enables restore only when a date exists. Assort and close are passed on to the
 * handler. Restore opens a two-button dialog that shows the formatted backup date.
 * detachFromParent and isAttached treat only a DragLayer parent as attached.
 */
package com.qihoo360.ilauncher.features.packageapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.ui.dragdrop.DragLayer;
import com.qihoo360.launcher.view.RelativeLayout;

import java.util.Date;

import unnamed.DesktopBackup;
import unnamed.DialogUtils;
import unnamed.LauncherUtils;
import unnamed.PackageAppVisitedFlag;
import unnamed.ResetHandler;
import unnamed.RestoreConfirmListener;
import unnamed.AnalyticsLogger;

public class ResettleWorkspaceView extends RelativeLayout implements View.OnClickListener {
  private ResetHandler controller;
  private Button assortButton;
  private Button restoreButton;
  private Date backupDate;

  public ResettleWorkspaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    
    assortButton = (Button) findViewById(R.id.packageapp_assort_btn);
    restoreButton = (Button) findViewById(R.id.packageapp_restore_btn);

    assortButton.setOnClickListener(this);
    restoreButton.setOnClickListener(this);
    findViewById(R.id.close).setOnClickListener(this);
  }

  public static ResettleWorkspaceView attachToLauncher(ResettleWorkspaceView view, Launcher launcher, ResetHandler rlistener) {
    // The visited mark is set first, so it is recorded on every call, whether the view is reused
    // or newly inflated.
    PackageAppVisitedFlag.markVisited(launcher);
    ResettleWorkspaceView rv = view;
    if (rv == null) {
      final LayoutInflater inflater = LayoutInflater.from(launcher);
      rv = (ResettleWorkspaceView) inflater.inflate(R.layout.resettle_entry_layout, null);
    }
    if (rv.getParent() == null) {
      DragLayer dragLayer = launcher.getDragLayer();
      // Index getChildCount() appends the panel after every existing child so it draws above them;
      // MATCH_PARENT in both directions makes it cover the whole layer.
      dragLayer.addView(rv, dragLayer.getChildCount(), 
          new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
              ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      rv.invalidate();
    }

    rv.controller = rlistener;
    // The date is re-read on every attach so a reused view reflects the current backup; a null
    // date leaves restore disabled, so the dialog never formats a missing date.
    rv.backupDate = DesktopBackup.getInstance(launcher).getBackupDate();
    rv.restoreButton.setEnabled(rv.backupDate != null);

    return rv;
  }

  public static void detachFromParent(ResettleWorkspaceView view, Context context) {
    if (view != null) {
      final ViewParent parent = view.getParent();
      // A parent that is not a DragLayer is left alone, matching isAttached, which reports false
      // for it.
      if (parent != null && parent instanceof DragLayer) {
        ((ViewGroup) parent).removeView(view);
      }
    }
  }

  public static boolean isAttached(ResettleWorkspaceView view) {
    if (view == null) {
      return false;
    } else {
      final ViewParent parent = view.getParent();
      return (parent instanceof DragLayer);
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Eats all touch events.
    return true;
  }

  @Override
  public void onClick(View v) {
    if (v == assortButton) { /* tidy up */
      controller.switchToAssort();
    } else if (v == restoreButton) { /* restore */
      AnalyticsLogger.recordResettleWorkspaceFunc("restore");
      RestoreConfirmListener listener = new RestoreConfirmListener(this);
      DialogUtils.showTwoButtonDialog(mContext,
                    mContext.getString(R.string.packageapp_restore_confirm_title),
                    mContext.getString(R.string.packageapp_restore_confirm_msg,
                                       LauncherUtils.dateFormat.format(backupDate)),
                    mContext.getString(android.R.string.ok),
                    listener,
                    mContext.getString(android.R.string.cancel),
                    listener);
    } else if (v.getId() == R.id.close) {
      controller.detach();
    }
  }
  
  /**
   * Returns the handler stored by attachToLauncher, which is null until that has run on this view.
   */
  public static ResetHandler getController(ResettleWorkspaceView view) {
	return view.controller;
}
}
