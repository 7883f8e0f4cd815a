/*
 * Base for launcher widgets shown as a single icon. Subclasses supply the span, the package name,
 * a click threshold and the click action. This class builds an IconWidgetIconView child, routes
 * clicks, runs the press animation and switches the reflection on docking and dragging. When
 * needsTextUpdate is overridden to return true, an int stored in preferences under the package
 * name is compared with initClickListener(): a lower stored value shows an update badge on
 * applyTheme and onResume, and a click stores the threshold. A FlashController drawn beneath the
 * children follows the view's visibility, and onCellPlaced caches cell geometry for the static
 * getters.
 */
package com.qihoo360.ilauncher.widget.iconwidget;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.widget.WidgetView;

import unnamed.AnimationFactory;
import unnamed.CellLayoutListener;
import unnamed.DragSupport;
import unnamed.DraggableView;
import unnamed.LauncherPreferences;
import unnamed.FlashController;
import unnamed.FolderAnimationHost;
import unnamed.IconWidgetDelegate;
import unnamed.IconRenderer;
import unnamed.IconPressAnimation;
import unnamed.IconLabelCache;
import unnamed.IconCache;
import unnamed.LauncherWidgetItem;
import unnamed.PrefsUtils;
import unnamed.ViewProvider;

public abstract class IconWidgetView extends WidgetView implements DragSupport, View.OnClickListener, DraggableView, ViewProvider, CellLayoutListener {

    /**
     * Static getters expose private cell geometry to code outside this class; the values stay zero
     * until onCellPlaced has run.
     */
    public static int[] getCellOffset(IconWidgetView iconWidgetView) {
        return iconWidgetView.cellOffset;
    }

    public static int getIconGap(IconWidgetView iconWidgetView) {
        return iconWidgetView.iconGap;
    }

    public static int getTopPadding(IconWidgetView iconWidgetView) {
        return iconWidgetView.iconTopPadding;
    }

    public IconWidgetIconView iconView = null;
    protected int spanX = 0;
    protected int spanY = 0;

    private FlashController reflectionDrawer;

    private int iconTopPadding;

    private int iconGap;
    /**
     * Set by a long press so the release highlight animation is skipped; reset on cancel and on
     * release.
     */
    private boolean pressed = false;

    private boolean animating = false;
    private int[] cellPosition = new int[2];
    private int[] cellOffset = new int[2];

    private FolderAnimationHost callback = new IconWidgetDelegate(this);

    public IconWidgetView(Activity context) {
        super(context);
        initWidget();
    }

    /**
     * Runs from the constructor, so subclass computeSpanX and computeSpanY run before the
     * subclass's own field initializers and must not depend on them.
     */
    protected void initWidget() {
        this.reflectionDrawer = new FlashController(mContext, IconLabelCache.getInstance(mContext), this, this.callback);
        spanX = computeSpanX();
        spanY = computeSpanY();
    }

    @Override
    public void init(LauncherWidgetItem widgetItem) {
        super.init(widgetItem);
        applyTheme(null);
    }

    /**
     * The default false turns off the badge and preference logic in applyTheme, onResume and
     * onClick; subclasses override this to opt in.
     */
    public boolean needsTextUpdate() {
        return false;
    }

    @Override
    public View getView() {
        return iconView;
    }

    public abstract String getAppPackageName();

    public abstract int computeSpanX();

    public abstract int computeSpanY();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The flash is drawn before the children, so it appears beneath the icon.
        if (this.reflectionDrawer.isAnimating()) {
            this.reflectionDrawer.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void setMaxWidth(int w) {
        this.iconView.setMaxWidth(w);
    }

    @Override
    public boolean applyTheme(final String theme) {
        iconView = new IconWidgetIconView(mContext, spanX, spanY);
        if (needsTextUpdate()) {
            final String packageName = getAppPackageName();
            if (packageName != null && !packageName.trim().equals("")) {
                // Example: a stored value of 0 with initClickListener() returning 2 shows the
                // badge; once onClick has stored 2, the test 2 < 2 fails and the badge is cleared.
                if (PrefsUtils.getInt(mContext, packageName, 0) < initClickListener()) {
                    iconView.animatePress(true);
                } else {
                    iconView.animatePress(false);
                }
            }
        }
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        // A newly constructed view normally has no layout params yet, so the fallback makes it
        // fill the parent.
        if (lps == null) {
            lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        removeAllViews();
        addView(iconView, lps);
        setOnClickListener(this);
        return true;
    }

    @Override
    public boolean acceptByFolder() {
        return true;
    }


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        if (needsTextUpdate()) {
            final String packageName = getAppPackageName();
            if (packageName != null && !packageName.trim().equals("")) {
                if (PrefsUtils.getInt(mContext, packageName, 0) < initClickListener()) {
                    iconView.animatePress(true);
                } else {
                    iconView.animatePress(false);
                }
            }
        }
    }

    @Override
    public void onAdded(boolean adding) {
    }

    @Override
    public void onRemoved(boolean deleting) {
    }

    @Override
    public void onDestroy() {
        // Dropping the reference makes the null checks in the dock and drag callbacks skip their
        // work after destruction.
        iconView = null;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Children see the event first; the switch only adds press animation and long-press
        // handling on top of their result.
        boolean result = super.dispatchTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The press highlight runs only when debug mode is enabled.
                if (LauncherApplication.debugEnabled) {
                    animateHighlight(true);
                }
                break;
            // A cancelled gesture clears any long-press state and animation without playing the
            // release animation.
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                pressed = false;
                this.clearAnimation();
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                cancelLongPress();
                if (LauncherApplication.debugEnabled) {
                    animateHighlight(false);
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean performLongClick() {
        // With the home screen locked, pressed stays false and the animation is left running; the
        // long click still goes to the superclass.
        if (!LauncherPreferences.isLockHomeScreen(mContext)) {
            pressed = true;
            this.clearAnimation();
        }
        return super.performLongClick();
    }

    @Override
    public void onCloseSystemDialogs() {
    }

    @Override
    public void onAttachedToDock() {
        if (null != iconView) {
            iconView.setShowImageReflection(true);
        }
    }

    @Override
    public void onDragStart() {
        if (null != iconView) {
            iconView.setShowImageReflection(false);
        }
    }

    @Override
    public void onDropHandled() {
        if (null != iconView) {
            iconView.setShowImageReflection(false);
        }
    }

    @Override
    public void onDragRestore() {
    }

    @Override
    public void onCellPlaced(CellLayout layout, int spanX, int spanY) {
        // The two ints are passed to cellToPixel, which writes pixel coordinates into
        // cellPosition; cellOffset takes the layout's cell width and height.
        layout.cellToPixel(spanX, spanY, cellPosition);
        cellOffset[0] = layout.getCellWidth();
        cellOffset[1] = layout.getCellHeight();
        iconTopPadding = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
        iconGap = IconRenderer.getIconSize(getContext());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only on becoming visible does the icon switch to image-only and hideDeleteImage(false)
        // run; the flash controller's visibility follows in both cases.
        if (visible) {
            this.iconView.setShowImageOnly(true);
            this.iconView.invalidate();
            hideDeleteImage(false);
        }
        this.reflectionDrawer.setVisible(visible);
    }

    @Override
    public void onClick(View v) {
        if (needsTextUpdate()) {
            final String packageName = getAppPackageName();
            if (packageName != null && !packageName.trim().equals("")) {
                // The threshold is written only when the stored value is lower, so this never
                // lowers the stored value. The badge itself stays until the next onResume or
                // applyTheme.
                if (PrefsUtils.getInt(mContext, packageName, 0) < initClickListener()) {
                    PrefsUtils.putInt(getContext(), packageName, initClickListener());
                }
            }
        }
        handleClickMainVew(v);
    }

    public abstract int initClickListener();

    @Override
    public abstract void handleClickMainVew(View v);

    /**
     * Pressing always starts the pressed animation. Releasing plays the unpressed animation only
     * if a press animation was started and no long press set pressed; otherwise it just resets
     * pressed.
     */
    private void animateHighlight(boolean highlight) {
        if (highlight) {
            animating = true;
        } else {
            if (!animating || pressed) {
                pressed = false;
                return;
            }
            animating = false;
        }

        clearAnimation();
        startAnimation(IconPressAnimation.forPressed(highlight));
    }

}
