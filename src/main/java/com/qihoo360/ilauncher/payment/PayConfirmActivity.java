/*
 * Shows a confirmation screen for a paid theme and starts the payment. onCreate reads the theme
 * request, the user and an optional URL from the intent. It binds the name, bill sum, license link
 * and thumbnail, and starts background threads to fetch theme details when needed and, when no URL
 * was given, to set up payment. The pay button, license views and handler classes receive this
 * activity and reach its state through the static accessors. PayActivity is started with request
 * code 1, and its result becomes a callback code on the shared ThemeApplyManager before this
 * screen finishes.
 */
package com.qihoo360.ilauncher.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.launcher.activity.AbsThemeActivity;

import unnamed.BitmapItem;
import unnamed.BitmapLoaderThread;
import unnamed.BitmapLoadListener;
import unnamed.StorePaths;
import unnamed.DialogUtils;
import unnamed.DrawableIds2;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.ResourceIds2;
import unnamed.LicenceLinkListener;
import unnamed.LicenceCheckListener;
import unnamed.PayClickListener;
import unnamed.PayConfirmHandler;
import unnamed.PaymentInitTask;
import unnamed.ThemePriceFetcher;
import unnamed.ThumbnailUpdateTask;
import unnamed.BackKeyListener;
import unnamed.ThemeItemWrapper;
import unnamed.ThemeApplyManager;
import unnamed.ThemeApplyRequest;
import unnamed.UserInfo;

/**
 * 支付确认界面
 */
public class PayConfirmActivity extends AbsThemeActivity implements
    BitmapLoadListener {
	/**
	 * Singleton manager that passes in a thumbnail from the caller and receives the payment
	 * outcome through notifyCallback.
	 */
	private ThemeApplyManager payManager = null;

	private UserInfo user = null;
	private ThemeApplyRequest themeItem = null;
	private ProgressDialog progressDialog = null;
	private String url = null;
	/**
	 * Neither flag is read inside this class; the listener and handler classes use them through
	 * the static accessors below.
	 */
	private boolean payInProgress = false;
	private boolean urlPending = false;

	/**
	 * Set when a thumbnail must be downloaded; onBitmapFailed quits the thread and clears this
	 * field.
	 */
	private BitmapLoaderThread themeLoader = null;

	/**
	 * 支付按钮背景
	 */
	private Drawable payButtonBackground = null;

	/**
	 * 支付按钮文字颜色
	 */
	private ColorStateList payButtonTextColors = null;

	private String payResult = null;

	private View.OnClickListener payClickListener = new PayClickListener(this);

	private Handler resultHandler = new PayConfirmHandler(this);

	@Override
	protected int getLayoutResId() {
		return LayoutIds2.pay_confirm_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payManager = ThemeApplyManager.getInstance();
		Intent intent = getIntent();
		// themeItem is dereferenced right after bindTheme without a null check, so the "ThemeItem"
		// extra is required even though bindTheme itself tolerates null.
		themeItem = (ThemeApplyRequest) intent.getSerializableExtra("ThemeItem");
		user = intent.getParcelableExtra("User");

		url = intent.getStringExtra("URL");
		bindTheme(themeItem);
		// getDownloadUrl supplies the amount in the bill-sum text, so when it is null and an id
		// exists, the theme details are fetched on a background thread.
		if (themeItem.getDownloadUrl() == null && themeItem.getThemeId() != null) {
			requestThemeDetail();
		}

		// With no URL, PaymentInitTask runs on a new thread; with a URL, urlPending is set
		// instead, for the click and handler classes to act on.
		if (url == null) {
			initTitleViews();
		} else {
			// 进入支付流程
			urlPending = true;
		}
	}

	private void bindTheme(ThemeApplyRequest themeItem) {
		if (themeItem == null) {
			return;
		}

		TextView pay = (TextView) findViewById(ResourceIds.pay_confirm_pay);
		pay.setOnClickListener(payClickListener);
		// The pay button's original text colours and background are saved so that other classes
		// can read them back through the getters.
		payButtonTextColors = pay.getTextColors();
		payButtonBackground = pay.getBackground();

		((TextView) findViewById(ResourceIds.pay_confirm_theme_name))
		    .setText(themeItem.getPreviewUrl());

		if (themeItem.getDownloadUrl() != null) {
			((TextView) findViewById(ResourceIds.pay_confirm_theme_billsum))
			    .setText(String.format(getString(ResourceIds2.pay_bill_sum),
			        themeItem.getDownloadUrl()));
		}

		((TextView) findViewById(ResourceIds.pay_confirm_goto_pay))
		    .setText(String.format(getString(ResourceIds2.pay_type_note),
		        themeItem.getPreviewUrl()));

		TextView license = (TextView) findViewById(ResourceIds.pay_confirm_liscence);
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing has
		// to be turned back on in the next line.
		license.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		license.getPaint().setAntiAlias(true);
		license.setOnClickListener(new LicenceLinkListener(this));

		ImageView check = (ImageView) findViewById(ResourceIds.pay_confirm_check_image);
		Drawable drawable = getResources().getDrawable(
		    DrawableIds2.user_license_check);
		// The check image starts at full opacity with a tag of true, recording a checked box that
		// LicenceCheckListener works with.
		drawable.setAlpha(255);
		check.setImageDrawable(drawable);
		check.setTag(true);
		check.setOnClickListener(new LicenceCheckListener(this));

		ImageView imageView = (ImageView) findViewById(ResourceIds.pay_confirm_theme_thumbnail_imageview);
		Bitmap thumbnail = payManager.getBitmap();
		if (thumbnail != null) {
			imageView.setImageBitmap(thumbnail);
			// The bitmap passed in is used once and then cleared from the manager, so the manager
			// no longer holds it after this screen takes it.
			payManager.setBitmap(null);
		} else {
			// Otherwise the thumbnail is requested from a loader thread that caches into
			// StorePaths.COVER_DIR. If the request already filled item.bitmap, it is shown at
			// once; if not, onBitmapLoaded delivers it later.
			ThemeItemWrapper item = new ThemeItemWrapper(themeItem);
			if (item.getUrl() != null) {
				themeLoader = new BitmapLoaderThread(this.getApplicationContext());
				themeLoader.setListener(this);
				themeLoader.setCacheDir(StorePaths.COVER_DIR);
				themeLoader.start();
				themeLoader.requestBitmap(item);
				if (item.bitmap != null) {
					imageView.setImageBitmap(item.bitmap);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is PayActivity. Result 2 maps to 200. Result 3 carries "PayResult", where
		// "ok" maps to 0 and anything else, including null, maps to 100. Any other code, such as a
		// cancel, maps to 100. For example, resultCode 3 with "fail" gives notifyCallback(100,
		// "fail"). data is dereferenced only for result 3.
		if (requestCode == 1){
			if (resultCode == 2) {
				payManager.notifyCallback(200, null);
			} else if (resultCode == 3) {
				// 支付页返回了结果
				String result = data.getStringExtra("PayResult");
				if ("ok".equals(result)) {
					payManager.notifyCallback(0, result);
				} else {
					payManager.notifyCallback(100, result);
				}
			} else {
				payManager.notifyCallback(100, null);
			}
			
			finish();
		}
	}

	private void initTitleViews() {
		new Thread(new PaymentInitTask(this)).start();
	}

	private void requestThemeDetail() {
		new Thread(new ThemePriceFetcher(this)).start();
	}

	@Override
	public void onBitmapLoaded(BitmapItem bitmapItem) {
		// runOnUiThread moves the image update onto the UI thread, whichever thread delivers this
		// callback.
		this.runOnUiThread(new ThumbnailUpdateTask(this, bitmapItem));
	}

	@Override
	public void onBitmapFailed(BitmapItem bitmapItem) {
		// A failure stops the loader thread and sets no image, so the thumbnail view keeps
		// whatever the layout provided.
		if (themeLoader != null) {
			themeLoader.quit();
			themeLoader = null;
		}
	}

	private void startPayActivity(String url) {
		Intent intent = new Intent();
		intent.setClass(this, PayActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("User", user);
		// Request code 1 must match the check in onActivityResult.
		startActivityForResult(intent, 1);
	}

	private void showToast(String msg) {
    if (msg != null) {
    	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
	}
	
	private void showProgressDialog(){
		// Each call creates a new dialog and replaces the reference. The dialog is not cancelable,
		// so BackKeyListener handles key presses, and it is shown only while the activity is not
		// finishing.
		progressDialog=new ProgressDialog(this);
    progressDialog.setMessage(getString(ResourceIds2.theme_pay_loading_message));
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.setOnKeyListener(new BackKeyListener(this));
    if(!DialogUtils.isActivityFinishing(this)){
    	progressDialog.show();	
    }
	}
	
	private void dismissProgressDialog(){
		// This does nothing if no dialog was ever created or if it is already hidden.
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	public static BitmapLoaderThread setThemeLoader(PayConfirmActivity self,
	    BitmapLoaderThread loader) {
		self.themeLoader = loader;
		return loader;
	}
	
	public static Drawable getPayButtonBackground(PayConfirmActivity self) {
		return self.payButtonBackground;
	}
	
	public static void showToastMessage(PayConfirmActivity self, String msg) {
		self.showToast(msg);
	}

	public static boolean setPayInProgress(PayConfirmActivity self, boolean inProgress) {
		self.payInProgress = inProgress;
		return inProgress;
	}
	
	public static ColorStateList getPayButtonTextColors(PayConfirmActivity self) {
		return self.payButtonTextColors;
	}

	public static void launchPayActivity(PayConfirmActivity self, String url) {
		self.startPayActivity(url);
	}

	public static boolean setUrlPending(PayConfirmActivity self, boolean urlPending) {
		self.urlPending = urlPending;
		return urlPending;
	}
	
	public static String setUrl(PayConfirmActivity self, String url) {
		self.url = url;
		return url;
	}

	public static boolean isUrlPending(PayConfirmActivity self) {
		return self.urlPending;
	}
	
	public static String getUrl(PayConfirmActivity self) {
		return self.url;
	}
	
	public static String setPayResult(PayConfirmActivity self, String result) {
		self.payResult = result;
		return result;
	}
	
	public static String getPayResult(PayConfirmActivity self) {
		return self.payResult;
	}
	
	public static void showProgress(PayConfirmActivity self) {
		self.showProgressDialog();
	}
	
	public static ThemeApplyRequest getThemeItem(PayConfirmActivity self) {
		return self.themeItem;
	}
	
	public static boolean isPayInProgress(PayConfirmActivity self) {
		return self.payInProgress;
	}
	
	public static void dismissProgress(PayConfirmActivity self) {
		self.dismissProgressDialog();
	}
	
	public static Handler getResultHandler(PayConfirmActivity self) {
		return self.resultHandler;
	}

	public static ThemeApplyManager getPayManager(PayConfirmActivity self) {
		return self.payManager;
	}

	public static BitmapLoaderThread getThemeLoader(PayConfirmActivity self) {
		return self.themeLoader;
	}
}
