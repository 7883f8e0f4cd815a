package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboView extends AdWidgetView {

	public WeiboView(Activity paramMainActivity) {
		super(paramMainActivity, getWeiboWidgetKey());
	}

	public String getLabel() {
		return "AdWidgetWeiboView";
	}

	@Override
	public void handleClick() {
	}

	/**
	 * A null intent counts as not started from the external weibo entry.
	 */
	public static boolean isStartedFromExternalWeibo(Context paramContext,
			Intent paramIntent) {
		if (paramIntent == null)
			return false;
		return paramIntent.getBooleanExtra("EXTRA_START_FROM_EXTERNAL_WEIBO",
				false);
	}

	public static String getWeiboWidgetKey() {
		return "net.renrira.launcher.widget.weibo";
	}

}
