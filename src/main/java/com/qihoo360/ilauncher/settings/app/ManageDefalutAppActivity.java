/*
 * Builds the default-app screen: one row per category (input method, home, browser, dialer, SMS,
 * email) that has more than one app able to handle it. Three lists run side by side by index: the
 * category labels from resources, the sample intents in defaultIntents, and the sorted candidates
 * in candidateLists. onResume reloads the labels, rebuilds the intents, and then filterCandidates
 * drops each category whose intent matches one app or none, removing its label and intent together
 * so the three stay aligned. Static accessors expose this state to other classes, and helpers open
 * an app's system details page or read the current default input method's label and icon.
 */
package com.qihoo360.ilauncher.settings.app;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.qihoo360.ilauncher.settings.MListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.DefaultAppAdapter;
import unnamed.LogHelper;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.StringResources2;

public class ManageDefalutAppActivity extends MListActivity {
	
	/**
	 * Resource ids exposed as public constants so other classes can use the same ids.
	 */
	public static final int tagIntent = ResourceIds.tag_intent;
	public static final int tagPkgName = ResourceIds.tag_pkg_name;

	// 类别列表
	private String[] categories;

	// 默认应用程序列表
	private ArrayList<Intent> defaultIntents;

	// 每一个类型对应的候选APP列表，不是所有的类型都有候选
	private ArrayList<List<ResolveInfo>> candidateLists;

	// 字段信息
	private PackageManager packageManager;

	/**
	 * Created once in onCreate. onResume only refreshes it through notifyDataSetChanged after the
	 * lists are rebuilt.
	 */
	private DefaultAppAdapter adapter;

	// 输入法
	private InputMethodManager inputMethodManager;

	/**
	 * Loaded once in onCreate and not reloaded in onResume.
	 */
	private List<InputMethodInfo> inputMethods;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds2.manage_defalut_app);

		categories = getResources().getStringArray(StringResources2.defalut_app_category);

		packageManager = getPackageManager();

		candidateLists = new ArrayList<List<ResolveInfo>>();

		adapter = new DefaultAppAdapter(this, getBaseContext());

		// 获取输入法信息
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethods = inputMethodManager.getInputMethodList();

		getListView().setAdapter(adapter);

		// Intents are built here and rebuilt in onResume, which then drops the ones without a real choice.
		buildDefaultIntents();
	}

	/**
	 * The order matters: clear the candidates, reload the full labels, rebuild the intents, then
	 * filter, so that all three lists shrink together from a full and aligned start.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (candidateLists == null) {
			candidateLists = new ArrayList<List<ResolveInfo>>();
		} else {
			candidateLists.clear();
		}

		// Reloaded because an earlier filterCandidates pass may have shortened the array, and a
		// fresh filter pass needs all six labels back.
		categories = getResources().getStringArray(StringResources2.defalut_app_category);
		buildDefaultIntents();

		filterCandidates();

		adapter.notifyDataSetChanged();
	}

	/**
	 * The order of these six intents must match the order of the category labels in the resource
	 * array, because filterCandidates pairs the two by index.
	 */
	protected void buildDefaultIntents() {

		if (defaultIntents == null) {
			defaultIntents = new ArrayList<Intent>();
		} else {
			defaultIntents.clear();
		}

		// 默认输入法
		defaultIntents.add(buildIntent(null, "android.view.InputMethod", null));

		// 桌面
		defaultIntents.add(buildIntent(null, Intent.ACTION_MAIN, Intent.CATEGORY_HOME));

		// 网页浏览器
		defaultIntents.add(buildIntent("http://www.site.example", Intent.ACTION_VIEW, null));

		// 拨号
		defaultIntents.add(buildIntent("tel:", Intent.ACTION_VIEW, null));

		// 短信
		defaultIntents.add(buildIntent("smsto:", Intent.ACTION_SENDTO, null));

		// 邮箱
		defaultIntents.add(buildIntent("mailto:", Intent.ACTION_SENDTO, null));

	}

	/**
	 * getPreferredActivities fills prefActList with the preferred activities recorded for
	 * packageName, so any entry means the package is set as a default somewhere.
	 */
	public boolean hasPreferredActivity(String packageName) {
		List<ComponentName> prefActList = new ArrayList<ComponentName>();
		// Intent list cannot be null. so pass empty list
		List<IntentFilter> intentList = new ArrayList<IntentFilter>();
		getPackageManager().getPreferredActivities(intentList, prefActList, packageName);
		return prefActList.size() > 0;
	}

	/**
	 * 过滤没有候选APP列表的类型
	 */
	private void filterCandidates() {

		// Also passed to the DisplayNameComparator so it can load labels while sorting.
		PackageManager packageManager = getPackageManager();
		// Counts kept entries, so it is the current index of this entry in categories. If entry 1
		// of 6 is removed, categoryIndex stays 1 and original entry 2 now sits at index 1.
		int categoryIndex = 0;

		if (defaultIntents != null) {
			Iterator<Intent> iter = defaultIntents.iterator();
			while (iter.hasNext()) {
				Intent intent = iter.next();

				// The input method intent matches services, not activities, so for that one entry
				// this activity query is replaced just below.
				List<ResolveInfo> candidates = getPackageManager().queryIntentActivities(intent, 0);

				// 如果是输入法的话
				if ("android.view.InputMethod".equals(intent.getAction())) {
					candidates = getPackageManager().queryIntentServices(intent, 0);
				}

				// 排序
				Collections.sort(candidates, new ResolveInfo.DisplayNameComparator(packageManager));

				// At least two candidates are needed for a choice. For example, with a single
				// browser installed, the browser intent and its label are both removed.
				if (candidates.size() > 1) {
					candidateLists.add(candidates);
					categoryIndex += 1;
				} else {
					// 移除无用的记录
					iter.remove();
					// categoryIndex has not moved for this entry, so it points at the label of the
					// intent just removed.
					categories = removeCategory(categories, categoryIndex);
				}
			}
		}
	}

	/**
	 * Returns a copy without the element at index, e.g. {"a","b","c"} with 1 gives {"a","c"}.
	 * Returns null when array is null or index >= length.
	 */
	public String[] removeCategory(String[] array, int index) {
		String[] results = null;
		if (array != null && array.length > index) {
			results = new String[array.length - 1];
			// j only moves on kept elements, so it fills results from 0 up to length-2 without
			// gaps.
			for (int i = 0, j = 0; i < array.length; i++) {
				if (i != index) {
					results[j] = array[i];
					j = j + 1;
				}
			}
		}
		return results;
	}

	/**
	 * Returns null when action is null. Otherwise uri is parsed into the intent's data, for
	 * example "tel:" with ACTION_VIEW gives a VIEW intent on a tel: URI.
	 */
	public Intent buildIntent(String uri, String action, String category) {
		Intent intent = null;

		if (action != null) {

			if (uri != null) {
				Uri parsedUri = Uri.parse(uri);

				intent = new Intent(action, parsedUri);
			} else {
				intent = new Intent(action);
			}

			if (category != null) {
				intent.addCategory(category);
			}

		}

		return intent;

	}



	/**
	 * 打开系统的应用详情界面
	 */
	public static void openAppDetails(Context context, String packageName) {

		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;

		// Gingerbread and later take the package as a package: URI on the details action. Older
		// releases open the settings component directly and pass the package as an extra.
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
			// 2.3 and above
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", packageName, null));
		} else {
			// 2.2 uses the "pkg" extra, older versions another one
			final String pkgParamName = apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName";
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra(pkgParamName, packageName);
		}

		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// A missing settings screen only logs an error. Any other failure prints its stack trace,
		// so nothing is thrown to the caller.
		try {
			context.startActivity(intent);
		}catch(ActivityNotFoundException e) {
			LogHelper.logError("ManageDefalutAppActivity", "activity not found");
		}catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the id of the current default input method from secure settings and returns the label
	 * of the matching entry in combinedInfos. Returns null when resolver or combinedInfos is null,
	 * the setting is empty, or no entry matches.
	 */
	public CharSequence getDefaultInputMethodLabel(Context context, ContentResolver resolver,
			InputMethodManager imm, List<InputMethodInfo> combinedInfos, PackageManager pm) {
		CharSequence resultLabel = null;

		if (resolver != null && combinedInfos != null) {

			String defaultInputMethod = Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD);
			if (TextUtils.isEmpty(defaultInputMethod)) {
				return resultLabel;
			}

			for (InputMethodInfo item : combinedInfos) {
				if (defaultInputMethod.equals(item.getId())) {
					resultLabel = item.loadLabel(pm);
					break;
				}
			}

		}

		return resultLabel;

	}

	/**
	 * Same lookup as getDefaultInputMethodLabel, but it loads the matched entry's icon. Null in
	 * the same cases.
	 */
	public Drawable getDefaultInputMethodIcon(Context context, ContentResolver resolver,
			InputMethodManager imm, List<InputMethodInfo> combinedInfos, PackageManager pm) {

		Drawable resultIcon = null;

		if (resolver != null && combinedInfos != null) {

			String defaultInputMethod = Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD);
			if (TextUtils.isEmpty(defaultInputMethod)) {
				return resultIcon;
			}

			for (InputMethodInfo item : combinedInfos) {
				if (defaultInputMethod.equals(item.getId())) {
					resultIcon = item.loadIcon(pm);
					break;
				}
			}

		}

		return resultIcon;

	}

	/**
	 * These static accessors return the live fields, not copies, so callers see changes made in
	 * the next onResume.
	 */
	public static String[] getCategories(ManageDefalutAppActivity manageDefalutAppActivity) {
		return manageDefalutAppActivity.categories;
	}

	public static ArrayList<List<ResolveInfo>> getCandidateLists(ManageDefalutAppActivity manageDefalutAppActivity) {
		return manageDefalutAppActivity.candidateLists;
	}

	public static PackageManager getPkgManager(ManageDefalutAppActivity manageDefalutAppActivity) {
		return manageDefalutAppActivity.packageManager;
	}

	public static InputMethodManager getInputMethodManager(
			ManageDefalutAppActivity manageDefalutAppActivity) {
		return manageDefalutAppActivity.inputMethodManager;
	}

	public static ArrayList getDefaultIntents(ManageDefalutAppActivity manageDefalutAppActivity) {
		return manageDefalutAppActivity.defaultIntents;
	}

	public static List getInputMethods(ManageDefalutAppActivity manageDefalutAppActivity) {
		return manageDefalutAppActivity.inputMethods;
	}

}
