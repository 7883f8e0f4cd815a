/*
 * Runs the split open and close of a folder. The constructor computes positions, takes a snapshot
 * of the drag layer, hides the cell layout and dock, and adds two preview parts built from that
 * snapshot, an arrow and the folder view to the drag layer. animateOpen and animateClose slide the
 * parts with translate-and-fade sets. End listeners set the four done flags and post messages to
 * the handler. closeFolderAnimated removes and recycles everything and restores visibility.
 * Without a snapshot, the contents are shown again and opening only calls the icon's closeFolder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.FolderArrow;
import com.qihoo360.ilauncher.screens.folder.FolderScreenPart;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.ui.dragdrop.DragLayer;

import java.util.HashMap;
import java.util.Map;

public class UserFolderOpener {

    /**
     * Interpolator for every closing set built by createAnimation.
     */
    public static final Interpolator DECELERATE = new DecelerateInterpolator();

    /**
     * Interpolator for every opening set built by createAnimation.
     */
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();

    /**
     * Static, so fallbacks from all instances add up. fallbackOpen resets it only on the call that
     * throws.
     */
    private static int retryCount = 0;

    /**
     * Built in attachViews with previewStartOffset and folderTopY. On open it slides from 0 to
     * openTranslate.
     */
    public FolderScreenPart previewTop;

    /**
     * Built with iconTopY and iconRemainder. On open it slides from 0 to closeTranslate.
     */
    public FolderScreenPart previewBottom;

    /**
     * Follows previewTop when not flipped and previewBottom when flipped. It is package-visible so
     * CloseSecondListener can stop its animation.
     */
    FolderArrow arrow;

    final UserFolder folder;

    /**
     * Set by OpenFirstListener when previewTop's open animation ends.
     */
    boolean openAnimDone;

    /**
     * Set by OpenSecondListener when previewBottom's open animation ends.
     */
    boolean firstAnimDone;

    /**
     * Set by CloseFirstListener when previewTop's close animation ends.
     */
    boolean secondAnimDone;

    /**
     * Set by CloseSecondListener when previewBottom's close animation ends. resetFlags clears all
     * four flags.
     */
    boolean closeAnimDone;

    /**
     * The folder's drawing-cache setting from before opening forced it on. closeFolderAnimated
     * restores it.
     */
    boolean wasDrawingCache;

    /**
     * Listeners post an empty message here right after setting their flag.
     */
    final Handler handler;

    private final FolderInfo folderInfo;

    private final DragLayer dragLayer;

    private final CellLayout cellLayout;

    private final Workspace workspace;

    private final Launcher launcher;

    /**
     * Cleared by showContents.
     */
    private final Map<View, Integer> viewAlphas = new HashMap<View, Integer>();

    /**
     * Hidden together with the cell layout while the folder is open and shown again by
     * showContents.
     */
    private final View dockView;

    private final View unusedView = null;

    private final boolean finalized = false;

    /**
     * Stays 0 after computeLayout and is passed to previewTop.
     */
    private int previewStartOffset;

    /**
     * folderOffset, clamped so it never exceeds the drag layer's height.
     */
    private int folderTopY;

    /**
     * Top of previewBottom, kept between 0 and the drag layer height.
     */
    private int iconTopY;

    /**
     * Height passed to previewBottom. It starts as the drag layer height minus folderOffset.
     */
    private int iconRemainder;

    /**
     * openWithDuration or closeWithDuration must set this before createAnimation reads it.
     */
    private int animDuration;

    /**
     * Top margin of the folder's layout params in attachViews.
     */
    private int folderTopMargin;

    /**
     * previewTop's Y offset at the end of opening and the start of closing.
     */
    private int openTranslate;

    /**
     * previewBottom's Y offset at the end of opening and the start of closing.
     */
    private int closeTranslate;

    /**
     * Reference Y from which folderTopY, iconTopY and iconRemainder are derived.
     */
    private int folderOffset;

    /**
     * Taken from folder.computeHeight. The folder view itself gets this height minus the arrow
     * bitmap's height.
     */
    private int folderHeight;

    /**
     * Set true when an open with a preview starts and false on the fallback path. isClosing
     * exposes it.
     */
    private boolean closing = false;

    /**
     * Drag-layer snapshot. When it is null after captureAndHide, the fallback path is taken. It is
     * cleared again on close.
     */
    private Bitmap previewBitmap;

    private Bitmap iconBitmap;

    /**
     * Chooses the animated path in openWithDuration. It is true only after attachViews has run.
     */
    private boolean hasPreview;

    public UserFolderOpener(final UserFolder folder, final Launcher launcher,
                            final Workspace workspace, final CellLayout cellLayout) {
        super();
        handler = new ViewSwitchHandler(this);
        this.folder = folder;
        this.cellLayout = cellLayout;
        this.workspace = workspace;
        this.launcher = launcher;
        dragLayer = launcher.getDragLayer();
        folderInfo = folder.getFolderInfo();
        dockView = this.launcher.getDock();
        // The pending mode copies the current one. prepareOpen reads it so that
        // finishFolderTransition follows whenever mode 1 triggered prepareFolderTransition here.
        ViewMode.setPendingMode(ViewMode.getCurrentMode());
        if (ViewMode.getCurrentMode() == 1) {
            this.launcher.prepareFolderTransition();
        }
        // Layout values must exist before prepareOpen, because attachViews passes them to the
        // parts and to the folder's params.
        computeLayout();
        prepareOpen();
    }

    public void cancelPending() {
    }

    private final void prepareOpen() {
        final UserFolderIcon icon = folderInfo.getFolderIcon();
        icon.clearAnimation();
        icon.setPressed(false);
        // The icon is reset before captureAndHide, so the snapshot shows it unpressed and in
        // preview-only state.
        icon.showPreviewOnly();
        clearDrawingCaches();
        // The snapshot is taken before hideContents, so it still contains the cell layout and
        // dock.
        captureAndHide();
        hideContents();
        // With no snapshot, any transition is finished and the fallback shows the contents again.
        // Otherwise the parts are attached before the transition finishes.
        if (previewBitmap == null) {
            if (ViewMode.getPendingMode() == 1) {
                this.launcher.finishFolderTransition();
            }
            fallbackOpen();
        } else {
            attachViews();
            if (ViewMode.getPendingMode() == 1) {
                this.launcher.finishFolderTransition();
            }
            hasPreview = true;
        }
    }

    private final void computeLayout() {
        final int verticalOffset = DisplayUtils.dpToPx(launcher, 2F);
        final int arrowHeight = folder.getArrowBitmap().getHeight();
        folderHeight = folder.computeHeight();
        final int dragLayerHeight = dragLayer.getHeight();
        final boolean inDock = folderInfo.isOnHotseat();
        // Portrait dock folders open upward from just above the dock. For example, with
        // verticalOffset 4, a 1000 px layer, dock 150, arrow 20 and folderHeight 400, folderOffset
        // is 834, folderTopMargin is 454 and openTranslate is -380, while previewBottom does not
        // move.
        if (inDock && LauncherUtils.isPortrait(launcher)) {
            folderOffset =
                    verticalOffset + dragLayerHeight
                            - launcher.getDock().getHeight()
                            - arrowHeight;
            folderTopMargin = folderOffset - (folderHeight - arrowHeight);

            openTranslate = -(folderHeight - arrowHeight);
            closeTranslate = 0;
        } else {
            // Other folders open below the icon baseline, or below the dock top for landscape dock
            // folders.
            final int iconBaseline =
                    inDock
                            ? launcher.getDock().getTop()
                            : folder.getFolderIcon().getBaseline();

            final int cellY = folder.getCellCoords()[1];
            final int textOffset = getDimen(R.dimen.folder_text_offset);
            final int iconOffset =
                    (inDock ? getDimen(R.dimen.folder_icon_offset_on_dock) : 0) + textOffset;
            // folderTopOffset is the same sum as folderOffset, so openTranslate equals
            // folderTopMargin minus folderOffset.
            final int folderTopOffset = cellY + iconBaseline + iconOffset;
            folderOffset = iconBaseline + folder.getCellCoords()[1] + iconOffset;

            final int folderBottomOffset =
                    LauncherUtils.isPortrait(launcher) ? getDimen(R.dimen.folder_bottom_min_offset) : 0;
            // If the folder plus the bottom gap fits, it opens at folderOffset with openTranslate
            // 0; otherwise it is pushed up. For example, with a 1000 px layer, folderOffset 700,
            // height 400 and gap 50, the margin is 550, openTranslate is -150, and with a 20 px
            // arrow closeTranslate is 230.
            if (folderOffset + folderHeight + folderBottomOffset < dragLayerHeight) {
                folderTopMargin = folderOffset;
            } else {
                folderTopMargin = dragLayerHeight - folderHeight - folderBottomOffset;
            }
            if (folderTopMargin > dragLayer.getHeight()) {
                folderTopMargin -= dragLayer.getHeight();
            }
            openTranslate = folderTopMargin - folderTopOffset;
            closeTranslate = folderHeight + openTranslate - folder.getArrowBitmap().getHeight();
        }
        // The parts split at folderOffset, and previewBottom gets the rest of the layer below it.
        previewStartOffset = 0;
        folderTopY = folderOffset;
        iconTopY = folderOffset;
        iconRemainder = dragLayerHeight - folderOffset;

        // A split below the layer is clamped. For example, folderOffset 1030 on a 1000 px layer
        // gives folderTopY 1000, iconTopY 970 and iconRemainder 30, and both translations grow by
        // 30.
        if (folderTopY > dragLayerHeight) {
            final int delta = folderTopY - dragLayerHeight;
            folderTopY = dragLayerHeight;
            iconTopY = dragLayerHeight - delta;
            iconRemainder = delta;
            openTranslate += delta;
            closeTranslate += delta;
        }

        // A negative top is clamped to 0 and the overhang is taken off the height, so -20 with 500
        // gives 0 and 480.
        if (iconTopY < 0) {
            iconRemainder += iconTopY;
            iconTopY = 0;
        }
    }

    private final void captureAndHide() {
        System.currentTimeMillis();
        // For portrait dock folders, the page indicator is hidden only while the snapshot is
        // taken.
        if (folder.inDock && LauncherUtils.isPortrait(launcher)) {
            launcher.getPageIndicator().setVisibility(View.INVISIBLE);
        }

        // From API 14 on, when the workspace is hardware-accelerated and its current screen is not
        // a software layer, the changeable view's drawing cache is marked invalid before the
        // snapshot. The screen lookup runs only if the earlier checks pass.
        final boolean hardwareLayer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && ViewUtils.isHardwareAccelerated(workspace)
                && workspace.getChildAt(workspace.getCurrentScreen()).getLayerType()
                != View.LAYER_TYPE_SOFTWARE;
        if (hardwareLayer) {
            workspace.setCurrentScreenChangeableViewDrawingCacheValid(false);
        }
        onFolderLayout();
        previewBitmap = dragLayer.createSnapshot();
        // The icon is made visible again once the capture is done.
        showIcon();
        if (folder.inDock && LauncherUtils.isPortrait(launcher)) {
            launcher.getPageIndicator().setVisibility(View.VISIBLE);
        }
        if (previewBitmap == null) {
        }
    }

    private final void attachViews() {
        previewTop =
                new FolderBottomPart(
                        launcher,
                        folder,
                        previewBitmap,
                        iconBitmap,
                        previewStartOffset,
                        cellLayout.getWidth(),
                        folderTopY);
        previewBottom =
                new FolderTopPart(
                        launcher,
                        folder,
                        previewBitmap,
                        iconBitmap,
                        iconTopY,
                        cellLayout.getWidth(),
                        iconRemainder);

        // The arrow is attached to previewTop for dock folders and to previewBottom otherwise, and
        // it receives !inDock.
        arrow =
                new FolderArrow(
                        launcher,
                        folder.getArrowBitmap(),
                        iconBitmap,
                        folder.inDock ? previewTop : previewBottom,
                        !folder.inDock,
                        folder);

        // The order in which the views are added sets their stacking, leaving the arrow above both
        // parts.
        dragLayer.addView(previewTop);
        dragLayer.addView(previewBottom);
        dragLayer.addView(arrow);

        // The folder body is folderHeight minus the arrow bitmap's height, placed folderTopMargin
        // from the top.
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        cellLayout.getWidth(), folderHeight - folder.getArrowBitmap().getHeight());

        params.setMargins(
                0,
                folderTopMargin,
                cellLayout.getWidth(),
                folderHeight + folderTopMargin - folder.getArrowBitmap().getHeight());
        params.gravity = Gravity.TOP;
        dragLayer.addView(folder, params);

        // All three views act as drop targets while the folder is open.
        launcher.getDragController().addDropTarget((DropTarget) previewTop);
        launcher.getDragController().addDropTarget((DropTarget) previewBottom);
        launcher.getDragController().addDropTarget((DropTarget) folder);
    }

    private final void fallbackOpen() {
        // The first three fallbacks show the contents again without preview parts. The fourth
        // resets the count and throws.
        retryCount++;
        if (retryCount > 3) {
            retryCount = 0;
            throw new RuntimeException();
        } else {
            System.gc();
            showContents();
            hasPreview = false;
        }
    }

    private final void clearDrawingCaches() {
        if (DeviceUtils.shouldResetDrawingCache()) {
            final int childCount = cellLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = cellLayout.getChildAt(i);
                // sEnabled is read on every iteration but cleared only after the loop. So on the
                // first pass every child loses its cache, and on later passes only plugin views
                // do.
                if (isCacheable(child)) {
                    child.destroyDrawingCache();
                }
            }

            UserFolder.sEnabled = false;
        }
    }

    private final boolean isCacheable(View child) {
        if (UserFolder.sEnabled) {
            return true;
        } else {
            return BitmapUtils.isPluginView(child);
        }
    }

    private final void hideContents() {
        final CellInfo cellInfo = workspace.getDragInfo();
        if (cellInfo != null && cellInfo.getView() != null) {
            cellInfo.getView().getTag();
        }

        final int childCount = cellLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
        }

        // The cell layout and dock stay hidden until showContents.
        cellLayout.setVisibility(View.INVISIBLE);

        dockView.setVisibility(View.INVISIBLE);

        // Every drag-layer child present now is excluded. The parts, arrow and folder that
        // attachViews adds later are not.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            final View child = dragLayer.getChildAt(i);
            dragLayer.addExcludedView(child);
        }
    }

    /**
     * Undoes hideContents and clears the saved view alphas.
     */
    private final void showContents() {
        dragLayer.clearExcludedViews();
        cellLayout.setVisibility(View.VISIBLE);
        dockView.setVisibility(View.VISIBLE);

        viewAlphas.clear();
    }

    final int getDimen(int id) {
        return launcher.getResources().getDimensionPixelSize(id);
    }

    /**
     * The duration is the preference-based base plus folderHeight/12 ms using integer division, so
     * a base of 250 with height 480 gives 290.
     */
    public final void animateOpen() {
        openWithDuration(getAnimDuration() + folderHeight / 12);
    }

    final void openWithDuration(final int duration) {
        folder.clearAnimation();
        dragLayer.clearAnimation();
        final UserFolderIcon icon = folder.getFolderIcon();
        // Without a snapshot there are no parts to move, so the icon's closeFolder is called with
        // a null flag.
        if (hasPreview) {
            folderInfo.setExpanded(true);
            setClosing(true);
            icon.setPressed(false);
            workspace.setOpenFolder(folder);
            folder.clearAnimation();
            // The drawing cache is forced on for the animation. closeFolderAnimated brings back
            // the earlier setting.
            wasDrawingCache = folder.isDrawingCacheEnabled();
            folder.setDrawingCacheEnabled(true);
            // Stored before the animations are built, because createAnimation reads it.
            animDuration = duration;
            // Bringing the views to the front in this order leaves the arrow on top.
            previewTop.bringToFront();
            previewBottom.bringToFront();
            arrow.bringToFront();
            prepareOpenState();
            startOpenPreview();
            startOpenArrow();
        } else {
            folderInfo.setExpanded(false);
            setClosing(false);
            icon.closeFolder((EnabledFlag) null);
        }
    }

    public final void animateClose() {
        closeWithDuration(getAnimDuration() + folderHeight / 12);
    }

    /**
     * Mirrors the open path and relies on the parts created by an open with a preview.
     * closeFolderAnimated restores the drawing-cache setting later.
     */
    final void closeWithDuration(final int duration) {
        folder.clearAnimation();
        folder.setDrawingCacheEnabled(true);
        animDuration = duration;
        previewTop.bringToFront();
        previewBottom.bringToFront();
        arrow.bringToFront();
        prepareCloseState();
        startClosePreview();
        startCloseArrow();
    }

    private final int getAnimDuration() {
        if (LauncherPreferences.isShortAnimation(launcher)) {
            return launcher.getResources().getInteger(R.integer.folder_animation_duration_short);
        }
        return launcher.getResources().getInteger(R.integer.folder_animation_duration);
    }

    public final void onFinish() {
    }

    private final void prepareCloseState() {
    }

    private final void prepareOpenState() {
    }

    /**
     * previewTop slides from 0 to openTranslate, and the arrow follows it only when not flipped.
     * The end of this animation sets openAnimDone.
     */
    private final void startOpenPreview() {
        final Animation openAnim = createAnimation(0, openTranslate, true, null);
        previewTop.setIViewAnimationEndListener(new OpenFirstListener(this));
        previewTop.startAnimation(openAnim);
        if (!arrow.isFlipped()) {
            arrow.animateArrow(0, openTranslate, animDuration, true);
        }
    }

    /**
     * previewBottom slides from 0 to closeTranslate and carries the arrow when flipped. The end of
     * this animation sets firstAnimDone.
     */
    private final void startOpenArrow() {
        final Animation openAnim = createAnimation(0, closeTranslate, true, null);
        previewBottom.setIViewAnimationEndListener(new OpenSecondListener(this));
        previewBottom.startAnimation(openAnim);
        if (arrow.isFlipped()) {
            arrow.animateArrow(0, closeTranslate, animDuration, true);
        }
    }

    /**
     * Reverses previewTop's move. Its end sets secondAnimDone and shows the icon.
     */
    private final void startClosePreview() {
        final Animation closeAnim = createAnimation(openTranslate, 0, false, null);
        previewTop.setIViewAnimationEndListener(new CloseFirstListener(this));
        previewTop.startAnimation(closeAnim);
        if (!arrow.isFlipped()) {
            arrow.animateArrow(openTranslate, 0, animDuration, false);
        }
    }

    /**
     * Reverses previewBottom's move. Its end sets closeAnimDone, stops the arrow and shows the
     * icon.
     */
    private final void startCloseArrow() {
        final Animation closeAnim = createAnimation(closeTranslate, 0, false, null);
        previewBottom.startAnimation(closeAnim);
        previewBottom.setIViewAnimationEndListener(new CloseSecondListener(this));
        if (arrow.isFlipped()) {
            arrow.animateArrow(closeTranslate, 0, animDuration, false);
        }
    }

    private final Animation createAnimation(
            final int fromY, final int toY, final boolean isOpen,
            final Animation.AnimationListener listener) {
        // The set's shared interpolator drives both children: accelerating on open and
        // decelerating on close.
        final AnimationSet result = new AnimationSet(true);
        if (isOpen) {
            result.setInterpolator(ACCELERATE);
        } else {
            result.setInterpolator(DECELERATE);
        }
        // Fill-after keeps the parts at their final offset and alpha once the set ends.
        result.setFillAfter(true);
        final TranslateAnimation translate = new TranslateAnimation(0, 0, fromY, toY);
        translate.setDuration(animDuration);
        translate.setFillAfter(true);
        result.addAnimation(translate);
        // Opening fades to 20% opacity, and closing fades back to full.
        final AlphaAnimation fade =
                isOpen ? new AlphaAnimation(1.0f, 0.2f) : new AlphaAnimation(0.2f, 1.0f);
        // 时长足够时，渐隐比位移提前 50ms 结束
        if (animDuration > 50) {
            // For example, 290 ms gives a 240 ms fade, while 50 ms or less keeps the full
            // duration.
            fade.setDuration(animDuration - 50);
        } else {
            fade.setDuration(animDuration);
        }
        result.addAnimation(fade);
        // Every caller in this class passes null.
        if (listener != null) {
            result.setAnimationListener(listener);
        }
        return result;
    }

    final void resetFlags() {
        openAnimDone = false;
        firstAnimDone = false;
        secondAnimDone = false;
        closeAnimDone = false;
    }

    final void removeViews() {
        dragLayer.removeView(arrow);
        dragLayer.removeView(previewTop);
        dragLayer.removeView(previewBottom);
    }

    final void onFirstClosed() {
        showIcon();
    }

    final void onSecondClosed() {
        showIcon();
    }

    /**
     * Tears down in order: first the icon and drop states, then the views and bitmaps, then the
     * contents, folder state, flags and mode. The parts recycle their snapshots before they are
     * hidden.
     */
    public final void closeFolderAnimated(final EnabledFlag enabledFlag) {
        showIcon();
        workspace.resetFolderDropState();
        launcher.getDock().clearDockState();
        workspace.clearFolderDropHover();
        removeViews();
        dragLayer.removeView(folder);
        folder.setDrawingCacheEnabled(wasDrawingCache);
        previewTop.recycleSnapshot();
        previewBottom.recycleSnapshot();
        arrow.recycle();
        previewTop.setVisibility(View.GONE);
        previewBottom.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        showContents();
        // Only the reference to previewBitmap is dropped here; the parts recycled their own
        // snapshots above.
        previewBitmap = null;
        BitmapUtils.recycleBitmap(iconBitmap);
        BitmapUtils.recycleBitmap(folder.getArrowBitmap());
        folder.getFolderIcon().closeFolder(enabledFlag);
        folder.hideKeyboard();
        // Flags are cleared so a later open starts with all of them false.
        resetFlags();
        folder.setNormalMode();
    }

    /**
     * Does nothing when the folder has no icon.
     */
    private final void showIcon() {
        final UserFolderIcon icon = folder.getFolderIcon();
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
    }

    private final void onFolderLayout() {
    }

    public boolean isClosing() {
        return closing;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }
}
