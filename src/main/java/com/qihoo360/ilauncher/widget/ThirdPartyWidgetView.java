/*
 * A plugin widget variant that can only be built through its factory, which always makes a
 * placeholder. Clicking its error view triggers a reload, and showReloadDialog asks the user
 * through a confirm dialog whether to reload.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.WidgetResetListener;
import unnamed.WidgetDismissListener;
import unnamed.DialogUtils;

public class ThirdPartyWidgetView extends PluginWidgetView {
	public static Context getWidgetContext(ThirdPartyWidgetView view) {
		return view.mContext;
	}

	private ThirdPartyWidgetView(Activity launcher,
			String packageName, String resourcePrefix, boolean resetOnClick,
			boolean landscapeOnly)
                    throws PackageManager.NameNotFoundException {
		// The fourth argument goes to PluginWidgetView's placeholder parameter and the fifth to
		// scrollEnabled.
		super(launcher, packageName, resourcePrefix, resetOnClick,
				landscapeOnly);
	}

	public static ThirdPartyWidgetView createThirdPartyWidget(
			Activity launcher, String packageName, String resourcePrefix) {
		try {
			// Passes true and false, so every instance is a placeholder with scrolling off. Null
			// is returned only on NameNotFoundException.
			return new ThirdPartyWidgetView(launcher, packageName,
					resourcePrefix, true, false);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	@Override
	protected boolean isReloadOnClick() {
		// Makes the placeholder constructor attach WidgetViewRefreshListener to the error view.
		return true;
	}

	@Override
	public void showReloadDialog() {
		DialogUtils.showConfirmDialog(
                this.mContext, "title", "reload?",
                this.mContext.getResources().getText(android.R.string.ok),
                new WidgetResetListener(ThirdPartyWidgetView.this),
                this.mContext.getResources().getText(android.R.string.cancel),
                new WidgetDismissListener(ThirdPartyWidgetView.this)
        );
	}

}
