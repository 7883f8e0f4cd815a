/*
 * Base view for launcher widgets on the desktop, in the dock or inside folders; subclasses supply
 * lifecycle callbacks and the label. init must run before any touch or draw, because it creates
 * the long-press detector and delete-image helper that the touch and draw overrides use without
 * null checks. Every constructor installs the default click listener on the view, while
 * setOnClickListener only stores a second listener that the static getClickListener exposes.
 * screenOut and screenIn queue delayed messages on a per-view handler. Edit mode comes from the
 * global view mode for desktop and dock items, and from the launcher's open folder otherwise.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Toast;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.launcher.view.LinearLayout;

import unnamed.DeleteImageView;
import unnamed.DialogUtils;
import unnamed.BaseItemInfo;
import unnamed.LauncherUtils;
import unnamed.LeftTopOpacityChecker;
import unnamed.LongPressDetector;
import unnamed.ViewMode;
import unnamed.WidgetViewClickListener;
import unnamed.WidgetDragHelper;
import unnamed.LauncherWidgetItem;
import unnamed.WidgetRefreshHandler;
import unnamed.WindowAttachSource;

public abstract class WidgetView extends LinearLayout implements LeftTopOpacityChecker, WindowAttachSource, DeleteImageView {

    /**
     * Set by init; isContainerInEditMode and getContainerMode read its container without a null
     * check, so they need init first.
     */
    private LauncherWidgetItem info;

    /**
     * Copied in init from the item's database accessor id.
     */
    protected long widgetId;

    //用于呼出删除image
    protected WidgetDragHelper deleteImageHelper;

    /**
     * Holds whatever is passed to setOnClickListener; it is never installed on the view, and is
     * reached only through getClickListener.
     */
    private View.OnClickListener clickListener;

    /**
     * Created once in the first init and reused when init runs again; onInterceptTouchEvent,
     * onTouchEvent and cancelLongPress call it directly.
     */
    private LongPressDetector touchHandler;
    /**
     * Width of the last child drawn; drawChild compares against it to spot a growth of more than
     * 100 px.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * Field initializers run before constructor bodies, so this listener already exists when each
     * constructor calls initClickListener.
     */
    protected View.OnClickListener defaultClickListener = new WidgetViewClickListener(this);

    public Activity activity;
    /**
     * False unless the three-argument constructor passes true.
     */
    private final boolean scrollEnabled;

    public static View.OnClickListener getClickListener(WidgetView widgetView) {
        return widgetView.clickListener;
    }

    /**
     * Receives message 1 queued by screenOut and message 2 queued by screenIn.
     */
    private final Handler screenHandler = new WidgetRefreshHandler(this);

    public static Handler getScreenHandler(WidgetView view) {
        return view.screenHandler;
    }

    public WidgetView(Activity activity) {
        super(activity);
        this.activity = activity;
        scrollEnabled = false;
        initClickListener();
    }

    public WidgetView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        this.activity = activity;
        scrollEnabled = false;
        initClickListener();
    }

    public WidgetView(Activity activity, AttributeSet attributeSet, boolean scrollEnabled) {
        super(activity, attributeSet);
        this.activity = activity;
        this.scrollEnabled = scrollEnabled;
        initClickListener();
    }

    public abstract void onAdded(boolean reverseOrder);

    public abstract void onRemoved(boolean reverseOrder);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onCloseSystemDialogs();

    public abstract void onScreenOn();

    public abstract void onScreenOff();

    public void setMaxWidth(int size) {
    }

    /**
     * Goes to super directly because this class overrides setOnClickListener to only store the
     * listener, so going through the override would install nothing.
     */
    private final void initClickListener() {
        super.setOnClickListener(defaultClickListener);
    }

    public boolean scrollable() {
        return scrollEnabled;
    }

    public String getDisplayName() {
        return LauncherUtils.stripPrefix360(getLabel());
    }

    public boolean applyTheme(String themePkg) {
        return false;
    }

    public void setListViewOnScrollListener(AbsListView.OnScrollListener listener) {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Removing both pending messages keeps only the latest transition; for example screenIn
     * followed by screenOut within 200 ms drops message 2 and leaves message 1 queued for 60
     * seconds.
     */
    public void screenOut() {
        if (canScreenOut()) {
            screenHandler.removeMessages(1);
            screenHandler.removeMessages(2);
            screenHandler.sendEmptyMessageDelayed(1, 60000L);
        }
    }

    /**
     * Message 2 is delivered after 200 ms unless a later screenOut or screenIn removes it first.
     */
    public void screenIn() {
        if (canScreenIn()) {
            screenHandler.removeMessages(1);
            screenHandler.removeMessages(2);
            screenHandler.sendEmptyMessageDelayed(2, 200L);
        }
    }

    public boolean canScreenOut() {
        return false;
    }

    public boolean canScreenIn() {
        return false;
    }

    public void onScreenOutDone() {
    }

    public void onScreenInDone() {
    }

    public void handleClickMainVew(View view) {

    }

    public boolean isIconChanged() {
        return false;
    }

    public boolean shouldForceAllOnConfiguartionChanged() {
        return false;
    }

    public void onSkinRefreshed(String pkgName) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Uses request code 16; an ActivityNotFoundException or SecurityException shows the same short
     * toast instead of propagating.
     */
    protected void startActivityForResultSafely(Intent intent) {
        try {
            activity.startActivityForResult(intent, 16);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(activity, R.string.activity_not_found, Toast.LENGTH_SHORT);
        } catch (SecurityException e) {
            DialogUtils.showToast(activity, R.string.activity_not_found, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Should re-init widget without re-creating the view.
     *
     * @param info
     */
    public void init(LauncherWidgetItem info) {
        // On re-init only the item and id change; the delete helper keeps the tag captured on
        // first init, which must be null or a BaseItemInfo or the cast throws.
        this.info = info;
        widgetId = info.getDbAccessor().getId();
        if (deleteImageHelper == null) {
            deleteImageHelper = new WidgetDragHelper(mContext, this, this, (BaseItemInfo) this.getTag());
        }
        if (touchHandler == null) {
            touchHandler = new LongPressDetector(this, this);
        }
    }

    public long getWidgetId() {
        return widgetId;
    }

    public LauncherWidgetItem getInfo() {
        return info;
    }

    public int getSpanX() {
        return 1;
    }

    public int getSpanY() {
        return 1;
    }

    /**
     * The id travels in the extras bundle under the key widget_view_id.
     */
    public static Intent getActivityResultIntent(long widgetViewId) {
        Intent data = new Intent();
        Bundle arg = new Bundle();
        arg.putLong("widget_view_id", widgetViewId);
        data.putExtras(arg);
        return data;
    }

    public Intent getChangeSkinIntent() {
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When consumeLongPress returns true the event is intercepted at once and never reaches
        // handleTouch.
        if (touchHandler.consumeLongPress()) {
            return true;
        }
        touchHandler.handleTouch(event);
        // Otherwise interception happens only in edit mode, so children receive touches in normal
        // mode.
        return shouldInterceptTouch();
    }

    protected boolean shouldInterceptTouch() {
        return isContainerInEditMode();
    }

    /**
     * Desktop and dock items are in edit mode when the current view mode is nonzero; other items
     * only when the activity is a Launcher with an open folder in edit mode, and false in every
     * remaining case.
     */
    public boolean isContainerInEditMode() {
        // -100 and -101 are the desktop and dock containers
        if (info.container == -100L || info.container == -101L) {
            return ViewMode.isNonZeroMode(ViewMode.getCurrentMode());
        } else {
            if (activity instanceof Launcher) {
                UserFolder folder = ((Launcher) activity).folderController.getOpenFolder();
                return folder == null ? false : folder.isInEditMode();
            } else {
                return false;
            }
        }
    }

    /**
     * Same container test as isContainerInEditMode, but returns the mode value, with 0 when no
     * folder is open or the activity is not a Launcher.
     */
    public int getContainerMode() {
        if (info.container == -100L || info.container == -101L) {
            return ViewMode.getCurrentMode();
        } else {
            if (activity instanceof Launcher) {
                UserFolder folder = ((Launcher) activity).folderController.getOpenFolder();
                return folder == null ? 0 : folder.getMode();
            } else {
                return 0;
            }
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Cancels the detector too, so its long-press state is cleared along with the framework's.
        touchHandler.cancel();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCurrentWindowAttachCount() {
        return getWindowAttachCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The move goes to the detector, then to the delete helper, and the framework's result
        // decides whether the event is consumed.
        touchHandler.handleMove(ev);
        handleDeleteImageTouch(ev);
        return super.onTouchEvent(ev);
    }

    protected void handleDeleteImageTouch(MotionEvent ev) {
        deleteImageHelper.onTouch(ev);
    }

    @Override
    protected void onLayout(boolean changed, int i, int j, int k, int l) {
        super.onLayout(changed, i, j, k, l);
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Marks a CellLayout parent's drawing cache invalid so its cached image is redrawn with
        // this widget's change.
        ViewParent parent = getParent();
        if (parent != null && parent instanceof CellLayout) {
            ((CellLayout)parent).setDrawingCacheInvalid();
        }
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the delete image sits on top of them.
        deleteImageHelper.draw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Recomputes the delete position when the child grew by more than 100 px; on the first
        // draw lastWidth is 0, so a 200 px child triggers it, while a later 250 px child does not,
        // since 300 is not below 250.
        if(lastWidth + 100 < child.getWidth()){
        	deleteImageHelper.resetPosition();
        	calucateDeletePosition(false);
        }
        lastWidth = child.getWidth();
        lastHeight = child.getHeight();
    	return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 是否接受文件夹长按——有些widget可能在文件夹里不能长按
     *
     * @return
     */
    public boolean acceptByFolder() {
        return false;
    }

    /**
     * 是否接受放到AddDockBar
     *
     * @return
     */
    public boolean acceptByDockbar() {
        return false;
    }

    /**
     * Get drawable of this widget view, for showing in DragViewWrapper.
     *
     * @return drawable
     */
    public Drawable getIconDrawable() {
        return null;
    }

    public abstract String getLabel();

    @Override
    public boolean isClickedDeleteImage() {
        // Whether the delete image was clicked is decided by the helper's consumeClick.
        return deleteImageHelper.consumeClick();
    }

    @Override
    public void showDeleteImage() {
        deleteImageHelper.show();
    }

    @Override
    public void hideDeleteImage(boolean isClick) {
        // Without a click the position is kept, so the image reappears in the same place.
        deleteImageHelper.hide();
        if (isClick) {
            // about to be deleted from workspace, reset position for next use
            deleteImageHelper.resetPosition();
        }
    }

    public void calucateDeletePosition(boolean changeOrietation) {
        deleteImageHelper.updatePosition(changeOrietation);
    }

    @Override
    public boolean isShowDeleteImage() {
        return deleteImageHelper.isActive();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear delete image position after successfully moved removed.
        if (info!= null && info.isRemoved()) {
            deleteImageHelper.resetPosition();
        }
    }

    @Override
    public boolean getLeftTopOpaque(Point point) {
        // Reports the top-left corner as not opaque; subclasses may override.
        return false;
    }
}
