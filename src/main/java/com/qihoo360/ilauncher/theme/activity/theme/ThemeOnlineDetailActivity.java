/*
 * Shows the details of one online theme chosen from a list carried in the launching intent, and
 * lets the user step to neighbouring themes, page through preview images, open a full-screen
 * preview, and download or apply the theme. readIntent parses the intent's JSON into mItems and
 * picks mItem by id. onPostCreate then builds the views and calls refreshAll, which rebinds the
 * nav buttons, previews, indicator and bottom bar for mItem. Bitmaps arrive from two loader
 * threads, one for the cover and one for previews, and each is kept only if its title still equals
 * mItem.code; otherwise it is recycled. Helper callback classes reach the private state through
 * the static accessors, and mStartIndex, mEndIndex and mTotalPage decide whether reaching either
 * end of mItems starts a further load.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;
import com.qihoo360.ilauncher.theme.components.ThemeDetailDownloadButton;
import com.qihoo360.ilauncher.theme.components.ThemeScreenIndicator;
import com.qihoo360.launcher.activity.AbsThemeActivity;
import com.qihoo360.launcher.view.SlideView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyCallback;
import unnamed.BitmapDecoder;
import unnamed.BitmapLoaderThread;
import unnamed.Dimens;
import unnamed.DialogUtils;
import unnamed.ThemeSdCardMissingDismissListener;
import unnamed.HttpUtil;
import unnamed.IconGrid;
import unnamed.ImageSize;
import unnamed.IndexChangeListener;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.StatManager;
import unnamed.StorageUtils;
import unnamed.StorePaths;
import unnamed.TaskLauncher;
import unnamed.ThemeApplyCallback2;
import unnamed.ThemeOnlineNetworkErrorListener;
import unnamed.ThemeApplyHandler;
import unnamed.ThemeManager;
import unnamed.ThemeDetail;
import unnamed.ThemeDetailCallbackImpl;
import unnamed.ThemeDetailImageSetter;
import unnamed.ThemeDetailListener;
import unnamed.ThemeAddedReceiver;
import unnamed.ThemeDetailResultListener;
import unnamed.ThemeDetailSlideListener;
import unnamed.ThemeDetailThumbnailSetter;
import unnamed.ThemeDownloadCallback;
import unnamed.ThemeDownloadHandler;
import unnamed.ThemeDownloadManager;
import unnamed.BitmapItem;
import unnamed.ThemeIndexedItem;
import unnamed.ThemeImageItem;
import unnamed.ThemeJsonParser;
import unnamed.ThemeOnlineDetailCallbackAdapter;
import unnamed.ThemeOnlineDetailDownloadCallback;
import unnamed.ThemeOnlineDetailDownloadListener;
import unnamed.ThemeOnlineDetailProgressListener;
import unnamed.ThemePaths;
import unnamed.ThemeRepository;
import unnamed.ThemeRetryClickListener;
import unnamed.ThemeSubjectEntry;
import unnamed.ThemeUtils;
import unnamed.ThemeUtils2;
import unnamed.ThemeListener;
import unnamed.UserInfo;

/**
 * Handles clicks for the previous and next buttons and for the preview slide container; the delete
 * button is also registered, but it is hidden and has no branch in onClick.
 */
public class ThemeOnlineDetailActivity extends AbsThemeActivity implements View.OnClickListener {

    private ImageView mDeleteButton;
    private ImageView mPreviousButton;
    private ImageView mNextButton;
    private String mRequestType;
    private SlideView mImageContainer;
    private ImageView mItemImage;
    private TextView mItemImageText;
    private TextView mNameView;
    private TextView mAuthorView;
    private TextView mSizeView;
    private TextView mFromView;
    private TextView mDownloadsView;
    private ThemeDetailDownloadButton mDownloadButton;
    private ThemeScreenIndicator mIndicator;
    /**
     * The theme on screen; every refresh reads it, and readIntent finishes the activity when it
     * stays null.
     */
    private ThemeDetail mItem;
    /**
     * Decoded preview bitmaps for the current theme; they are recycled and the list cleared on
     * every preview rebind and in onDestroy.
     */
    private List<Bitmap> mPrevewBitmaps;
    /**
     * Cover bitmap of the current theme, recycled by bindCurrentItem before the next cover is
     * requested.
     */
    private Bitmap mMainBitmap;
    /**
     * A single ALPHA_8 bitmap shared by every preview slot, created lazily in loadPlaceholder and
     * recycled only in onDestroy.
     */
    private Bitmap mPlaceHolderBitmap;
    /**
     * Loader thread for the cover image; bindCurrentItem cancels its pending requests before each
     * new request.
     */
    private BitmapLoaderThread mItemLoader;
    /**
     * Loader thread for preview images; bindPreviewImages cancels its pending requests before
     * queuing the new ones.
     */
    private BitmapLoaderThread mRequestLoader;
    private ThemeDownloadManager mThemeLoader;
    /**
     * Themes the user can step through; the position of mItem is always found with indexOf, so the
     * list order is the navigation order.
     */
    private List<ThemeDetail> mItems;
    /**
     * Guard against starting a second "next" load: showNextItem sets it, and a callback clears it
     * through setRequestingNext. mRequestingPrevious is only read here and is set through its
     * accessor.
     */
    private boolean mRequestingNext;
    private boolean mRequestingPrevious;
    private OnlineLoadingView mLoadingView;
    private ThemeRepository mResolver;

    private final String mApplyAction = "APPLY";
    private final String mDownloadAction = "DOWNLOAD";
    /**
     * Either "", mApplyAction or mDownloadAction; handlePendingAction runs it against
     * mPendingTheme and then resets both.
     */
    private String mPendingAction = "";
    private ThemeDetail mPendingTheme = null;
    /**
     * Page bookkeeping: previous stays enabled while mStartIndex >= 1, and next while mEndIndex <=
     * mTotalPage. For banners, start 0, end 2 and total 1 mean there is neither an earlier page
     * nor a later one.
     */
    private int mTotalPage = 0;
    private int mStartIndex = 0;
    private int mEndIndex = 0;
    private final int mMaxHeight = 800;
    private final int mMaxWidth = 480;

    /**
     * Progress dialog shown while a theme is applied; applyTheme dismisses any earlier one before
     * replacing it.
     */
    public ProgressDialog mLoadingDialog = null;

    /**
     * Given to the indicator in both initIndicator and updateIndicatorCount.
     */
    private final IndexChangeListener mSlideIndexChangeListener = new ThemeOnlineDetailProgressListener(this);
    /**
     * Bound to the download button each time an item is bound or a download starts.
     */
    private final ThemeListener mCallback = new ThemeDetailCallbackImpl(this);

    // Accessors used by the helper callbacks of this screen.
    public static int setEndIndex(ThemeOnlineDetailActivity activity, int endIndex) {
        // Each setter returns the value it stored, so a caller can assign the field and use the
        // value in one expression.
        activity.mEndIndex = endIndex;
        return endIndex;
    }

    public static Bitmap setMainBitmap(ThemeOnlineDetailActivity activity, Bitmap bitmap) {
        activity.mMainBitmap = bitmap;
        return bitmap;
    }

    public static SlideView getImageContainer(ThemeOnlineDetailActivity activity) {
        return activity.mImageContainer;
    }

    public static String setPendingAction(ThemeOnlineDetailActivity activity, String action) {
        activity.mPendingAction = action;
        return action;
    }

    public static List setPreviewBitmaps(ThemeOnlineDetailActivity activity, List bitmaps) {
        activity.mPrevewBitmaps = bitmaps;
        return bitmaps;
    }

    public static void dispatchMainBitmapLoaded(ThemeOnlineDetailActivity activity, BitmapItem entry) {
        activity.onMainBitmapLoaded(entry);
    }

    public static void dispatchDownloadOrApply(ThemeOnlineDetailActivity activity, ThemeDetail item) {
        activity.downloadOrApply(item);
    }

    public static void dispatchAuthFailure(ThemeOnlineDetailActivity activity, ThemeDetail item, Handler handler, String strAction) {
        activity.handleAuthFailure(item, handler, strAction);
    }

    public static void dispatchStartDownload(ThemeOnlineDetailActivity activity, ThemeDetail item, UserInfo themeJson) {
        activity.startDownload(item, themeJson);
    }

    public static void dispatchPendingAction(ThemeOnlineDetailActivity activity, UserInfo themeInfo) {
        activity.handlePendingAction(themeInfo);
    }

    public static boolean setRequestingNext(ThemeOnlineDetailActivity activity, boolean requesting) {
        activity.mRequestingNext = requesting;
        return requesting;
    }

    public static int setTotalPage(ThemeOnlineDetailActivity activity, int totalPage) {
        activity.mTotalPage = totalPage;
        return totalPage;
    }

    public static ThemeScreenIndicator getIndicator(ThemeOnlineDetailActivity activity) {
        return activity.mIndicator;
    }

    public static void dispatchPreviewLoaded(ThemeOnlineDetailActivity activity, BitmapItem entry) {
        activity.onPreviewLoaded(entry);
    }

    public static void dispatchApplyTheme(ThemeOnlineDetailActivity activity, ThemeDetail item) {
        activity.applyTheme(item);
    }

    public static void dispatchDownloadTheme(ThemeOnlineDetailActivity activity, ThemeDetail item, Handler handler, String strAction) {
        activity.downloadTheme(item, handler, strAction);
    }

    public static boolean setRequestingPrevious(ThemeOnlineDetailActivity activity, boolean requesting) {
        activity.mRequestingPrevious = requesting;
        return requesting;
    }

    public static int setStartIndex(ThemeOnlineDetailActivity activity, int startIndex) {
        activity.mStartIndex = startIndex;
        return startIndex;
    }

    public static ThemeDetail setPendingTheme(ThemeOnlineDetailActivity activity, ThemeDetail item) {
        activity.mPendingTheme = item;
        return item;
    }

    public static void dispatchShowNetworkError(ThemeOnlineDetailActivity activity) {
        activity.showNetworkError();
    }

    public static ThemeDetail setItem(ThemeOnlineDetailActivity activity, ThemeDetail item) {
        activity.mItem = item;
        return item;
    }

    public static String getRequestType(ThemeOnlineDetailActivity activity) {
        return activity.mRequestType;
    }

    public static OnlineLoadingView getLoadingView(ThemeOnlineDetailActivity activity) {
        return activity.mLoadingView;
    }

    public static int getEndIndex(ThemeOnlineDetailActivity activity) {
        return activity.mEndIndex;
    }

    public static List getItems(ThemeOnlineDetailActivity activity) {
        return activity.mItems;
    }

    public static ThemeDetail getItem(ThemeOnlineDetailActivity activity) {
        return activity.mItem;
    }

    public static void dispatchRefreshAll(ThemeOnlineDetailActivity activity) {
        activity.refreshAll();
    }

    public static ThemeRepository getResolver(ThemeOnlineDetailActivity activity) {
        return activity.mResolver;
    }

    public static int getStartIndex(ThemeOnlineDetailActivity activity) {
        return activity.mStartIndex;
    }

    public static ThemeListener getCallback(ThemeOnlineDetailActivity activity) {
        return activity.mCallback;
    }

    public static ThemeDetailDownloadButton getDownloadButton(ThemeOnlineDetailActivity activity) {
        return activity.mDownloadButton;
    }

    public static ImageView getItemImage(ThemeOnlineDetailActivity activity) {
        return activity.mItemImage;
    }

    public static TextView getItemImageText(ThemeOnlineDetailActivity activity) {
        return activity.mItemImageText;
    }

    public static List getPreviewBitmaps(ThemeOnlineDetailActivity activity) {
        return activity.mPrevewBitmaps;
    }

    private void applyTheme(final ThemeDetail item) {
        // Dismissing before reassigning keeps mLoadingDialog from losing track of a dialog that is
        // still on screen.
        if (mLoadingDialog != null) {
            DialogUtils.dismissProgressDialog(mLoadingDialog, this);
        }
        final ThemeApplyHandler callback = new ThemeApplyHandler(this, item);
        mLoadingDialog = DialogUtils.showProgressDialog(this, "", getResources().getString(R.string.theme_detail_applying_message), true, false);
        // The outcome goes to the ThemeApplyHandler built for this item; nothing in this method
        // dismisses the new dialog.
        ThemeUtils2.applyThemeWithCheck(getApplicationContext(), item.code, callback, false);
    }

    private void handleAuthFailure(final ThemeDetail item, final Handler handler, final String strAction) {
        final ThemeRetryClickListener listener = new ThemeRetryClickListener(this, item, handler, strAction);
        // A failed download is retried straight away without asking. Any other action shows a
        // dialog whose two buttons share one ThemeRetryClickListener, which also holds the item,
        // handler and action.
        if (strAction.equals("DOWNLOAD")) {
            downloadTheme(item, handler, strAction);
        } else {
            DialogUtils.showTwoButtonDialog(this,
                    getString(R.string.theme_detail_check_auth_fail_title),
                    getString(R.string.theme_detail_check_auth_fail_msg),
                    getString(R.string.theme_detail_remove_ok),
                    listener,
                    getString(R.string.theme_detail_remove_cancel),
                    listener);
        }
    }

    private void downloadTheme(final ThemeDetail item, final Handler handler, final String strAction) {
        // Only starts a theme list load; the download itself goes on in ThemeDownloadCallback,
        // which carries the action, item and handler.
        ThemeManager.getInstance(getApplicationContext()).loadThemeList(new ThemeDownloadCallback(this, strAction, item, handler));
    }

    private void downloadOrApply(final ThemeDetail item) {
        // Checks run in order: SD card, then network, and only then the theme is handled, so each
        // failure shows its own dialog and stops there.
        if (!StorageUtils.isSdCardAvailable()) {
            DialogUtils.showPositiveDialog(this,
                    getString(R.string.theme_online_sdcardmissing_title),
                    getString(R.string.theme_online_sdcardmissing_message),
                    getString(android.R.string.ok),
                    new ThemeSdCardMissingDismissListener(this));
        } else if (!HttpUtil.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            final ThemeDownloadHandler callback = new ThemeDownloadHandler(this, item);
            // A theme that needs no purchase but has needAuth set is applied directly. Every other
            // theme first loads the theme list through ThemeApplyCallback2. Both paths report to
            // the same ThemeDownloadHandler.
            if (!item.needsPurchase() && item.needAuth) {
                ThemeUtils2.applyTheme(getApplicationContext(), item.code, false, callback);
            } else {
                ThemeManager.getInstance(getApplicationContext()).loadThemeList(new ThemeApplyCallback2(this, item, callback));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds2.theme_online_detail;
    }

    /**
     * Returns the shared placeholder. Only the first call, or a call after recycling, builds it,
     * so later URLs do not change its size.
     */
    private Bitmap loadPlaceholder(String url) {
        Bitmap placeholder = null;
        if (mPlaceHolderBitmap == null || mPlaceHolderBitmap.isRecycled()) {
            // The size is read from the URL with 480x800 as the fallback, then scaled from density
            // 240 to the device density; for example, 480 wide on a 160 dpi device gives 320.
            final ImageSize size = ThemeUtils.parseImageSize(url, 480, 800);
            int width = Bitmap.scaleFromDensity(size.width, 240, DisplayMetrics.DENSITY_DEVICE);
            int height = Bitmap.scaleFromDensity(size.height, 240, DisplayMetrics.DENSITY_DEVICE);
            try {
                // Anything thrown here, including an OutOfMemoryError, is swallowed, and the
                // current field value is returned.
                mPlaceHolderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            } catch (Exception ex) {

            } catch (Throwable ex) {

            }
        }
        placeholder = mPlaceHolderBitmap;
        return placeholder;
    }

    private void initTitleViews() {
        // Both loaders must exist before refreshAll, because bindCurrentItem and bindPreviewImages
        // call cancelAll and requestBitmap on them; onCreate starts them before onPostCreate runs.
        mItemLoader = TaskLauncher.startTask(this, StorePaths.COVER_DIR, new ThemeDetailListener(this));
        mRequestLoader = TaskLauncher.startTask(this, StorePaths.PREVIEW_DIR, new ThemeOnlineDetailCallbackAdapter(this));
    }

    private void readIntent(Intent intent) {
        // A null argument falls back to the activity's own intent.
        if (intent == null) {
            intent = getIntent();
        }
        final String type = intent.getStringExtra("REQUEST_TYPE");
        final String data = intent.getStringExtra("EXTRA_KEY_DATA");
        final String id = intent.getStringExtra("EXTRA_KEY_ID");
        mRequestType = type;

        // Three families of REQUEST_TYPE are parsed. In each, mItems is created only when null, so
        // an intent delivered through onNewIntent adds to the existing list rather than replacing
        // it. Parse errors are swallowed.
        if (type.equals("banners")) {
            mStartIndex = 0;
            mEndIndex = 2;
            mTotalPage = 1;
            try {
                // Only subjects that carry a theme are added, and the current item is the one
                // whose subjectId, not its theme code, equals the id extra.
                for (final ThemeSubjectEntry entry : ThemeJsonParser.parseSubjectList(data).subjects) {
                    if (entry.theme != null) {
                        if (mItems == null) {
                            mItems = new ArrayList<ThemeDetail>();
                        }
                        mItems.add(entry.theme);

                        if (entry.subjectId.equals(id)) {
                            mItem = entry.theme;
                        }
                    }
                }
            } catch (final Exception ex) {
                // ignored
            }
        } else if (type.equals("newest") ||
                type.equals("freeHots") ||
                type.equals("hots") ||
                type.equals("chargeHots") ||
                type.equals("recommendations") ||
                type.equals("downloads")) {
            try {
                IconGrid grid = ThemeJsonParser.parseThemePage(data);
                List<ThemeDetail> items = grid.items;
                for (final ThemeDetail item : items) {
                    if (item.code.equals(id)) {
                        mItem = item;
                        break;
                    }
                }
                if (mItems == null) {
                    mItems = new ArrayList<ThemeDetail>();
                }
                mItems.addAll(items);
                // The bounds sit one either side of grid.columnCount; for example, columnCount 3
                // gives start 2 and end 4, and pageCount becomes the limit for next.
                mStartIndex = grid.columnCount - 1;
                mEndIndex = grid.columnCount + 1;
                mTotalPage = grid.pageCount;
            } catch (final Exception ex) {
                // ignored
            }
        } else if (type.equals("subjectdetail")) {
            try {
                List<ThemeDetail> items = ThemeJsonParser.parseSubjectDetail(data).contents;
                for (final ThemeDetail item : items) {
                    if (item.code.equals(id)) {
                        mItem = item;
                        break;
                    }
                }
                if (mItems == null) {
                    mItems = new ArrayList<ThemeDetail>();
                }
                mItems.addAll(items);
                mStartIndex = 0;
                mEndIndex = 2;
                mTotalPage = 1;

            } catch (final Exception ex) {
                // ignored
            }
        }
        // Reached when no theme matches the id, when parsing failed, or when the type is none of
        // the listed ones.
        if (mItem == null) {
            Toast.makeText(getBaseContext(), getString(R.string.theme_not_found), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showNextItem() {
        // If mItem is not in the list, indexOf gives -1 and the next index is 0, so the first
        // theme is shown.
        final int currentIndex = mItems.indexOf(mItem);
        final int count = mItems.size();
        final int index = currentIndex + 1;
        if (index < count && index >= 0) {
            mItem = mItems.get(index);
            refreshAll();
        } else if (index >= count) {
            // At the end of the list a further load starts only while pages remain and none is in
            // flight. The callback receives the current theme code, and the flag stays set until a
            // callback clears it.
            if (mEndIndex <= mTotalPage && !mRequestingNext) {
                mRequestingNext = true;
                mLoadingView.showLoading();
                String json = mItem.code;
                ThemeManager.getInstance(getApplicationContext()).loadThemeList(new ThemeOnlineDetailDownloadCallback(this, json));
            }
        }
    }

    private void showPreviousItem() {
        // If mItem is not in the list, the index becomes -2 and the earlier-page branch is taken.
        final int currentIndex = mItems.indexOf(mItem);
        final int size = mItems.size();
        final int index = currentIndex - 1;
        if (index < size && index >= 0) {
            mItem = mItems.get(index);
            refreshAll();
        } else if (index < 0) {
            // Unlike showNextItem, this method does not set mRequestingPrevious; that flag is only
            // changed through setRequestingPrevious.
            if (mStartIndex >= 1 && !mRequestingPrevious) {
                mLoadingView.showLoading();
                String id = mItem.code;
                ThemeManager.getInstance(getApplicationContext()).loadThemeList(new ThemeOnlineDetailDownloadListener(this, id));
            }
        }
    }

    private void handlePendingAction(UserInfo themeInfo) {
        // Runs the action deferred earlier for mPendingTheme, and a null theme skips it. Both
        // fields are cleared afterwards in every case, so an action runs at most once.
        if (mPendingAction.equals(mApplyAction)) {
            if (mPendingTheme != null) {
                applyTheme(mPendingTheme);
            }
        } else if (mPendingAction.equals(mDownloadAction)) {
            if (mPendingTheme != null) {
                downloadOrApply(mPendingTheme);
            }
        }
        mPendingAction = "";
        mPendingTheme = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 13 is the full-screen preview started by openPreview. It returns the
            // page last viewed, and both the slide view and the indicator move to it, with 0 when
            // the extra is absent.
            case 13:
                if (resultCode == RESULT_OK && data != null) {
                    final int idx = data.getIntExtra("EXTREXTRA_KEY_PREVIEW_INDEX", 0);
                    mImageContainer.setCurrentScreen(idx);
                    mIndicator.selectItem(idx);
                }
                break;
            case 12:
                // This reload runs whatever resultCode came back.
                ThemeManager.getInstance(getApplicationContext()).loadThemeList(new ThemeDetailResultListener(this));
                break;
            default:
                break;
        }
    }

    public void onClick(View v) {
        if (v.getId() == ResourceIds.theme_detail_top_bar_previous_btn) {
            showPreviousItem();
        } else if (v.getId() == ResourceIds.theme_detail_top_bar_next_btn) {
            showNextItem();
        } else if (v.getId() == ResourceIds.theme_detail_image_container) {
            openPreview();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the slide view measure its pages again for the new configuration.
        mImageContainer.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before anything else and unregistered in onDestroy.
        registerThemeReceiver();

        // readIntent must run first, because it sets mItem and mItems; it may call finish when no
        // theme matches.
        readIntent(getIntent());
        initTitleViews();

        mLoadingView = (OnlineLoadingView)findViewById(ResourceIds.online_loading_view);
        mLoadingView.bindViews();
        // mResolver is needed later by startDownload to build the download URL.
        mResolver = new ThemeRepository(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerThemeReceiver in onCreate.
        unregisterReceiver(mThemeAddedReceiver);
        // Every bitmap this screen owns is recycled here, and then both loader threads are
        // stopped.
        if (mPrevewBitmaps != null) {
            for (final Bitmap bitmap : mPrevewBitmaps) {
                BitmapDecoder.recycle(bitmap);
            }
            mPrevewBitmaps.clear();
        }
        BitmapDecoder.recycle(mMainBitmap);
        mMainBitmap = null;
        BitmapDecoder.recycle(mPlaceHolderBitmap);
        mPlaceHolderBitmap = null;
        if (mImageContainer != null) {
            mImageContainer.release();
        }
        if (mItemLoader != null) {
            mItemLoader.quit();
            mItemLoader = null;
        }
        if (mRequestLoader != null) {
            mRequestLoader.quit();
            mRequestLoader = null;
        }
        releaseExtra();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // An intent delivered to the running instance is parsed like the first one, and the screen
        // is rebound to the newly selected theme.
        readIntent(newIntent);
        refreshAll();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The views are built before the first refresh, because refreshAll writes to every view
        // found here.
        initViews();
        refreshAll();
    }

    private BroadcastReceiver mThemeAddedReceiver;

    private void registerThemeReceiver() {
        // The receiver object is created once and reused; it listens only for the
        // "theme_zip_added" action.
        if (mThemeAddedReceiver == null) {
            mThemeAddedReceiver = new ThemeAddedReceiver(this);
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("theme_zip_added");
        registerReceiver(mThemeAddedReceiver, filter);
    }

    private void refreshAll() {
        // Every step reads mItem, so mItem must be set and initViews must have run before this is
        // called.
        updateNavButtons();
        bindPreviewImages();
        updateIndicatorCount();
        bindCurrentItem();
    }

    private void bindCurrentItem() {
        // The previous cover is recycled and the image cleared, and the text placeholder stays
        // visible until a matching cover arrives.
        if (mMainBitmap != null) {
            BitmapDecoder.recycle(mMainBitmap);
            mMainBitmap = null;
        }
        mItemImage.setImageBitmap(null);
        mItemImageText.setVisibility(View.VISIBLE);
        // Cancelling first stops requests for the previous theme from being served after this one.
        mItemLoader.cancelAll();
        final ThemeImageItem item = new ThemeImageItem(this, mItem.code, mItem.cover);
        // A bitmap that is already available comes back at once and is applied here. Otherwise it
        // arrives later through the loader's listener, which also ends in onMainBitmapLoaded.
        BitmapItem bitmapItem = mItemLoader.requestBitmap(item);
        if (bitmapItem != null && bitmapItem.bitmap != null) {
            onMainBitmapLoaded(bitmapItem);
        }

        // Themes that need purchase get explicit name margins from the dimension resources. Other
        // themes keep the layout's own parameters.
        if (mItem.needsPurchase()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int)this.getResources().getDimension(Dimens.theme_detail_bottom_bar_item_name_margin_left),
                    (int)this.getResources().getDimension(Dimens.theme_detail_bottom_bar_item_name_margin_top),
                    (int)this.getResources().getDimension(Dimens.theme_detail_bottom_bar_item_name_margin_right), 0);
            mNameView.setLayoutParams(layoutParams);
        }
        mNameView.setText(mItem.name);
        mAuthorView.setText(getString(R.string.theme_detail_author, mItem.author));
        mSizeView.setText(getString(R.string.theme_detail_size, mItem.size));
        mFromView.setText(getString(R.string.theme_detail_from, mItem.from));
        mDownloadsView.setText(getString(R.string.theme_detail_downloads, mItem.getDownloadsLabel()));
        if (mThemeLoader == null) {
            mThemeLoader = ThemeDownloadManager.getInstance();
        }
        // The download manager is fetched lazily and keyed by theme code, so progress for this
        // theme reaches the button. startDownload depends on mThemeLoader having been set here.
        mThemeLoader.setListener(mItem.code, mDownloadButton);
        mDownloadButton.bind(mItem, mCallback);
    }

    private void updateIndicatorCount() {
        mIndicator.reset();
        // One indicator dot per preview, with 0 when the theme has none.
        int previewsLength = mItem.previews != null ? mItem.previews.size() : 0;
        mIndicator.init(0, 0, previewsLength, 0, mSlideIndexChangeListener);
    }

    private void bindPreviewImages() {
        // Old slots and bitmaps are dropped and pending preview requests cancelled before new
        // slots are built.
        mImageContainer.removeAllViews();
        if (mPrevewBitmaps != null) {
            for (final Bitmap bitmap : mPrevewBitmaps) {
                BitmapDecoder.recycle(bitmap);
            }
            mPrevewBitmaps.clear();
        }
        mRequestLoader.cancelAll();
        if (mItem.previews != null) {
            for (int i = 0; i < mItem.previews.size(); i++) {
                final String previewUrl = mItem.previews.get(i);
                final View view = getLayoutInflater().inflate(LayoutIds2.theme_online_detail_preview_item, null);
                // Each slot shows the shared placeholder until its bitmap arrives, and the request
                // carries slot index i so the image lands in the right page.
                final Bitmap placeholder = loadPlaceholder(previewUrl);
                ((ImageView)view.findViewById(ResourceIds.image)).setImageBitmap(placeholder);
                final int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                final int height = LinearLayout.LayoutParams.MATCH_PARENT;
                mImageContainer.addView(view, new LinearLayout.LayoutParams(width, height));
                final ThemeIndexedItem backItem = new ThemeIndexedItem(this, mItem.code, previewUrl, i);
                BitmapItem bitmapItem = mRequestLoader.requestBitmap(backItem);

                // Any non-null result is passed on, because onPreviewLoaded checks both the type
                // and the theme code itself.
                if (bitmapItem != null) {
                    onPreviewLoaded(bitmapItem);
                }
            }
        }
        // Every rebind starts again at the first preview.
        mImageContainer.setCurrentScreen(0);
    }

    private void updateNavButtons() {
        final int currentIndex = mItems.indexOf(mItem);
        final int size = mItems.size();
        // Previous is disabled only on the first theme when there is no earlier page. Next is
        // disabled only on the last theme when mEndIndex > mTotalPage. A one-theme banner list
        // disables both.
        if (currentIndex == 0 && mStartIndex <= 0) {
            mPreviousButton.setEnabled(false);
        } else {
            mPreviousButton.setEnabled(true);
        }
        if (currentIndex == size - 1 && mEndIndex > mTotalPage) {
            mNextButton.setEnabled(false);
        } else {
            mNextButton.setEnabled(true);
        }
        mDeleteButton.setVisibility(View.GONE);
    }

    private void releaseExtra() {
    }

    private void initViews() {
        initTopBar();
        initImageContainer();
        initIndicator();
        bindBottomBar();
        initNoop();
    }

    private void bindBottomBar() {
        mItemImage = (ImageView)findViewById(ResourceIds.theme_detail_bottom_bar_item_img);
        mItemImageText = (TextView)findViewById(ResourceIds.theme_detail_bottom_bar_item_img_text);
        mNameView = (TextView)findViewById(ResourceIds.theme_detail_bottom_bar_item_name);
        mAuthorView = (TextView)findViewById(ResourceIds.theme_detail_bottom_bar_item_author);
        mSizeView = (TextView)findViewById(ResourceIds.theme_detail_bottom_bar_item_size);
        mFromView = (TextView)findViewById(ResourceIds.theme_detail_bottom_bar_item_from);
        mDownloadsView = (TextView)findViewById(ResourceIds.theme_detail_bottom_bar_item_downoads);
        mDownloadButton = (ThemeDetailDownloadButton)findViewById(ResourceIds.theme_detail_bottom_download_button);
    }

    private void initNoop() {
    }

    private void initIndicator() {
        mIndicator = (ThemeScreenIndicator)findViewById(ResourceIds.theme_detail_slideview_indicator);
        // Starts with 2 dots; refreshAll, which follows in onPostCreate, resets the count to the
        // real number of previews.
        mIndicator.init(0, 0, 2, 0, mSlideIndexChangeListener);
    }

    private void initImageContainer() {
        mImageContainer = (SlideView)findViewById(ResourceIds.theme_detail_image_container);
        mImageContainer.removeAllViews();
        // Tapping the container opens the full-screen preview through onClick.
        mImageContainer.setOnClickListener(this);
        mImageContainer.setOnScrollListener(new ThemeDetailSlideListener(this));
    }

    private void initTopBar() {
        final View view = getLayoutInflater().inflate(LayoutIds2.theme_detail_top_bar, null);
        mDeleteButton = (ImageView)view.findViewById(ResourceIds.theme_detail_top_bar_delete_btn);
        mPreviousButton = (ImageView)view.findViewById(ResourceIds.theme_detail_top_bar_previous_btn);
        mNextButton = (ImageView)view.findViewById(ResourceIds.theme_detail_top_bar_next_btn);
        mDeleteButton.setOnClickListener(this);
        mPreviousButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        // The top bar is inflated separately and handed to the base activity through
        // addWidgetView.
        addWidgetView(view);
    }

    private void onMainBitmapLoaded(BitmapItem entry) {
        if (entry != null && entry instanceof ThemeImageItem) {
            // A cover that arrives after the user has moved to another theme is recycled. Posting
            // to the view makes the image update run on the UI thread.
            if (((ThemeImageItem)entry).title.equals(mItem.code)) {
                mItemImage.post(new ThemeDetailImageSetter(this, entry));
            } else {
                BitmapDecoder.recycle(entry.bitmap);
            }
        }
    }

    /**
     * A preview is kept only if its title equals the current theme code, otherwise it is
     * recycled. The slot index is passed on so the image fills the right page.
     */
    private void onPreviewLoaded(BitmapItem entry) {
        if (entry != null && entry instanceof ThemeIndexedItem) {
            final ThemeIndexedItem item = (ThemeIndexedItem)entry;
            final String json = item.title;
            final int index = item.index;
            if (json.equals(mItem.code)) {
                // Posting moves the update onto the UI thread even when the call comes from a
                // loader thread.
                mImageContainer.post(new ThemeDetailThumbnailSetter(this, entry, index));
            } else {
                BitmapDecoder.recycle(entry.bitmap);
            }
        }
    }

    private void showNetworkError() {
        final ThemeOnlineNetworkErrorListener listener = new ThemeOnlineNetworkErrorListener(this);
        // Both buttons share one ThemeOnlineNetworkErrorListener, which decides what each does.
        DialogUtils.showTwoButtonDialog(this,
                getString(R.string.theme_detail_check_network_error_title),
                getString(R.string.theme_detail_check_network_error_msg),
                getString(R.string.network_set_text),
                listener,
                getString(R.string.theme_detail_remove_cancel),
                listener);
    }

    private void startDownload(final ThemeDetail item, final UserInfo themeJson) {

        if (item.needsPurchase()) {
            StatManager.isThemeLimitFreeEnabled(item.code);
        }

        // The network is checked again here, because this path may run some time after
        // downloadOrApply checked it.
        if (!HttpUtil.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            // The download goes to a temporary file named "tmp_" plus the theme code, and the URL
            // is item.file with parameters built by mResolver from themeJson.
            File target = new File(ThemePaths.downloadDir, "tmp_" + item.code);
            final String paramUrl = mResolver.appendParams(item.file, themeJson);
            final Intent intent = getIntent();
            // For types other than banners, the id and data extras are replaced with this theme's
            // code and raw JSON. Banners keep the original subject list.
            if (!mRequestType.equals("banners")) {
                intent.putExtra("EXTRA_KEY_ID", item.code);
                intent.putExtra("EXTRA_KEY_DATA", item.rawJson);
            }
            // With FLAG_ACTIVITY_SINGLE_TOP, an activity already at the top receives this intent
            // through onNewIntent instead of a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final String extra = ThemeUtils.buildPriceJson(item);
            mThemeLoader.download(getApplicationContext(), item.name, item.code, target, paramUrl, item.checksum, extra, new ApplyCallback(), intent);
            // The button is re-registered and rebound so it shows progress for this download.
            mThemeLoader.setListener(item.code, mDownloadButton);
            mDownloadButton.bind(mItem, mCallback);
        }
    }

    private void openPreview() {
        final int index = mImageContainer.getCurrentScreen();
        final Intent intent = new Intent(this, ThemeOnlinePreviewActivity.class);
        // Nothing happens for a theme without previews. Otherwise the URLs and the current page
        // are passed, and the chosen page comes back under request code 13.
        if (mItem.previews != null) {
            final String[] array = new String[mItem.previews.size()];
            intent.putExtra("EXTREXTRA_KEY_URLS", mItem.previews.toArray(array));
            intent.putExtra("EXTREXTRA_KEY_INDEX", index);
            startActivityForResult(intent, 13);
        }
    }

}
