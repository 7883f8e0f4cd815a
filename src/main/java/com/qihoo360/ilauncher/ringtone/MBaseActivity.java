/*
 * Base for online list screens that share a loading view and a message handler. On resume it
 * checks the network. With a connection and no reload prompt showing, it asks the subclass through
 * initTitleViews whether a load is needed and, if so, queues a message on the handler. Without a
 * connection it shows the reload prompt. Subclasses supply the load, the result handling and the
 * refresh, and playback stops whenever the screen pauses.
 */
package com.qihoo360.ilauncher.ringtone;

import android.os.Bundle;
import android.os.Handler;

import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;
import com.qihoo360.launcher.activity.AbsThemeActivity;

import unnamed.ActivityCallbacks;
import unnamed.HttpUtil;
import unnamed.LayoutIds2;
import unnamed.MessageHandler;
import unnamed.ResourceIds;
import unnamed.RingtonePlayer;

public abstract class MBaseActivity extends AbsThemeActivity {
    
	public OnlineLoadingView loadingView;
	public Handler handler = new MessageHandler(this);
	
	public abstract void onLoadResult(int what, Object data);
	
	protected abstract boolean initTitleViews();
	
	public abstract void startLoad(Handler myHandler);
	
	public abstract void refreshData();
	
    @Override
    protected int getLayoutResId() {
        return LayoutIds2.theme_online_overview_list;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingView = (OnlineLoadingView) findViewById(ResourceIds.online_loading_view);
		loadingView.bindViews();
		loadingView.setButtonClickListener(new ActivityCallbacks(this));
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		if (HttpUtil.isNetworkAvailable(MBaseActivity.this)) {
			if (loadingView != null && !loadingView.isReloadingVisible()) {
				if (initTitleViews()) {
					handler.sendEmptyMessage(1048333);
				}
			}
		} else {
			if (loadingView != null) {
				loadingView.showReloading();
			}
		}
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		RingtonePlayer.getInstance(this).stopPlayback();
	}
}
