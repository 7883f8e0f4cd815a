/*
 * Shows one theme at a time with its preview images in a swipeable pager, a page indicator, and a
 * bottom bar holding name, author, size, price, an apply button and an update button. The user can
 * step to neighbouring themes, delete, apply, or pay for and download one. onCreate resolves the
 * theme list and current theme from the intent and registers a broadcast receiver. onPostCreate
 * builds the views and calls refreshUi, which every navigation step reruns. Helper handlers,
 * listeners and threads reach private state through the public static accessors that take the
 * activity first, and the busy flag makes onClick and onBackPressed ignore input.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import com.qihoo360.ilauncher.R;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.activity.ThemeStoreMain;
import com.qihoo360.ilauncher.theme.components.ThemeDetailDownloadButton;
import com.qihoo360.ilauncher.theme.components.ThemeScreenIndicator;
import com.qihoo360.launcher.activity.AbsThemeActivity;
import com.qihoo360.launcher.view.SlideView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ThemeDetailDownloadCallback;
import unnamed.ThemeDetailMessageHandler;
import unnamed.ThemeApplyConfirmListener;
import unnamed.ApplyCallback;
import unnamed.AssetTheme;
import unnamed.ThemeDetailRefreshRunnable;
import unnamed.ThemeDetailDownloadListener;
import unnamed.ThemeDetailHandler;
import unnamed.DialogUtils;
import unnamed.ThemeApplyResultHandler;
import unnamed.ThemeRepository;
import unnamed.ThemeDetailProgressListener;
import unnamed.StatManager;
import unnamed.ThemeItem2;
import unnamed.ThemeDetailApplyDialogListener;
import unnamed.NetworkUtils;
import unnamed.ThemeDetail;
import unnamed.ThemeUpdateManager;
import unnamed.ThemeApplyManager;
import unnamed.ThemeApplyRequest;
import unnamed.ThemeApplyCallback;
import unnamed.ThemeRemovedCallback;
import unnamed.ThemeDetailPayDialogListener;
import unnamed.ThemeDetailDismissListener;
import unnamed.SlideListener;
import unnamed.StorageUtils;
import unnamed.ThemeListener;
import unnamed.ThemeDownloadManager;
import unnamed.ThemeLists;
import unnamed.ThemeManager;
import unnamed.ThemePaths;
import unnamed.TouchPoint;
import unnamed.ThemeUtils;
import unnamed.ThemeDetailReceiver;
import unnamed.ThemeUtils2;
import unnamed.UserInfo;
import unnamed.ThemeValidateFailDismissListener;
import unnamed.ZipTheme;
import unnamed.ThemeDetailRetryThread;
import unnamed.ThemeDetailTaskThread;

public class ThemeDetailActivity extends AbsThemeActivity implements SlideListener,
		View.OnClickListener {

	/**
	 * Sent to resultHandler right before finish() whenever the result carries theme_state_changed;
	 * ThemeDetailMessageHandler decides what it does.
	 */
	private static final int MSG_FINISH_WITH_THEME_STATEED_CHANGED = 102;
	// top bar view
	private ImageView deleteButton;
	private ImageView previousButton;
	private ImageView nextButton;
	// center slide view
	private SlideView slideView;
	// page indicator of the slide view
	private ThemeScreenIndicator screenIndicator;
	// bottom bar view
	private ImageView itemImage;
	private TextView nameText;
	private TextView authorText;
	private TextView sizeText;
	private TextView priceText;
	private Button applyButton;
	/**
	 * Position of currentTheme in themeList, read by isFirstTheme and isLastTheme; it stays 0 when
	 * the theme came from the "theme" extra or the installed-list fallback.
	 */
	private int currentIndex;
	private List<ThemeItem2> themeList;
	// current theme
	private ThemeItem2 currentTheme;
	/**
	 * Name of the theme in use, first taken from the intent and later replaced by helpers through
	 * setInUsingId; canDelete compares it with currentTheme.getName().
	 */
	private String inUsingId;
	/**
	 * Previews of currentTheme, reloaded by initPreviewPager; entries may be null, and both the
	 * pager and the indicator count skip them so their page counts agree.
	 */
	private Bitmap[] previewBitmaps;
	// self
	private ThemeDetailActivity thisActivity;
	public ProgressDialog progressDialog = null;
	/**
	 * While true, onClick and onBackPressed ignore input; helpers set it through setBusy, and it
	 * is cleared after a remove result and when request 11 returns.
	 */
	private boolean busy = false;
	/**
	 * Set by helpers through setPendingTheme and consumed only when request 14 returns RESULT_OK,
	 * which passes it to prepareTheme.
	 */
	private ThemeDetail pendingTheme = null;
	/**
	 * Receives message 1 from postInitMessage, message 2 from loadPreviews, and the delayed
	 * refresh runnable posted from onPause.
	 */
	private final Handler mainHandler = new ThemeDetailHandler(this);
	public Handler resultHandler = new ThemeDetailMessageHandler(this);
	// broadcast receiver for theme change action
	private BroadcastReceiver themeReceiver;
	// components
	private ThemeDownloadManager themeApplier;
	private ThemeUpdateManager themeManager;
	/**
	 * Online record last found by updateUpdateButton; a later lookup that returns null leaves the
	 * earlier value in place.
	 */
	private ThemeDetail installedTheme;
	private ThemeRepository themePathResolver;
	private ThemeDetailDownloadButton downloadButton;
	private LinearLayout updateContainer;
	/**
	 * Passed to downloadButton.bind so download progress for the bound theme comes back through
	 * ThemeDetailDownloadListener.
	 */
	private ThemeListener downloadListener = new ThemeDetailDownloadListener(this);

	// accessors used by the helper classes
	public static ThemeDetail setPendingTheme(ThemeDetailActivity activity, ThemeDetail theme) {
		activity.pendingTheme = theme;
		return theme;
	}

	public static ThemeDetailActivity getThisActivity(ThemeDetailActivity activity) {
		return activity.thisActivity;
	}

	public static String setInUsingId(ThemeDetailActivity activity, String id) {
		activity.inUsingId = id;
		return id;
	}

	public static void selectIndicator(ThemeDetailActivity activity, int index) {
		activity.selectIndicator(index);
	}

	public static void applyTheme(ThemeDetailActivity activity, ThemeDetail theme, UserInfo user) {
		activity.applyTheme(theme, user);
	}

	public static void showAuthFailDialog(ThemeDetailActivity activity, UserInfo user) {
		activity.showAuthFailDialog(user);
	}

	/**
	 * Returns the stored value so a helper can use the call as an expression.
	 */
	public static boolean setBusy(ThemeDetailActivity activity, boolean busy) {
		activity.busy = busy;
		return busy;
	}

	public static void onApplySuccess(ThemeDetailActivity activity) {
		activity.onApplySuccess();
	}

	public static void prepareTheme(ThemeDetailActivity activity, ThemeDetail theme) {
		activity.prepareTheme(theme);
	}

	public static void startThemeDownload(ThemeDetailActivity activity, UserInfo user) {
		activity.startThemeDownload(user);
	}

	public static void onApplyFail(ThemeDetailActivity activity) {
		activity.onApplyFail();
	}

	public static void onRemoveSuccess(ThemeDetailActivity activity) {
		activity.onRemoveSuccess();
	}

	public static void onRemoveFail(ThemeDetailActivity activity) {
		activity.onRemoveFail();
	}

	public static void showValidateFail(ThemeDetailActivity activity) {
		activity.showValidateFail();
	}

	public static void showNetworkError(ThemeDetailActivity activity) {
		activity.showNetworkError();
	}

	public static void clearPreviewSlides(ThemeDetailActivity activity) {
		activity.clearPreviewSlides();
	}

	public static ThemeItem2 getCurrentTheme(ThemeDetailActivity activity) {
		return activity.currentTheme;
	}

	public static void updateTopBarButtons(ThemeDetailActivity activity) {
		activity.updateTopBarButtons();
	}

	public static ThemeDetail getInstalledTheme(ThemeDetailActivity activity) {
		return activity.installedTheme;
	}

	public static ThemeListener getDownloadListener(ThemeDetailActivity activity) {
		return activity.downloadListener;
	}

	public static ThemeDetailDownloadButton getDownloadButton(ThemeDetailActivity activity) {
		return activity.downloadButton;
	}

	public static LinearLayout getUpdateContainer(ThemeDetailActivity activity) {
		return activity.updateContainer;
	}

	public static Button getApplyButton(ThemeDetailActivity activity) {
		return activity.applyButton;
	}

	public static SlideView getSlideView(ThemeDetailActivity activity) {
		return activity.slideView;
	}

	public static void finishWithStateChanged(ThemeDetailActivity activity) {
		activity.finishWithStateChanged();
	}

	public static void applyCurrentTheme(ThemeDetailActivity activity) {
		activity.applyCurrentTheme();
	}

	public static void refreshUi(ThemeDetailActivity activity) {
		activity.refreshUi();
	}

	public static void releaseThemes(ThemeDetailActivity activity) {
		activity.releaseThemes();
	}

	// init activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base class is expected to set the content view from getLayoutResId, so findViewById
		// calls later in the lifecycle can resolve.
		super.onCreate(savedInstanceState);
		thisActivity = this;
		// The two managers are singletons, fetched only when the fields are still unset.
		if (themeApplier == null) {
			themeApplier = ThemeDownloadManager.getInstance();
		}
		if (themeManager == null) {
			themeManager = ThemeUpdateManager.getInstance(thisActivity);
		}
		themePathResolver = new ThemeRepository(this);
		// Read before the theme is resolved so canDelete can compare names as soon as refreshUi
		// first runs.
		inUsingId = getIntent().getStringExtra("EXTRA_KEY_INUSING_ID");
		loadThemeFromIntent();
		// Despite its name, this only registers the theme broadcast receiver; the views are built
		// in onPostCreate.
		initTitleViews();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// initViews runs the indicator setup before any previews exist, so the indicator first
		// starts with zero pages; refreshUi then loads previews and rebuilds it with the real
		// count.
		initViews();
		refreshUi();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The refresh runnable is only posted when the activity is actually finishing, and it runs
		// one second later on mainHandler.
		if (isFinishing()) {
			mainHandler.postDelayed(new ThemeDetailRefreshRunnable(this), 1000);
		}
	}

	private void initTitleViews() {
		// The receiver is created once and kept so unregisterThemeReceiver can remove the same
		// instance in onDestroy.
		if (themeReceiver == null) {
			themeReceiver = new ThemeDetailReceiver(this);
		}
		IntentFilter filter = new IntentFilter("ilauncher_action_theme_apply");
		filter.addAction("theme_zip_added");
		registerReceiver(themeReceiver, filter);
	}

	private void unregisterThemeReceiver() {
		if (themeReceiver != null) {
			unregisterReceiver(themeReceiver);
		}
	}

	/**
	 * Resolution order: with EXTRA_KEY_ID, use the "themelist" extra, or else installed themes
	 * followed by zipped ones, and match by name. Without it, use the "theme" extra. If still
	 * null, take the first installed theme. Example: id "b" with list [a, b, c] gives currentTheme
	 * b and currentIndex 1.
	 */
	private void loadThemeFromIntent() {
		Intent i = getIntent();
		String themeName = i.getStringExtra("EXTRA_KEY_ID");
		if (themeName != null) {
			List<ThemeItem2> list = i.getParcelableArrayListExtra("themelist");
			if (list != null && !list.isEmpty()) {
				themeList = list;
				// Any exception from setContext stops the loop and is ignored, so items after the
				// failing one keep no context.
				try {
					ThemeItem2 theme;
					Iterator<ThemeItem2> itor = themeList.iterator();
					while (itor.hasNext()) {
						theme = itor.next();
						theme.setContext(this);
					}
				} catch (Exception e) {
				}
			} else {
				themeList = new ArrayList<ThemeItem2>();
				List<ThemeItem2> internalList = ThemeLists.listInstalled(this, true);
				List<ThemeItem2> externalList = ThemeLists.listZipped(getApplicationContext(), true);
				themeList.addAll(internalList);
				themeList.addAll(externalList);
			}
			if (themeList != null && !themeList.isEmpty()) {
				for (int index = 0; index < themeList.size(); index++) {
					if (themeName.equals(themeList.get(index).getName())) {
						currentTheme = themeList.get(index);
						currentIndex = index;
						break;
					}
				}
			}
		} else {
			// On this path themeList stays null, so isLastTheme and isFirstTheme are both true and
			// both arrow buttons end up disabled.
			currentTheme = i.getParcelableExtra("theme");
		}
		if (currentTheme == null) {
			List<ThemeItem2> myList = ThemeLists.listInstalled(this, true);
			if (myList != null && !myList.isEmpty()) {
				currentTheme = myList.get(0);
				currentTheme.setContext(this);
			}
		} else {
			currentTheme.setContext(this);
		}
	}

	private void initViews() {
		// top bar: delete, previous, next
		initTopBar();
		// page indicator of the preview pager
		initScreenIndicator();
		// bottom bar
		initBottomBar();
		// start init message
		postInitMessage();
	}

	private void initTopBar() {
		// Inflated without a parent and handed to the base class through addWidgetView.
		View topBar = getLayoutInflater().inflate(R.layout.theme_detail_top_bar, null);
		deleteButton = (ImageView) topBar.findViewById(R.id.theme_detail_top_bar_delete_btn);
		previousButton = (ImageView) topBar.findViewById(R.id.theme_detail_top_bar_previous_btn);
		nextButton = (ImageView) topBar.findViewById(R.id.theme_detail_top_bar_next_btn);
		deleteButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		addWidgetView(topBar);
	}

	private void initPreviewPager() {
		slideView = (SlideView) findViewById(R.id.theme_detail_image_container);
		// Old pages are cleared first so switching themes does not stack the new previews onto the
		// old ones.
		slideView.clear();
		if (currentTheme != null) {
			try {
				// Any failure while loading is treated the same as having no previews.
				previewBitmaps = currentTheme.loadBitmaps(true);
			} catch (Exception e) {
				previewBitmaps = null;
			}
			// This early return also skips attaching the click and scroll listeners in this call.
			if (previewBitmaps == null || previewBitmaps.length == 0)
				return;
			for (int k = 0; k < previewBitmaps.length; k++) {
				// Only non-null bitmaps become pages, so pager page k matches bitmap k only when
				// no earlier entry is null.
				if (previewBitmaps[k] != null) {
					View view = getLayoutInflater().inflate(R.layout.theme_detail_preview_item, null);
					ImageView image = (ImageView) view.findViewById(R.id.preview_image);
					image.setImageBitmap(previewBitmaps[k]);
					slideView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}
		slideView.setOnClickListener(this);
		slideView.setOnScrollListener(this);
	}

	private void initScreenIndicator() {
		screenIndicator = (ThemeScreenIndicator) findViewById(R.id.theme_detail_slideview_indicator);
		if (previewBitmaps == null || previewBitmaps.length == 0) {
			// With no previews the indicator is started with zero pages.
			screenIndicator.init(0, 0, 0, 0, new ThemeDetailProgressListener(this));
			return;
		}
		// Counts non-null previews to match the pager: [bmp, null, bmp] starts at 3 and ends at 2
		// pages.
		int count = previewBitmaps.length;
		for (int index = 0; index < previewBitmaps.length; index++) {
			if (previewBitmaps[index] == null) {
				count--;
			}
		}
		screenIndicator.init(0, 0, count, 0, new ThemeDetailProgressListener(this));
	}

	private void selectIndicator(int index) {
		screenIndicator.selectItem(index);
	}

	private void postInitMessage() {
		// The meaning of message 1 is defined in ThemeDetailHandler.
		mainHandler.sendEmptyMessage(1);
	}

	private void initBottomBar() {
		itemImage = (ImageView) findViewById(R.id.theme_detail_bottom_bar_item_img);
		nameText = (TextView) findViewById(R.id.theme_detail_bottom_bar_item_name);
		authorText = (TextView) findViewById(R.id.theme_detail_bottom_bar_item_author);
		sizeText = (TextView) findViewById(R.id.theme_detail_bottom_bar_item_size);
		priceText = (TextView) findViewById(R.id.theme_detail_bottom_bar_item_price);
		updateContainer = (LinearLayout) findViewById(R.id.theme_detail_bottom_bar_item_update_container);
		applyButton = (Button) findViewById(R.id.theme_detail_bottom_bar_item_apply_btn);
		applyButton.setOnClickListener(this);
	}

	private void refreshUi() {
		if (currentTheme != null) {
			updateTopBarButtons();
			loadPreviews();
			refreshIndicator();
			updateBottomBarInfo();
		}
	}

	private void updateTopBarButtons() {
		setTitle(getString(R.string.theme_detail_title_label));
		// Four cases: for a three-item list, index 0 gives previous off and next on, index 2 gives
		// previous on and next off, and a single item disables both.
		if (isLastTheme() && isFirstTheme()) {
			previousButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else if (isLastTheme()) {
			previousButton.setEnabled(true);
			nextButton.setEnabled(false);
		} else if (isFirstTheme()) {
			previousButton.setEnabled(false);
			nextButton.setEnabled(true);
		} else {
			previousButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		if (canDelete()) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}

	private void showNextTheme() {
		if (!isLastTheme()) {
			// The isLastTheme guard also covers a null list, so the get below stays within the
			// list size.
			currentIndex++;
			currentTheme = themeList.get(currentIndex);
			refreshUi();
		}
	}

	private void showPreviousTheme() {
		if (!isFirstTheme()) {
			// Mirrors showNextTheme; isFirstTheme keeps the index from going below 0.
			currentIndex--;
			currentTheme = themeList.get(currentIndex);
			refreshUi();
		}
	}

	private boolean isFirstTheme() {
		return currentIndex == 0;
	}

	private boolean isLastTheme() {
		// A null list counts as the last position, which disables forward navigation.
		return themeList == null || currentIndex == themeList.size() - 1;
	}

	private boolean canDelete() {
		// The theme in use and built-in asset themes can never be deleted.
		return !currentTheme.getName().equals(inUsingId) && !(currentTheme instanceof AssetTheme);
	}

	private void loadPreviews() {
		// When the SD card is missing, a zip theme whose name carries the "zip_" prefix triggers
		// message 2 first; the pager is still built afterwards.
		if (!StorageUtils.isSdCardAvailable() && currentTheme instanceof ZipTheme
				&& currentTheme.getName().startsWith("zip_")) {
			mainHandler.sendEmptyMessage(2);
		}
		initPreviewPager();
	}

	private void refreshIndicator() {
		initScreenIndicator();
	}

	private void updateBottomBarInfo() {
		Bitmap icon = currentTheme.getBitmap();
		// A null or recycled icon is skipped, so the previous image stays visible.
		if (icon != null && !icon.isRecycled())
			itemImage.setImageBitmap(icon);
		nameText.setText(currentTheme.getMeta().packageName);
		authorText.setText(getString(R.string.theme_detail_author, currentTheme.getMeta().title));
		sizeText.setText(getString(R.string.theme_detail_size, currentTheme.getMeta().author));
		updatePriceLabel();
		updateUpdateButton();
	}

	private void updateUpdateButton() {
		// The apply label is reset on every refresh, because helpers may change it.
		applyButton.setText(R.string.theme_detail_btn_apply);
		// The button is looked up on each call and stored so helpers can fetch it through
		// getDownloadButton.
		downloadButton = (ThemeDetailDownloadButton) findViewById(R.id.theme_detail_bottom_bar_item_update_btn);
		boolean hasUpdate = false;
		String themeName = currentTheme.getName();
		// The prefix is stripped so zip and installed copies share one online lookup key:
		// "zip_abc" becomes "abc".
		if (themeName.startsWith("zip_"))
			themeName = themeName.substring("zip_".length());
		ThemeDetail onlineTheme = themeManager.getTheme(themeName);
		if (onlineTheme != null) {
			installedTheme = onlineTheme;
			// versionCode is a string; a non-numeric value makes parseInt throw
			// NumberFormatException out of this method.
			int verCode = Integer.parseInt(onlineTheme.versionCode);
			// The outdated check receives the unstripped name, while the online lookup used the
			// stripped one.
			hasUpdate = ThemeUtils2.isThemeOutdated(this, currentTheme.getName(), verCode);
		}
		// hasUpdate can only be true when onlineTheme was found, so onlineTheme is non-null inside
		// this branch.
		if (!(currentTheme instanceof AssetTheme) && NetworkUtils.isNetworkAvailable(this) && hasUpdate) {
			downloadButton.setVisibility(View.VISIBLE);
			themeApplier.setListener(onlineTheme.code, downloadButton);
			downloadButton.bind(onlineTheme, downloadListener);
		} else {
			downloadButton.setVisibility(View.GONE);
		}
	}

	private void clearPreviewSlides() {
		slideView.clear();
	}

	private void updatePriceLabel() {
		if (currentTheme instanceof AssetTheme) {
			priceText.setVisibility(View.INVISIBLE);
		} else {
			// posX holds the price and posY the discount percent.
			TouchPoint priceData = currentTheme.getConfig();
			priceText.setVisibility(View.VISIBLE);
			if (priceData != null) {
				float price = priceData.posX;
				float discountPercent = priceData.posY;
				// Cases: 0 and 0 shows free, a zero discount shows theme_detail_price_xianmian,
				// 100 shows the full price alone, and otherwise both are shown. Example: posX 10
				// and posY 80 give 10 * 80 / 100 = 8.0 alongside 10.0.
				if (price == 0 && discountPercent == 0) {
					priceText.setText(R.string.theme_detail_price_free);
				} else if (discountPercent == 0) {
					priceText.setText(R.string.theme_detail_price_xianmian);
				} else if (discountPercent == 100) {
					priceText.setText(getString(R.string.theme_detail_price_yuanjia,
							currentTheme.getConfig().posX));
				} else {
					priceText.setText(getString(R.string.theme_detail_price,
									currentTheme.getConfig().posX * currentTheme.getConfig().posY / 100,
									currentTheme.getConfig().posX));
				}
			} else {
				priceText.setText(R.string.theme_detail_price_unknown);
			}
		}
	}

	private void openPreview() {
		// The current pager page is passed on so the preview opens there; the page chosen there
		// comes back through request 13.
		int curIndex = slideView.getCurrentScreen();
		Intent i = new Intent(this, ThemePreviewActivity.class);
		i.putExtra("select_index", curIndex);
		i.putExtra("theme", currentTheme);
		startActivityForResult(i, 13);
	}

	private void confirmDeleteCurrent() {
		confirmRemove(currentTheme);
	}

	private void confirmRemove(final ThemeItem2 theme) {
		// Does nothing once finishing or without a theme.
		if (isFinishing() || theme == null)
			return;
		final ThemeRemovedCallback negButtonListener = new ThemeRemovedCallback(this);
		final ThemeDetailPayDialogListener posButtonListener = new ThemeDetailPayDialogListener(
				this, theme, negButtonListener);
		DialogUtils.showTwoButtonDialog(this,
				getString(R.string.theme_detail_remove_title, theme.getMeta().packageName),
				getString(R.string.theme_detail_remove_confirm),
				getString(R.string.theme_detail_remove_ok), posButtonListener,
				getString(R.string.theme_detail_remove_cancel),
				posButtonListener);
	}

	private void applyCurrentTheme() {
		if (currentTheme != null && !isFinishing()) {
			// Any visible progress dialog is dismissed first, so only one dialog shows at a time.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					DialogUtils.dismissProgressDialog(progressDialog, thisActivity);
					progressDialog = null;
				}
			}
			progressDialog = DialogUtils.showProgressDialog(this, "", getResources().getString(
					R.string.theme_detail_applying_message), true, false);
			// The outcome arrives later as a message on resultHandler, not as a return value.
			ThemeUtils2.applyThemeWithCheck(thisActivity, currentTheme.getName(),
					resultHandler, false);
		}

	}

	private void finishWithStateChanged() {
		// Acts only when the current theme is no longer valid; the result extra lets the caller
		// know it should refresh.
		if (!currentTheme.isValid()) {
			Intent data = new Intent();
			data.putExtra("theme_state_changed", true);
			setResult(RESULT_OK, data);
			resultHandler.sendEmptyMessage(MSG_FINISH_WITH_THEME_STATEED_CHANGED);
			finish();
		}
	}

	private void resolveInstalledState() {
		// Runs when request 11 returns. For a "zip_" theme, a missing installed counterpart starts
		// the retry thread and counts as invalid. For an invalid installed theme, a valid zip
		// counterpart starts the task thread, but valid stays false. Example: "zip_abc" with no
		// "abc" installed finishes with theme_state_changed.
		boolean valid = currentTheme.isValid();
		if (currentTheme.getName().startsWith("zip_")) {
			String fixedThemeName = currentTheme.getName().substring("zip_".length());
			ThemeItem2 installedTheme = ThemeUtils2.createTheme(thisActivity, fixedThemeName);
			if (installedTheme == null) {
				new ThemeDetailRetryThread(this).start();
				valid = false;
			}
		} else if (!valid) {
			ThemeItem2 temp = ThemeUtils2.createTheme(this, "zip_" + currentTheme.getName());
			if (temp != null && temp.isValid()) {
				new ThemeDetailTaskThread(this, temp).start();
			}
		}
		if (!valid) {
			Intent data = new Intent();
			data.putExtra("theme_state_changed", true);
			setResult(RESULT_OK, data);
			resultHandler.sendEmptyMessage(MSG_FINISH_WITH_THEME_STATEED_CHANGED);
			finish();
		}
	}

	private void onRemoveSuccess() {
		// Clears busy so input is accepted again after a removal attempt.
		busy = false;
		DialogUtils.showToastResource(this, R.string.theme_detail_remove_success);
	}

	private void onRemoveFail() {
		busy = false;
		DialogUtils.showToastResource(this, R.string.theme_detail_remove_fail);
	}

	private void onApplySuccess() {
		// Re-evaluates the update button, since the applied theme's update state may have changed.
		updateUpdateButton();
		DialogUtils.showToastResource(this, R.string.theme_detail_apply_success);
	}

	private void onApplyFail() {
		DialogUtils.showToastResource(this, R.string.theme_detail_apply_fail);
	}

	private void showAuthFailDialog(final UserInfo userInfo) {
		// The same listener handles both buttons and receives the user info.
		final ThemeApplyConfirmListener authFailListener = new ThemeApplyConfirmListener(
				this, userInfo);
		DialogUtils.showTwoButtonDialog(this,
				getString(R.string.theme_detail_check_auth_fail_title),
				getString(R.string.theme_detail_check_auth_fail_msg),
				getString(R.string.theme_detail_remove_ok), authFailListener,
				getString(R.string.theme_detail_remove_cancel), authFailListener);
	}

	private void startThemeDownload(final UserInfo userInfo) {
		// A logged-out or missing user is sent to the theme store with request 12; a RESULT_OK
		// there later calls applyCurrentTheme.
		if (userInfo != null && userInfo.isLoggedIn()) {
			ThemeApplyManager applyManager = ThemeApplyManager.getInstance();
			applyManager.setCallback(new ThemeApplyCallback(this));
			String productId = null;
			if (currentTheme instanceof ZipTheme) {
				// For zip themes the product id comes from the cached package name, minus any
				// "zip_" prefix; it falls back to the theme name.
				productId = ((ZipTheme) currentTheme).recycleCache().getPackageName();
				if (productId != null && productId.startsWith("zip_")) {
					productId = productId.substring("zip_".length());
				}
			}
			if (productId == null)
				productId = currentTheme.getName();
			// Stripping again covers the fallback name, which may itself carry the prefix.
			String originId = stripZipPrefix(productId);
			final ThemeApplyRequest request = new ThemeApplyRequest(originId);
			request.setStatus(1);
			String cpId = null;
			if (currentTheme.getMeta() != null)
				cpId = currentTheme.getMeta().packageName;
			String originPrice = null;
			// The original price is posX of the price config, written as a string.
			if (currentTheme.getConfig() != null) {
				originPrice = String.valueOf(currentTheme.getConfig().posX);
			} else {
				request.setPreviewAndDownloadUrls(currentTheme.getName(), null);
			}
			request.setPreviewAndDownloadUrls(cpId, originPrice);
			applyManager.startPayWithIcon(thisActivity, userInfo, request,
					currentTheme.getBitmap());
		} else {
			ThemeUtils2.startThemeStore(thisActivity, 12);
		}
	}

	private void showValidateFail() {
		final ThemeValidateFailDismissListener authInvalidListener = new ThemeValidateFailDismissListener(this);
		DialogUtils.showTwoButtonDialog(this,
				getString(R.string.theme_detail_check_validate_fail_title),
				getString(R.string.theme_detail_check_validate_fail_msg),
				getString(R.string.theme_detail_remove_ok), authInvalidListener, null, null);
	}

	private void showNetworkError() {
		final ThemeDetailApplyDialogListener networkErrorListener = new ThemeDetailApplyDialogListener(this);
		DialogUtils.showTwoButtonDialog(this,
				getString(R.string.theme_detail_check_network_error_title),
				getString(R.string.theme_detail_check_network_error_msg),
				getString(R.string.network_set_text), networkErrorListener,
				getString(R.string.theme_detail_remove_cancel),
				networkErrorListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pages are cleared, themes recycled and the receiver unregistered, so no views, theme
		// resources or registration outlive the activity.
		if (slideView != null) {
			slideView.clear();
		}
		releaseThemes();
		unregisterThemeReceiver();
	}

	private void releaseThemes() {
		// Each theme's resources are recycled and the list is dropped; afterwards isLastTheme is
		// true, which disables forward navigation.
		if (themeList != null) {
			for (int index = 0; index < themeList.size(); index++) {
				ThemeItem2 theme = themeList.get(index);
				if (theme != null) {
					theme.recycle();
				}
			}
			themeList.clear();
			themeList = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Re-checks the installed state and clears busy whatever the resultCode.
			case 11 :
				resolveInstalledState();
				busy = false;
				break;
			case 12 :
				if (resultCode == RESULT_OK) {
					applyCurrentTheme();
				}
				break;
			case 13 :
				if (resultCode == RESULT_OK && data != null) {
					// Restores the page chosen in the preview, defaulting to page 0.
					int idx = data.getIntExtra("preview_index", 0);
					slideView.setCurrentScreen(idx);
					selectIndicator(idx);
				}
				break;
			case 14:
				if(resultCode == RESULT_OK && pendingTheme != null){
					prepareTheme(pendingTheme);
				}
				break;
		}
	}

	// Button Click Listeners
	@Override
	public void onClick(View v) {
		// While busy, every click is ignored; otherwise the view id picks the action.
		if (!busy) {
			if (v.getId() == R.id.theme_detail_top_bar_delete_btn) {
				confirmDeleteCurrent();
			} else if (v.getId() == R.id.theme_detail_top_bar_previous_btn) {
				showPreviousTheme();
			} else if (v.getId() == R.id.theme_detail_top_bar_next_btn) {
				showNextTheme();
			} else if (v.getId() == R.id.theme_detail_image_container) {
				openPreview();
			} else if (v.getId() == R.id.theme_detail_bottom_bar_item_apply_btn) {
				applyCurrentTheme();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-lays out the pager so its pages fit the new dimensions.
		slideView.requestLayout();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.theme_detail;
	}

	@Override
	public void onPageScrolled(SlideView view, int state, int page) {
		// Only STATE_ANIMATING moves the indicator, and only for a page that exists in the pager.
		if (view == slideView && state == SlideView.STATE_ANIMATING
				&& page >= 0 && page < view.getChildCount()) {
			screenIndicator.selectItem(page);
		}
	}

	@Override
	public void onPageSelected(SlideView view, int newPage) {
	}

	public String stripZipPrefix(String name) {
		// "zip_abc" becomes "abc", "abc" is returned unchanged, and a null name throws
		// NullPointerException.
		if (name.startsWith("zip_")) {
			name = name.substring("zip_".length());
		}
		return name;
	}

	@Override
	public void onBackPressed() {
		// Back is ignored completely while busy or when there is no intent.
		if (busy || getIntent() == null) {
			return;
		}
		// reopen the theme store when the caller asks for it
		if(getIntent().getBooleanExtra("REMOVE_WHEN_THE_ENTER_IN_CONFIGURATION_DISABLED", false)){
			Intent i = new Intent(this, ThemeStoreMain.class);
			i.putExtra("ROUTE", 1);
			i.putExtra("isFromExteralApk", true);
			// A failure to open the store is ignored, and back navigation still proceeds.
			try{
				startActivity(i);
			} catch(Exception e){	
			}
		}
		super.onBackPressed();
	}

	private void prepareTheme(ThemeDetail theme) {
		// Checks run in order: SD card, then network, then either direct apply or loading the
		// theme list.
		if (!StorageUtils.isSdCardAvailable()) {
            DialogUtils.showPositiveDialog(this,
                    getString(R.string.theme_online_sdcardmissing_title),
                    getString(R.string.theme_online_sdcardmissing_message),
                    getString(android.R.string.ok), new ThemeDetailDismissListener(this));
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
			final ThemeApplyResultHandler errorHandler = new ThemeApplyResultHandler(this, theme);
			// A theme that needs no purchase but has needAuth set is applied directly by its code;
			// every other theme goes through loading the theme list first.
			if (!theme.needsPurchase() && theme.needAuth) {
				ThemeUtils2.applyTheme(getApplicationContext(), theme.code, false, errorHandler);
			} else {
				ThemeManager.getInstance(getApplicationContext())
						.loadThemeList(new ThemeDetailDownloadCallback(this, theme, errorHandler));
			}
		}
	}

	
	private void applyTheme(ThemeDetail theme, UserInfo user) {
		// The stat call is made only for themes that need a purchase.
		if (theme.needsPurchase()) {
			StatManager.isThemeLimitFreeEnabled(theme.code);
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        // The download goes to a temporary file in the download directory: code "123" gives
        // "tmp_123".
        final File tmpFileName = new File(ThemePaths.downloadDir, "tmp_" + theme.code);
        String url = this.themePathResolver.appendParams(theme.file, user);
        // The activity's own intent is changed in place and passed to the download as its extras,
        // with SINGLE_TOP added.
        Intent extras = getIntent();
        extras.putExtra("EXTRA_KEY_ID", theme.code);
        extras.putExtra("EXTRA_KEY_DATA", theme.rawJson);
        extras.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String priceJson = ThemeUtils.buildPriceJson(theme);
        ApplyCallback callback = new ApplyCallback();
        themeApplier.download(getApplicationContext(), theme.name, theme.code, tmpFileName, url,
        		theme.checksum, priceJson, callback, extras);
        // The button is bound after the download starts, so its progress is reported for this
        // theme's code.
        themeApplier.setListener(theme.code, downloadButton);
        downloadButton.bind(theme, downloadListener);
	}
}
