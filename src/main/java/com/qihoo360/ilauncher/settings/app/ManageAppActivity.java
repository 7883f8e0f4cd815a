/*
 * Lists every launchable app installed on the device so the user can pick apps from it. loadApps
 * asks the PackageManager for activities matching MAIN plus LAUNCHER, sorts them by display label,
 * and wraps each one in an AppInfo holding its label, package, icon and an explicit launch intent.
 * setupList then builds a checked-state map with one false entry per list position and hands the
 * list to a ManageAppAdapter. queryPackageSize fetches an app's size through a PackageManager
 * method found by reflection, and an AppStatsObserver built on this activity and the AppInfo
 * receives the result.
 */
package com.qihoo360.ilauncher.settings.app;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppStatsObserver;
import unnamed.LayoutIds2;
import unnamed.ManageAppAdapter;

public class ManageAppActivity extends ListActivity {

	/**
	 * Static bridge so code outside the class can reach the private formatter through an activity
	 * instance.
	 */
	public static String getFormattedSize(ManageAppActivity manageAppActivity, long size) {
		return manageAppActivity.formatFileSize(size);
	}
	
	

	/**
	 * Static, so every instance shares it and getCheckedStates can read it without an instance.
	 * Keys are list positions. setupList replaces it with a new map each time it runs.
	 */
	private static HashMap<Integer, Boolean> checkedStates = null;
	private ListView listView =  null;
	private ManageAppAdapter adapter = null;
	private List<ResolveInfo> launchableActivities = null;
	private	List<AppInfo> appInfos = null;
	
	public static HashMap<Integer, Boolean> getCheckedStates() {
		return ManageAppActivity.checkedStates;
	}
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.app_list);
		setupList();
	}
	
	/**
	 * 设置adapter
	 */
	private void setupList() {
		// Must run first: initCheckedStates sizes the map from appInfos, and the adapter is built
		// on that list.
		this.loadApps();
		listView = getListView();
		checkedStates = new HashMap<Integer, Boolean>();
		this.initCheckedStates();
		adapter = new ManageAppAdapter(this, getBaseContext(),
				this.appInfos);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 初始化所有被选中的状态
	 */
	private void initCheckedStates() {
		int count = this.appInfos.size(); 
		for (int i = 0; i < count; i++) {
			// One entry per position, so position 0 up to size-1 all start unchecked. Positions
			// from a later reload reuse the same keys.
			checkedStates.put(i, false);
		}
	}
	
	/**
	 * 获取当前手机中安装了应用程序信息
	 */
	private void loadApps(){
		PackageManager manager = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Each result is one launcher entry, so a package with two launcher activities shows up
		// twice.
		launchableActivities = getPackageManager().queryIntentActivities(mainIntent, 0);
		//排序
		Collections.sort(launchableActivities, new ResolveInfo.DisplayNameComparator(manager));

		// A new list is created on each load, so the adapter must be given this list again after
		// any reload.
		appInfos = new ArrayList<AppInfo>();
		if (this.appInfos != null) {
			this.appInfos.clear();
			//包装成自定义的appinfo列表
			for (ResolveInfo info : launchableActivities) {
				String  activityName = info.activityInfo.name;
				String pkgName = info.activityInfo.packageName;
				String appLabel = info.loadLabel(manager).toString();
				Drawable icon = info.loadIcon(manager);

				// Create the AppInfo object
				Intent launchIntent = new Intent();
				// An explicit component, so the intent starts exactly this activity instead of
				// going through intent resolution.
				launchIntent.setComponent(new ComponentName(pkgName, activityName));
				AppInfo appInfo = new AppInfo();
				appInfo.setTitle(appLabel);
				appInfo.setPackageName(pkgName);
				appInfo.setIcon(icon);
				appInfo.setIntent(launchIntent);
				appInfos.add(appInfo);
			}
		}
	}
	
	/**
	 * 转换为文件的大小格式(如将byte转换v为mb)
	 */
	private String formatFileSize(long size) {
		// Uses the platform formatter, which picks the unit and the localized text for the byte
		// count.
		return Formatter.formatFileSize(getBaseContext(), size);
	}
	
	/**
	 * 通过反射调用系统的api获取应用的大小信息
	 */
	public  void queryPackageSize(String packageName,AppInfo appInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {   
		// A null package name does nothing, and no observer is created.
		if( packageName != null ) {   
			PackageManager pManager = getPackageManager();   
			Class[] types =    
				new Class[] { String.class, IPackageStatsObserver.class };   
	    
			try {   
				// getDeclaredMethod only searches the class that declares the method, so it is
				// looked up on the runtime class of the PackageManager object, not on the abstract
				// PackageManager type.
				Method mGetPackageSizeInfo = pManager.getClass().getDeclaredMethod(   
					"getPackageSizeInfo", types);   
				mGetPackageSizeInfo.invoke(pManager, packageName,    
					new AppStatsObserver(this,appInfo));   
			} catch(Exception e) {   
				e.printStackTrace();   
				// The exception is logged and then passed on, so callers still see the failure.
				throw e;
			}   
		}   
	}
	

}
