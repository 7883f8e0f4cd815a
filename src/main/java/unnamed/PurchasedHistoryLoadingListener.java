/*
 * Listener for a confirm dialog on the purchase history screen. Confirming opens the theme store
 * settings. Cancelling shows the loading view again and queues -65521 with arg1 1 on the
 * activity's handler to retry the downloads request.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;
import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;

public class PurchasedHistoryLoadingListener implements ConfirmListener {
	final ThemePurchasedHistoryActivity activity;
	final OnlineLoadingView view;
	public PurchasedHistoryLoadingListener(ThemePurchasedHistoryActivity activity, OnlineLoadingView view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onConfirm() {
		ThemeStoreSettings.openThemeStoreSettings(activity);
	}
	@Override
	public void onCancel() {
		view.showLoading();
		Message myMsg = ThemePurchasedHistoryActivity.getHandler(activity).obtainMessage(-65521);
		myMsg.arg1 = 1;
		myMsg.sendToTarget();
	}
}
