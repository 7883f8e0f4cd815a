/*
 * Handler that drives the purchased history screen. It shows the loading state, requests the
 * downloads page, forwards page results to the activity, reloads the theme list and applies a
 * chosen theme behind a progress dialog. Two flags stop overlapping work: downloadStarted blocks a
 * second page request until result 11, 12 or 13 arrives, and applying blocks a second apply until
 * result 100 or 101 arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class PurchasedHistoryHandler extends Handler{
	final ThemePurchasedHistoryActivity activity;
	public PurchasedHistoryHandler(ThemePurchasedHistoryActivity activity) {
		this.activity = activity;
	}
	/**
	 * Set only after loadPageWithParams returns without throwing, and cleared by any result
	 * message 11, 12 or 13.
	 */
	private boolean downloadStarted = false;
	private boolean applying = false;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Resets the screen to its loading state, then queues -65521 with arg1 1, which case
			// -65521 passes on to loadPageWithParams.
			case -65524:{
				ThemePurchasedHistoryActivity.getListView(activity).setVisibility(View.GONE);
				ThemePurchasedHistoryActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
				ThemePurchasedHistoryActivity.hideMoreLoadingOf(activity);
				ThemePurchasedHistoryActivity.getOnlineLoadingView(activity).hideLoading();
				Message myMsg = ThemePurchasedHistoryActivity.getHandler(activity).obtainMessage(-65521);
				myMsg.arg1 = 1;
				myMsg.sendToTarget();
				break;
			}
			case -65523:{
				// A second apply request is ignored while one is running, until 100 or 101 clears
				// the flag.
				if(!applying){
					applying = true;
					ThemeDetail theme = null;
					if (msg.obj != null) {
						theme = (ThemeDetail)msg.obj;
					}
					ThemePurchasedHistoryActivity.setProgressDialog(activity, DialogUtils.showProgressDialog(activity, "", activity.getResources().getString(ResourceIds2.theme_detail_applying_message), true, false));
					ThemeUtils2.applyThemeWithCheck(activity, theme.code, ThemePurchasedHistoryActivity.getHandler(activity), false);
				}
				break;
			}
			case -65522:{
				// Replaces the list data with ThemeLists.listAll and redraws only if an adapter
				// already exists.
				ThemePurchasedHistoryActivity.setPurchasedThemes(activity, ThemeLists.listAll(activity.getBaseContext()));
				if (ThemePurchasedHistoryActivity.getAdapter(activity) != null) {
					ThemePurchasedHistoryActivity.getAdapter(activity).notifyDataSetChanged();
				}
				break;
			}
			case -65521:{
				if(!downloadStarted) {
					// The repository is created on the first request and reused after that.
					if (ThemePurchasedHistoryActivity.getRequest(activity) == null) {
						ThemeRepository requst = new ThemeRepository(activity.getBaseContext());
						ThemePurchasedHistoryActivity.setRequest(activity, requst);
					}
					try {
						ThemePurchasedHistoryActivity.getRequest(activity).loadPageWithParams("downloads", msg.arg1, "", ThemePurchasedHistoryActivity.getHandler(activity), ThemePurchasedHistoryActivity.getUserInfo(activity));
						downloadStarted = true;
					} catch (Exception e) {
						ThemePurchasedHistoryActivity.dispatchResult(activity, 12, null);
					}
				}
				break;
			}
			case 11:
			case 12:{
				downloadStarted = false;
				// A payload that is not an IconGrid is passed on as null.
				if (msg.obj != null && msg.obj instanceof IconGrid) {
					IconGrid list = (IconGrid)msg.obj;
					ThemePurchasedHistoryActivity.dispatchResult(activity, msg.what, list);
				} else {
					ThemePurchasedHistoryActivity.dispatchResult(activity, msg.what, null);
				}
				break;
			}
			case 13:{
				downloadStarted = false;
				// A payload that is not a StringPair is passed on as null.
				if (msg.obj != null && msg.obj instanceof StringPair) {
					StringPair pair = (StringPair)msg.obj;
					ThemePurchasedHistoryActivity.dispatchResult(activity, msg.what, pair);
				} else {
					ThemePurchasedHistoryActivity.dispatchResult(activity, msg.what, null);
				}
				break;
			}
			case 100:{
				// Both apply results clear the applying flag and close the progress dialog before
				// the toast is shown.
				applying = false;
				DialogUtils.dismissProgressDialog(ThemePurchasedHistoryActivity.getProgressDialog(activity), activity);
				Toast.makeText(activity.getBaseContext(), ResourceIds2.theme_detail_apply_success, Toast.LENGTH_SHORT).show();
				break;
			}
			case 101:{
				applying = false;
				DialogUtils.dismissProgressDialog(ThemePurchasedHistoryActivity.getProgressDialog(activity), activity);
				Toast.makeText(activity.getBaseContext(), ResourceIds2.theme_detail_apply_fail, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
