/*
 * Shows a full-screen, focusable popup with two sectors: an icon sector that lists app items, and
 * an action sector that marks which of three item pages is selected. show() inflates the layout,
 * anchors both sectors to the bottom-left or bottom-right corner, wraps the view in a PopupWindow,
 * then reload() picks the first page that has content. navigate() loads the neighbouring page,
 * wrapping at the ends, and animates both sectors. A tap, the back key or loss of focus ends the
 * interaction once. When the window is later dismissed, every page cache is cleared, a usage tip
 * may appear, and the static showing flag is reset.
 */
package com.qihoo360.ilauncher.features.quickaccess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import java.util.ArrayList;

import unnamed.BitmapUtils;
import unnamed.PrefsUtils;
import unnamed.WindowHelper;
import unnamed.DeviceUtils;
import unnamed.ItemAccessor;
import unnamed.ItemSorter;
import unnamed.MostUsedSorter;
import unnamed.Offset;
import unnamed.PopupDismissTask;
import unnamed.PopupHandler;
import unnamed.RecentlyInstalledSorter;
import unnamed.RecentlyUsedSorter;
import unnamed.SectorGeometry;
import unnamed.AnalyticsLogger;

public class Popup extends FrameLayout implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Index order matters: the same 0 to 2 number is passed to the action sector as the selected
     * section, and navigate and slideTo index this array with it.
     */
    private final ItemSorter[] pages = new ItemSorter[3];
    /**
     * Set once by finishInteraction and never reset, so later navigate calls are ignored and the
     * teardown runs only once.
     */
    private boolean closing = false;
    /**
     * Only a tap or the back key sets this; a dismissal caused by focus loss leaves it false, so
     * onDismiss shows no tip then.
     */
    private boolean tapDismissed = false;
    private boolean attached = false;
    private IconSector iconSector;
    private ActionSector actionSector;
    private PopupWindow popupWindow;
    /**
     * Holds a dismiss task created while the view is detached; onAttachedToWindow posts it. A
     * later call replaces any earlier task.
     */
    private PopupDismissTask pendingShow = null;
    private Launcher launcher;
    /**
     * Passed to every sorter's loadItems call.
     */
    private final Handler handler = new PopupHandler(this);
    private final int actionInnerSize = getResources().getDimensionPixelSize(
            R.dimen.quick_access_action_inner);
    private final int actionOuterSize = getResources().getDimensionPixelSize(
            R.dimen.quick_access_action_outer);
    private final int textSize = getResources().getDimensionPixelSize(R.dimen.bubbtextview_textsize);
    private final int iconInnerSize = getResources().getDimensionPixelSize(
            R.dimen.quick_access_icon_inner);
    private final int iconOuterSize = getResources().getDimensionPixelSize(
            R.dimen.quick_access_icon_outer);
    /**
     * Stays null until relayout runs; getSizeParams falls back to the right-side corner position
     * until then.
     */
    private Offset sizeParams;

    /**
     * A click on the popup's own area, outside the child sectors, goes to onClick and ends the
     * interaction.
     */
    public Popup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * The sectors and the pages are created here, so reload, loadCandidates and slideTo can only
     * be used after inflation.
     */
    @Override
    public void onFinishInflate() {
        iconSector = (IconSector) findViewById(R.id.icon_sector);
        actionSector = (ActionSector) findViewById(R.id.action_sector);
        iconSector.setPopup(this);
        actionSector.setPopup(this);
        pages[0] = new RecentlyInstalledSorter();
        pages[1] = new MostUsedSorter();
        pages[2] = new RecentlyUsedSorter();
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    Launcher getLauncher() {
        return launcher;
    }

    /**
     * Anchors the popup and both sectors to the bottom corner on the chosen side; applyGravity
     * leaves any view that has no layout params yet unchanged.
     */
    void relayout(boolean leftSide) {
        sizeParams = SectorGeometry.cornerPosition(actionInnerSize, leftSide);
        applyGravity(this, leftSide);
        applyGravity(actionSector, leftSide);
        applyGravity(iconSector, leftSide);
        iconSector.setLeftSide(leftSide);
        actionSector.setLeftSide(leftSide);
    }

    void reload() {
        loadCandidates();
        actionSector.show();
    }

    /**
     * Pages are tried in the order 1, 2, 0, and the first result that is not the lone empty marker
     * wins; page 0 is shown even if it is empty too. For example, if page 1 returns only the
     * marker and page 2 returns five items, section 2 is selected and those five items are shown.
     */
    void loadCandidates() {
        // A single item with status -100 means the page has nothing to show; try the next page.
        ArrayList<ItemAccessor> result = pages[1].loadItems(mContext, handler);
        if (result.size() == 1 && result.get(0).getStatus() == -100) {
            result = pages[2].loadItems(mContext, handler);
            if (result.size() == 1 &&
                    result.get(0).getStatus() == -100) {
                result = pages[0].loadItems(mContext, handler);
                actionSector.setSelectedSection(0);
            } else {
                actionSector.setSelectedSection(2);
            }
        } else {
            actionSector.setSelectedSection(1);
        }
        iconSector.populate(result, true);
    }

    /**
     * Runs a dismiss that was requested before the view was attached, posting it so it executes
     * after attachment finishes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (pendingShow != null) {
            post(pendingShow);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * PopupWindow.dismiss is only called directly while the view is attached; otherwise the
     * dismiss waits for onAttachedToWindow.
     */
    public void dismissWhenAttached() {
        if (attached) {
            popupWindow.dismiss();
        } else {
            pendingShow = new PopupDismissTask(this);
        }
    }

    /**
     * The guard means that a tap, the back key and focus loss arriving together refresh the icons
     * and hide the actions only once.
     */
    private void finishInteraction() {
        if (!closing) {
            closing = true;
            iconSector.refresh();
            actionSector.hide();
        }
    }

    /**
     * The new index is always one away from the old one. Leaving the 0 to 2 range, for example
     * moving right from 2 to 3, rotates the action sector; inside the range it switches sections.
     * slideTo wraps 3 to page 0.
     */
    void navigate(boolean right) {
        if (closing) {
            return;
        }
        int oldIndex = actionSector.getSelectedSection();
        int newIndex = right ? oldIndex + 1 : oldIndex - 1;
        if (oldIndex != newIndex) {
            if (newIndex < 0 || newIndex >= pages.length) {
                slideTo(oldIndex, newIndex);
                actionSector.rotateSection(right);
            } else {
                slideTo(oldIndex, newIndex);
                actionSector.switchSection(oldIndex, newIndex, true);
            }
        }
    }

    /**
     * Loads the target page afresh, passes the signed step to switchLayers so the icons slide in
     * the right direction, and logs the page's sort key. For example, moving from 0 to -1 loads
     * pages[(-1+3)%3] = pages[2] and calls switchLayers(-1).
     */
    public void slideTo(int oldIndex, int newIndex) {
        // Indices outside the page range wrap around.
        ItemSorter sorter = pages[(newIndex + pages.length) % pages.length];
        iconSector.populate(sorter.loadItems(mContext, handler), false);
        iconSector.switchLayers(newIndex - oldIndex);
        AnalyticsLogger.recordQuickAccessSection(sorter.getSortKey());
    }

    /**
     * Does not close the window itself; it starts the closing animation and marks the dismissal as
     * user-driven so onDismiss may show the tip.
     */
    @Override
    public void onClick(View v) {
        finishInteraction();
        tapDismissed = true;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        popupWindow.setOnDismissListener(this);
    }

    /**
     * The caches are released first. The tip is shown and counted only for a tap or back-key
     * dismissal while it is still eligible, and then the dock's reference and the static flag are
     * cleared.
     */
    @Override
    public void onDismiss() {
        release();
        if (tapDismissed && shouldShowIconTip(mContext)) {
            launcher.getDock().showQuickAccessTip();
            countIconPopup(mContext);
        }
        launcher.getDock().clearPopupReference();
        sShowing = false;
    }
    /**
     * Losing focus ends the interaction without setting tapDismissed, so no tip follows.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            finishInteraction();
        }
    }

    private void release() {
        for (ItemSorter s : pages) {
            s.clearCache();
        }
        iconSector.hideLayers();
        actionSector.hideSectionTexts();
    }

    Offset getSizeParams() {
        return sizeParams == null ? SectorGeometry.cornerPosition(actionInnerSize, false)
                : sizeParams;
    }

    int getActionInnerSize() {
        return actionInnerSize;
    }

    int getActionOuterSize() {
        return actionOuterSize;
    }

    int getIconInnerSize() {
        return iconInnerSize;
    }

    int getIconOuterSize() {
        return iconOuterSize;
    }

    int getTextSize() {
        return textSize;
    }

    /**
     * Returns null if anything throws, so callers must handle null. The fourth PopupWindow
     * argument makes the window focusable, which lets it receive back-key events. The background
     * is half-transparent black, and reload runs only after the window is on screen.
     */
    public static Popup show(Launcher launcher, View parent, boolean leftSide) {
        try {
            Popup popup = (Popup) LayoutInflater.from(launcher)
                    .inflate(R.layout.quick_access_popup, null);
            popup.setLauncher(launcher);
            popup.relayout(leftSide);
            final PopupWindow popupWindow = new PopupWindow(popup,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
            popup.setPopupWindow(popupWindow);
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            if (DeviceUtils.isPopupFixNeeded()) {
                WindowHelper.fixPopupWindow(popupWindow);
            }
            popup.reload();
            sShowing = true;
            return popup;
        } catch (Exception e) {
            return null;
        }
    }

    // Accessors the popup's handler and dismiss task read its state through.

    public static boolean isAttached(Popup popup) {
        return popup.attached;
    }

    public static boolean isClosing(Popup popup) {
        return popup.closing;
    }

    public static PopupWindow getPopupWindow(Popup popup) {
        return popup.popupWindow;
    }

    public static ActionSector getActionSector(Popup popup) {
        return popup.actionSector;
    }

    public static IconSector getIconSector(Popup popup) {
        return popup.iconSector;
    }

    public static ItemSorter[] getPages(Popup popup) {
        return popup.pages;
    }

    public static Context contextOf(Popup popup) {
        return popup.mContext;
    }

    /**
     * Static, so it reflects whichever popup was shown most recently: show sets it and onDismiss
     * clears it.
     */
    private static boolean sShowing;

    public static boolean isShowing() {
        return sShowing;
    }

    /**
     * Only a back-key release that is not cancelled is consumed; it starts the closing animation
     * instead of dismissing the window at once.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                finishInteraction();
                tapDismissed = true;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Anchors the view to the bottom edge, on the left or the right.
     */
    static void applyGravity(View view, boolean leftSide) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM | (leftSide ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    /**
     * Returns null when no bitmap could be created.
     */
    static Drawable loadIcon(Context context, int packed) {
        Bitmap bmp = BitmapUtils.createReverseBitmap(context, packed, 0);
        return bmp == null ? null : new BitmapDrawable(context.getResources(), bmp);
    }

    /**
     * Increments the counter only while the tip is still eligible, so it stops at 4.
     */
    private static void countIconPopup(Context context) {
        if (shouldShowIconTip(context)) {
            int n = PrefsUtils.getInt(context, "quick_access_icon_popup", 0);
            PrefsUtils.putInt(context, "quick_access_icon_popup", n + 1);
        }
    }

    public static void markGesturePopupShown(Context context) {
        if (!PrefsUtils.getBoolean(context, "quick_access_gesture_popup", false)) {
            PrefsUtils.putBoolean(context, "quick_access_gesture_popup", true);
        }
    }

    /**
     * The tip is allowed while the gesture popup was never marked and the icon counter is below 4.
     * With a counter of 3 it is shown once more and the counter becomes 4, after which it is
     * always refused, so it appears at most four times.
     */
    static boolean shouldShowIconTip(Context context) {
        final boolean gesturePopupShown = PrefsUtils.getBoolean(context,
                "quick_access_gesture_popup", false);
        final boolean iconPopupReachLimit = PrefsUtils.getInt(context,
                "quick_access_icon_popup", 0) >= 4;
        return !gesturePopupShown && !iconPopupReachLimit;
    }
}
