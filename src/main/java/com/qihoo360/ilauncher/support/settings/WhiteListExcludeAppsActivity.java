/*
 * Shows the launcher model's white-list apps in a list with OK and Cancel buttons, and binds to an
 * external system-clear service so that the user's choices can be sent to it. onCreate loads the
 * list, builds the views, then binds; onDestroy unbinds. The service field is filled in from
 * outside through the static setService, and updateExcludeApps only sends when that field is set.
 * updateExcludeApps turns a map of package name to Boolean into WhiteListItem entries and passes
 * them to the service in one call.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ConfigurationUtils;
import unnamed.MobileSafeUtils;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;
import unnamed.SafeServiceConnection;
import unnamed.SysClearService;
import unnamed.TitleBackClickListener;
import unnamed.WhiteListAdapter;
import unnamed.WhiteListItem;

public class WhiteListExcludeAppsActivity extends Activity {
	private WhiteListAdapter adapter = null;
	private ListView listView = null;
    private ArrayList excludeApps;
    private Button positiveButton = null;
    private Button negativeButton = null;
	
    /**
     * Null until the connection assigns it through setService, and cleared again by
     * unbindSafeService.
     */
    private SysClearService service;
    /**
     * Holds the result of bindService, so unbindService is called only for a binding that actually
     * succeeded.
     */
    private boolean bound = false;

	// Accessors used by the listeners and the service connection.
	public static WhiteListAdapter getAdapter(WhiteListExcludeAppsActivity activity) {
		return activity.adapter;
	}

	/**
	 * Returns the service it stores, so the caller can assign and use the value in one expression.
	 */
	public static SysClearService setService(WhiteListExcludeAppsActivity activity, SysClearService service) {
		activity.service = service;
		return service;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigurationUtils.applyConfiguration(this);
		setContentView(R.layout.settings_whitelistexcludeapps);
		
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
    	// initData must run first: initViews hands the adapter to the ListView, and that adapter
    	// would still be null otherwise.
    	this.initData();
		this.initViews();
		this.bindSafeService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unbindSafeService();
	}
	
	private void initData() {
		excludeApps = ((LauncherApplication)getApplication()).getLauncherModel().getWhiteListApps();
		adapter = new WhiteListAdapter(this, excludeApps);
	}

	private void initViews() {
		((TextView)findViewById(R.id.custom_preference_activity_title_textView1)).setText(R.string.taskmanager_white_list_title);
		findViewById(R.id.custom_preference_activity_title_imageView1).setOnClickListener(new TitleBackClickListener(this));
		
        this.positiveButton = (Button)findViewById(R.id.positive_button);
        this.negativeButton = (Button)findViewById(R.id.negative_button);
        positiveButton.setText(R.string.ok);
        negativeButton.setText(R.string.cancel);
		
		listView = (ListView) findViewById(R.id.list);
		
		this.positiveButton.setOnClickListener(new PositiveClickListener(this));
		this.negativeButton.setOnClickListener(new NegativeClickListener(this));

		listView.setAdapter(adapter);
	}
	
	public void bindSafeService() {
		// Binds only when the package is installed and no service is held yet, so a second call
		// while connected does nothing.
		if (MobileSafeUtils.isMobileSafeInstalled(this) && service == null) {
			Intent i = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
			i.setPackage("com.qihoo360.mobilesafe");

			try {
				// If bindService throws, the exception is swallowed and bound keeps its previous
				// value.
				bound = bindService(i, this.serviceConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
			}
		}
	}

	public void unbindSafeService() {
		try {
			if (bound) {
				unbindService(this.serviceConnection);
			}
		} catch (Exception e) {
		}

		// Both fields are reset even when unbinding threw, so a later bindSafeService can try
		// again.
		service = null;
		bound = false;
	}
	
	
	private ServiceConnection serviceConnection = new SafeServiceConnection(this);
	
	public void updateExcludeApps(Map map) {
		// A null or empty map, or no connected service, sends nothing at all.
		if (map != null && !map.isEmpty() && service != null) {
			List list = new ArrayList();
			for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
				WhiteListItem obj = new WhiteListItem();
				String s = (String)iterator.next();
				int i;
				// A true value maps to state 0 and false to state 1; for example {"a": true, "b":
				// false} becomes a/0 and b/1.
				if (((Boolean)map.get(s)).booleanValue())
					i = 0;
				else
					i = 1;
				obj.packageName = s;
				obj.state = i;
				list.add(obj);
			}

			// Failures from the remote call are swallowed, so the update is simply lost.
			try {
				if (service != null)
					service.updateWhiteList(list);
			} catch (Exception e) {
			}
		}		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The adapter is reset before the screen closes. This branch leaves result false even
			// though it handles the key.
			adapter.reset();
			finish();
			break;
		default:
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}	
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so every close of this screen, the back key included, uses the
		// slide-out animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
