/*
 * Hosts a picture widget that renders a stored PictureTemplate into a TemplateImageView, or shows
 * an ad view instead when no template is stored or the template is disabled. Clicks open
 * SelectTemplateActivity from the ad view and SelectPictureActivity otherwise. Those activities
 * report back indirectly: the template through PictureTemplateStore, reloaded in onResume, and
 * picked pictures and finished crops through broadcasts that registerReceivers listens for while
 * the widget is added. onLayout renders the template bitmap on the first layout or on a resize,
 * unless cropping is under way. A per-widget preference flag records whether the ad view is
 * showing.
 */
package com.qihoo360.ilauncher.widget.picture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.WidgetView;
import com.qihoo360.ilauncher.widget.picture.crop.CropPreviewActivity;

import unnamed.AbstractPictureSource;
import unnamed.ItemSelectListener;
import unnamed.PictureTemplate;
import unnamed.PictureTemplateStore;
import unnamed.PictureWidgetReceiver;
import unnamed.PictureWidgetUpdater;
import unnamed.DialogUtils;
import unnamed.DisplayUtils;
import unnamed.LauncherWidgetItem;
import unnamed.PrefsUtils;
import unnamed.ResourceHelper;
import unnamed.LauncherUtils;

public class PictureWidgetView extends WidgetView implements ItemSelectListener, View.OnClickListener {

    /**
     * Static accessors let code outside this view read and change its private state; the setters
     * return the value they store.
     */
    public static int setRetryCount(PictureWidgetView pictureWidgetView, int retryCount) {
        pictureWidgetView.retryCount = retryCount;
        return retryCount;
    }

    public static AbstractPictureSource setSelectedPicture(PictureWidgetView pictureWidgetView, AbstractPictureSource picture) {
        pictureWidgetView.selectedPicture = picture;
        return picture;
    }

    public static Context getHostContext(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.mContext;
    }

    public static void saveErrorState(Context context, long widgetId, boolean error) {
        PictureWidgetView.writeErrorPref(context, widgetId, error);
    }

    public static void refreshImage(PictureWidgetView pictureWidgetView, int width, int height, boolean cancelLoading) {
        pictureWidgetView.loadBitmap(width, height, cancelLoading);
    }

    public static boolean setCropping(PictureWidgetView pictureWidgetView, boolean cropping) {
        pictureWidgetView.cropping = cropping;
        return cropping;
    }

    public static long getWidgetId2(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.widgetId;
    }

    public static PictureTemplate getTemplate(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.template;
    }

    public static long getWidgetIdOf(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.widgetId;
    }

    public static Context getViewContext(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.mContext;
    }

    public static long getWidgetKey(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.widgetId;
    }

    public static AbstractPictureSource getSelectedPicture(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.selectedPicture;
    }

    public static long getWidgetToken(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.widgetId;
    }

    public static long getWidgetNumber(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.widgetId;
    }

    public static TemplateImageView getPictureView(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.pictureView;
    }

    public static boolean isCropping(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.cropping;
    }

    /**
     * Post-increment: returns the count before one is added, so the first call returns 0.
     */
    public static int incrementRetryCount(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.retryCount++;
    }

    public static long getWidgetStamp(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.widgetId;
    }

    public static int getRetryCount(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.retryCount;
    }

    public static Context getWidgetContext(PictureWidgetView pictureWidgetView) {
        return pictureWidgetView.mContext;
    }

    private TemplateImageView pictureView;

    private AbstractPictureSource selectedPicture = null;
    private PictureTemplate template;
    private boolean cropping = false;
    private boolean layoutDone = false;
    private boolean paused = false;
    private int retryCount = 0;
    /**
     * Time of the last accepted click, used for the one-second debounce; it starts at 0, so the
     * first click always passes.
     */
    private long lastClickTime;
    /**
     * Size used for the last render, compared in onLayout to detect a resize.
     */
    private int lastLayoutWidth = -1;
    private int lastLayoutHeight = -1;

    private View adView;

    private BroadcastReceiver mediaReceiver;
    private IntentFilter cropFilter;
    private IntentFilter mediaFilter;

    public PictureWidgetView(Activity context) {
        this(context, null);
    }

    public PictureWidgetView(Activity context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public PictureWidgetView(Activity context, AttributeSet attrs, boolean isSmallView) {
        super(context, attrs, isSmallView);
    }

    /**
     * Applies 5 dp of padding on both sides. pictureView is looked up before showAdView can run,
     * because showAdView hides it; setTemplate is called even when the template is null or
     * disabled.
     */
    @Override
    public void init(LauncherWidgetItem widgetItem) {
        super.init(widgetItem);
        setPadding(DisplayUtils.dpToPx(mContext, 5.0F), 0, DisplayUtils.dpToPx(mContext, 5.0F), 0);
        setGravity(Gravity.CENTER_HORIZONTAL);
        final View rootView = inflate(mContext, R.layout.picture_widget_corp_widget_view, this);
        pictureView = (TemplateImageView) rootView.findViewById(R.id.picture);

        template = PictureTemplateStore.loadTemplate(mContext, widgetId, false);
        if (template == null || !template.isEnabled()) {
            showAdView();
        }
        pictureView.setTemplate(template, widgetId);
        pictureView.setOnSelectedPictureListener(this);
    }

    /**
     * Adds the ad view as an extra child over a hidden pictureView and sets the error flag for
     * this widget id.
     */
    private void showAdView() {

        adView = inflate(mContext, R.layout.picture_widget_ad_view, null);

        final ImageView imageView = (ImageView) adView.findViewById(R.id.picture_widget_ad_view_image);
        imageView.setImageResource(R.drawable.pic_widget_ad_image);
        addView(adView);

        adView.setOnClickListener(this);
        pictureView.setVisibility(View.GONE);
        PictureWidgetView.writeErrorPref(mContext, widgetId, true);
    }

    /**
     * Reverses showAdView and needs a non-null template, which onResume checks first. If the
     * template's first item has no file for this widget, the picture picker opens at once.
     * Clearing layoutDone makes the next onLayout render the bitmap even when the size has not
     * changed.
     */
    private void hideAdView() {

        removeView(adView);
        adView.setOnClickListener(null);
        adView = null;

        pictureView.setVisibility(View.VISIBLE);
        pictureView.setTemplate(template, widgetId);

        final AbstractPictureSource first = template.getFirstItem();

        if (!first.hasFile(widgetId)) {
            pickPicture();
        }

        layoutDone = false;

        PictureWidgetView.writeErrorPref(mContext, widgetId, false);
    }

    @Override
    public void onClick(View v) {
        final long now = System.currentTimeMillis();

        // Clicks less than 1000 ms apart are dropped: after an accepted click at 5000 ms, a click
        // at 5600 ms is ignored and one at 6000 ms is handled.
        if (now - lastClickTime >= 1000) {
            if (v == adView) {
                pickTemplate();
            } else {
                pickPicture();
            }
            lastClickTime = now;
        }
    }

    /**
     * SelectPictureActivity answers with an ACTION_PICK_PICTURE broadcast, an action this view's
     * receiver is registered for in registerReceivers. Without mounted external storage, only a
     * message is shown.
     */
    private void pickPicture() {
        if (LauncherUtils.isExternalStorageMounted()) {
            Intent intent = new Intent(mContext, SelectPictureActivity.class);
            intent.putExtra(SelectPictureActivity.EXTRA_WIDGET_ID, widgetId);
            mContext.startActivity(intent);
        } else {
            DialogUtils.showMessage(mContext, R.string.picture_widget_sdcard_unmounted);
        }
    }

    /**
     * The widget id goes under "widget_view_id", the key SelectTemplateActivity reads. No result
     * is requested; the chosen template is saved to PictureTemplateStore and picked up again in
     * onResume.
     */
    private void pickTemplate() {
        if (LauncherUtils.isExternalStorageMounted()) {
            Intent intent = new Intent(mContext, SelectTemplateActivity.class);
            intent.putExtra("widget_view_id", widgetId);
            mContext.startActivity(intent);
        } else {
            DialogUtils.showMessage(mContext, R.string.picture_widget_sdcard_unmounted);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;

        // Renders on the first layout or after a size change, but not without a template or while
        // cropping. When skipped, layoutDone and the stored size stay unchanged, so a later layout
        // tries again. cancelLoading is false for the first render and true afterwards; for
        // example, a width change from 300 to 320 calls loadBitmap(..., true).
        if (!layoutDone || width != lastLayoutWidth || height != lastLayoutHeight) {
            if (template != null && !cropping) {
                // Renders at the picture view's measured size, not at this container's size.
                loadBitmap(pictureView.getMeasuredWidth(), pictureView.getMeasuredHeight(), layoutDone);
                layoutDone = true;
                lastLayoutWidth = width;
                lastLayoutHeight = height;
            }
        }
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.picture_widget);
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        // The template is reloaded only while the ad view shows, so a template saved by
        // SelectTemplateActivity replaces the ad view when the user returns.
        paused = false;
        if (adView != null) {
            template = PictureTemplateStore.loadTemplate(mContext, widgetId, false);
            if (template != null && template.isEnabled()) {
                hideAdView();
            }
        }
    }

    private void loadBitmap(int width, int height, boolean cancelLoading) {
        // If the first render gives null or a recycled bitmap, the template is rendered once more
        // with the fifth argument forced to true; whatever that second call returns is set on the
        // view.
        final Bitmap bitmap = template.render(width, height, true, widgetId, cancelLoading, false, false);

        final Bitmap realBitmap = (bitmap == null || bitmap.isRecycled()) ? template.render(width, height, true, widgetId, true, false, false) : bitmap;

        pictureView.setImageBitmap(realBitmap);
    }

    @Override
    public void onAdded(boolean adding) {
        // Receivers are registered on every add. For a newly added widget, the template is
        // refreshed and its first item is selected, which leads straight to the picture picker.
        registerReceivers();
        if (adding) {
            if (template != null) {
                template.refresh(widgetId);
                final AbstractPictureSource first = template.getFirstItem();
                if (first != null) {
                    onItemSelected(first);
                }
            }
        }
    }

    @Override
    public void calucateDeletePosition(boolean force) {
        // Places the delete image at the template offset for an enabled template. With the ad
        // view, it goes at the resource-defined x and y, in dp, past the ad image's top-left
        // corner; otherwise the superclass places it.
        if (template != null && template.isEnabled()) {
            final PointF templateOffset = pictureView.getTemplateOffset();
            this.deleteImageHelper.moveTo((int) templateOffset.x, (int) templateOffset.y);
        } else {
            if (adView == null) {
                super.calucateDeletePosition(force);
            } else {
                final View image = adView.findViewById(R.id.picture_widget_ad_view_image);
                final int x = DisplayUtils.dpToPx(mContext, ResourceHelper.getIntegerByName(mContext, "template2_icon_x")) + image.getLeft();
                final int y = DisplayUtils.dpToPx(mContext, ResourceHelper.getIntegerByName(mContext, "template2_icon_y")) + image.getTop();
                this.deleteImageHelper.moveTo(x, y);
            }
        }
    }

    @Override
    public void onRemoved(boolean deleting) {
        // initClickListener unregisters the broadcast receiver. On deletion, a
        // PictureWidgetUpdater runs on a new background thread.
        initClickListener();
        if (deleting) {
            new Thread(new PictureWidgetUpdater(this)).start();
        }
    }

    private void registerReceivers() {
        // The receiver and filters are created lazily. Both filters are created together and
        // nulled together in initClickListener, so checking cropFilter alone also covers
        // mediaFilter.
        if (mediaReceiver == null) {
            mediaReceiver = new PictureWidgetReceiver(this);
        }
        if (cropFilter == null) {
            cropFilter = new IntentFilter();
            cropFilter.addAction(SelectPictureActivity.ACTION_PICK_PICTURE);
            cropFilter.addAction("com.qihoo360.launcher.CropImageOver");

            mediaFilter = new IntentFilter();
            mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // Media-mounted broadcasts carry a file URI, so the filter must name the file scheme
            // to match them.
            mediaFilter.addDataScheme("file");
        }

        // The same receiver is registered under two filters, and registration errors are ignored.
        try {
            getContext().registerReceiver(mediaReceiver, cropFilter);
            getContext().registerReceiver(mediaReceiver, mediaFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters the receiver from both filters. The filters are nulled only when this succeeds,
     * and registerReceivers then rebuilds them. Failures, such as a receiver that is not
     * registered, are ignored.
     */
    private void initClickListener() {
        try {
            getContext().unregisterReceiver(mediaReceiver);
            cropFilter = null;
            mediaFilter = null;
        } catch (Exception e) {
        }
    }

    /**
     * Static, so it can be called with any context. A missing save_uri_success extra reads as
     * false and shows the error; on success the CropImageOver action is broadcast, which
     * registerReceivers also listens for. Null data or null extras do nothing.
     */
    public static void handleCropResult(final Context context, final Intent data) {
        if (data != null) {
            final Bundle extras = data.getExtras();
            if (extras != null) {
                final boolean result = extras.getBoolean("save_uri_success");
                if (!result) {
                    DialogUtils.showMessage(context, R.string.download_error_savefile);
                } else {
                    // 用于通知其他监听者
                    context.sendBroadcast(new Intent("com.qihoo360.launcher.CropImageOver"));
                }
            }
        }
    }

    /**
     * selectedPicture must already be set, by onItemSelected or setSelectedPicture, because its
     * name goes into the crop intent. cropping is set only when the host context is an Activity,
     * and it stops onLayout from re-rendering until setCropping clears it.
     */
    public void cropImage(Uri path) {
        Intent intent = new Intent(mContext, CropPreviewActivity.class);
        intent.setDataAndType(path, "image/*");
        intent.putExtra("widget_id", widgetId);
        intent.putExtra("template_pic_name", selectedPicture.getName());

        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 32);
            cropping = true;
        }
    }

    @Override
    public void onItemSelected(AbstractPictureSource picture) {
        // Selections are ignored while paused. The chosen picture is kept for a later cropImage
        // call before the picker opens.
        if (!paused) {
            if (!LauncherUtils.isExternalStorageMounted()) {
                DialogUtils.showMessage(mContext, R.string.picture_widget_sdcard_unmounted);
                return;
            }

            selectedPicture = picture;

            Intent intent = new Intent(mContext, SelectPictureActivity.class);
            intent.putExtra(SelectPictureActivity.EXTRA_WIDGET_ID, widgetId);
            mContext.startActivity(intent);
        }
    }

    /**
     * False removes the key instead of storing false, so an absent key means no error for that
     * widget id.
     */
    private static void writeErrorPref(Context context, long widgetId, boolean error) {
        if (error) {
            PrefsUtils.putBoolean(context, "pref_picture_widget_view_error" + widgetId, true);
        } else {
            PrefsUtils.remove(context, "pref_picture_widget_view_error" + widgetId);
        }
    }

    @Override
    public int getSpanX() {
        // Without a template, the widget spans 4 by 3 cells.
        return template != null ? template.getTemplateWidth() : 4;
    }

    @Override
    public int getSpanY() {
        return template != null ? template.getTemplateHeight() : 3;
    }

    @Override
    public void onDestroy() {
        // Nothing
    }

    @Override
    public void onScreenOn() {
        // Nothing
    }

    @Override
    public void onScreenOff() {
        // Nothing
    }

    @Override
    public void onCloseSystemDialogs() {
        // Nothing
    }
}
