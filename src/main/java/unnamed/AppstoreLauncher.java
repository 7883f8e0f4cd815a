/*
 * Builds and starts intents that open particular screens of an external app store package, and
 * produces signed request URLs for its rank, hot, new, main, sorted and category lists. The
 * constructor checks the caller's source name, prepares the shared ApnManagerImpl with the
 * application context and fetches a URL signer. The checked name then travels in the launch extras
 * as "from". The extras depend on the installed store's version: 188001 and above get a Bundle
 * with "from" and "activityKey", and older versions get index extras or a search URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qihoo.appstore.launcherJar.R;

public class AppstoreLauncher {

	private UrlSigner urlSigner = null;
	private Context context;
	private String fromSource;

	public AppstoreLauncher(Context context, String from) {
		this.context = context;
		// The check runs first, so a rejected name throws before the ApnManagerImpl singleton is
		// initialised or a signer is fetched.
		checkLauncherName(from);

		ApnManagerImpl.getInstance().init(context.getApplicationContext());
		urlSigner = UrlSignerFactory.getSigner();
	}

	/**
	 * type 0 opens management, 1 opens home, 2 opens a category for target type 1 or home for
	 * target type 2, and 3 opens details for a target of type 0. Any other type, a null or
	 * mismatched target, or a missing launch intent leaves nothing started.
	 */
	public void launchAppstore(int type, LaunchTarget target) {

		Intent it = null;
		Bundle b = new Bundle();
		// Every version test below uses 188001 to split the Bundle format from the legacy extras.
		int version = AppstoreUtils.getAppstoreVersion(context);
		switch (type) {
		case 0: {// 管理，最新

			it = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore");
			if (it == null)
				break;
			if (version >= 188001) {
				b.putString("from", fromSource);
				b.putString("activityKey", "admin");
				it.putExtras(b);
			} else {

				it.putExtra("Index", 2);
				it.putExtra("TabIndex", 0);
			}

		}
			break;
		case 1: {// 游戏、软件、主界面
			it = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore");
			if (it == null)
				break;
			b.putString("from", fromSource);
			b.putString("activityKey", "home");
			it.putExtras(b);
		}
			break;
		case 2:// 分类
			if (target != null) {
				if (target.getType() == 1) {
					it = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore");
					if (it == null)
						break;
					if (version >= 188001) {
						b.putString("from", fromSource);
						b.putString("activityKey", "childCategory");
						// urlString fills UrlConfig's format pattern with the target's primary and
						// secondary URL arguments, and both version branches build it the same
						// way.
						b.putString("urlString", String.format(UrlConfig.getUrlFormat(), target.getPrimaryUrlArg(),
								target.getSecondaryUrlArg()));
						b.putString("catName", target.getCategoryName());
						it.putExtras(b);
					} else {
						b = new Bundle();
						b.putInt("Index", 6);
						b.putString("urlString", String.format(UrlConfig.getUrlFormat(), target.getPrimaryUrlArg(),
								target.getSecondaryUrlArg()));
						b.putString("catName", target.getCategoryName());
						b.putString("com.qihoo.appstore.categoryID", "360Laucher");
						it.putExtras(b);
					}
				} else if (target.getType() == 2) {
					it = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore");
					if (it == null)
						break;
					b.putString("from", fromSource);
					b.putString("activityKey", "home");
					it.putExtras(b);
				}
			}
			break;
		case 3:// 详情
			if (target != null && target.getType() == 0) {

				if (version >= 188001) {
					it = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore");
					if (it == null)
						break;
					b.putString("from", fromSource);
					b.putString("activityKey", "appInfo");
					b.putString("urlString", String.format(UrlConfig.getUrlFormat(), target.getPrimaryUrlArg(),
							target.getSecondaryUrlArg()));
					b.putString("search_content", target.getPackageName());
					it.putExtras(b);
				} else {
					// Older stores get an explicit ACTION_VIEW to a search activity for
					// pname:<package>. This intent is built even when the store is absent, so any
					// startActivity failure is caught below.
					Uri uri = Uri.parse("market://search?q=" + "pname:" + target.getPackageName());
					it = new Intent(Intent.ACTION_VIEW);
					it.setClassName("com.qihoo.appstore", "com.qihoo.appstore.activities.SearchDistributionActivity");
					it.setData(uri);
				}
			}
			break;
		}
		if (it != null) {
			try {
				// NEW_TASK allows starting from the non-Activity context this class may hold;
				// CLEAR_TOP clears activities above an existing instance of the target in its
				// task.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("Launch360Appstore", "启动失败！");
			}
		}
	}

	/**
	 * Paging is appended to the configured base, then the result is passed with 4 to the signer.
	 * For example, start 0 and count 20 append "&start=0&count=20"; the hot and new list methods
	 * follow the same steps.
	 */
	public String getRankListUrl(int start, int count) {
		StringBuilder appendPart = new StringBuilder();
		appendPart.append(UrlConfig.getRankListUrl());
		appendPart.append("&start=");
		appendPart.append(start);
		appendPart.append("&count=");
		appendPart.append(count);
		return urlSigner.sign(appendPart.toString(), 4);
	}

	public String getHotListUrl(int start, int count) {

		StringBuilder appendPart = new StringBuilder();
		appendPart.append(UrlConfig.getHotListUrl());
		appendPart.append("&start=");
		appendPart.append(start);
		appendPart.append("&count=");
		appendPart.append(count);
		return urlSigner.sign(appendPart.toString(), 4);
	}

	public String getNewListUrl(int start, int count) {
		StringBuilder appendPart = new StringBuilder();
		appendPart.append(UrlConfig.getNewListUrl());
		appendPart.append("&start=");
		appendPart.append(start);
		appendPart.append("&count=");
		appendPart.append(count);
		return urlSigner.sign(appendPart.toString(), 4);
	}

	public String getMainUrl() {
		return urlSigner.sign(UrlConfig.getMainUrl(), 4);
	}

	public String getSortedListUrl(String urlString, int start, int count, int resultCount) {
		// A resultCount of 2 selects hot ordering; any other value, including 0, selects rank
		// ordering.
		String sortType = (resultCount == 2) ? "&order=hot" : "&order=rank";
		StringBuilder appendPart = new StringBuilder();
		appendPart.append(urlString);
		appendPart.append("&start=");
		appendPart.append(start);
		appendPart.append("&count=");
		appendPart.append(count);
		appendPart.append(sortType);

		return urlSigner.sign(appendPart.toString(), 4);
	}

	public String getCategoryUrl(Context appContext) {

		// These parameters go to signWithParams separately rather than being appended to the
		// category URL.
		String appPart = AppstoreUtils.getCommonParams(appContext) + "&type=2" + UrlConfig.extraParams;

		return urlSigner.signWithParams(UrlConfig.getCategoryUrl(), appPart);
	}

	private void checkLauncherName(String from) {
		// Only the two literal names, compared ignoring case, pass; fromSource is set only after
		// the check succeeds.
		boolean passValide = ("360Launcher".equalsIgnoreCase(from) || "360iLauncher".equalsIgnoreCase(from));

		if (!passValide) {
			String errorMsg = context.getString(R.string.from_error);

			throw new ExceptionInInitializerError(errorMsg);
		}

		fromSource = from;
	}
}
