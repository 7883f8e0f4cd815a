/*
 * Holds a dock bar of six slots (shortcuts, folder icons, widget views), lets items be dragged out
 * of it and dropped into it, and stores each child's slot in FavoritesDb under container -101. A
 * long click removes the pressed view and puts placeholderView in its slot. As a drag moves,
 * computeDropIndex finds the nearest child and resolveSlotIndex moves the placeholder or
 * highlights a slot to replace. onDragEnter snapshots the hovered child, the placeholder and the
 * highlight into the dock* fields, and acceptsDrop and onDragDrop read those snapshots to drop
 * onto a child, replace one or fill the placeholder.
 */
package com.qihoo360.ilauncher.screens.dockbar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.features.quickaccess.Popup;
import com.qihoo360.ilauncher.features.quickaccess.QuickAccessTipView;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.ui.dragdrop.DragView;
import com.qihoo360.ilauncher.ui.view.BubbleTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import unnamed.ResourceHelper;
import unnamed.DragController;
import unnamed.DragItemInfo;
import unnamed.DragSource;
import unnamed.FolderDropTarget;
import unnamed.DropTarget;
import unnamed.DragAnimator;
import unnamed.LifecycleListener;
import unnamed.WidgetSource;
import unnamed.DragSupport;
import unnamed.DialogUtils;
import unnamed.ItemPosition;
import unnamed.ItemsBindListener;
import unnamed.DraggableView;
import unnamed.DesktopDragLayer;
import unnamed.DropAcceptor;
import unnamed.ShortcutAction;
import unnamed.LauncherPreferences;
import unnamed.Flags;
import unnamed.BaseItemInfo;
import unnamed.ItemAccessor;
import unnamed.LauncherUtils;
import unnamed.ItemWrapper;
import unnamed.ItemInfo;
import unnamed.FolderInfo;
import unnamed.ItemData;
import unnamed.LauncherWidgetItem;
import unnamed.ViewPrivateFlags;
import unnamed.FavoritesDb;
import unnamed.IconLabelCache;
import unnamed.EnabledFlag;
import unnamed.DockbarCallback;
import unnamed.AnimationEndListener;
import unnamed.DockbarListener;
import unnamed.DockbarItemsBindListener;
import unnamed.DockbarWorkspaceBridge;
import unnamed.ItemOrderComparator;
import unnamed.DockbarHandler;
import unnamed.DockbarShortcutAction;
import unnamed.DockbarRemoveTask;
import unnamed.DockbarFolderListener;
import unnamed.CurvedTranslateAnimation;
import unnamed.NotificationCounter;
import unnamed.NotificationListener;
import unnamed.IconChangeEvent;
import unnamed.ViewMode;
import unnamed.DeleteImageView;
import unnamed.ViewVisibilityHolder;
import unnamed.DockbarIconView;
import unnamed.DockbarOptions;
import unnamed.ParabolaTranslateAnimation;
import unnamed.DockbarTouchHandler;

/**
 * Acts as drag source for its own children and as drop target for items from anywhere; touch
 * handling is handed to touchController and badge updates to messageHandler.
 */
public class WorkspaceDockbar extends WorkspaceDockbarLayout implements DragSource, DropTarget, DragSupport, View.OnLongClickListener,
        View.OnTouchListener, NotificationListener, DockbarListener {

    /**
     * Fixed once at class load. True selects animateDropIntoPlace for drop animations; false makes
     * the drop paths fly the drag view with DragAnimator instead.
     */
    private static final boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Picks the drop animation in animateDropIntoPlace: 1 builds a ParabolaTranslateAnimation, 2 a
     * CurvedTranslateAnimation, and any other value, 0 included, leaves the dropped view
     * unanimated.
     */
    private static int animationStyle = 1;

    /**
     * Orders items in bindItems before their cellX values are renumbered into consecutive slots.
     */
    private static final Comparator<ItemData> sortComparator = new ItemOrderComparator();

    /**
     * Posted by scheduleFolderOpen with the folder view as obj, delayed 2000 ms; cancelFolderOpen
     * and dismissFolder remove it, and scheduleFolderOpen removes any earlier one, so at most one
     * open waits.
     */
    public static final int MSG_OPEN_FOLDER = 1;
    /**
     * Sent by onCountChangedWithView with the count in arg1 and the target view in obj.
     */
    public static final int MSG_UPDATE_COUNT = 2;
    /**
     * Sent by scheduleDelayedMessage 300 ms after the call.
     */
    public static final int MSG_DELAYED_UPDATE = 3;

    /** icon highlight drawable */
    private final Drawable highlightDrawable;

    /** icon placeholder image view */
    private final ImageView placeholderView;

    /**
     * Shared icon and label cache; shortcut icons are looked up through it, and it is passed to
     * the notification counter when badges are bound or matched.
     */
    private final IconLabelCache iconCache;

    /**
     * Placeholder size captured by removePlaceholder just before the placeholder leaves the bar;
     * together with currentX/currentY it forms the rectangle the drag view flies into on the
     * pre-Honeycomb path.
     */
    private int placeholderWidth;
    private int placeholderHeight;
    /**
     * Touch point of the last drop, set in onDragDrop; animateDropIntoPlace starts the dropped
     * view offset by this point minus its origin.
     */
    private int dropX;
    private int dropY;
    /**
     * Screen bounds and center of the view that moveItemToSlot removes, kept so the replacing view
     * can animate into exactly that place.
     */
    private int replacedCenterX;
    private int replacedCenterY;
    private int replacedLeft;
    private int replacedTop;
    private int replacedWidth;
    private int replacedHeight;
    /**
     * Screen center of the placeholder when removePlaceholder last took it out. Set to
     * Integer.MIN_VALUE whenever the placeholder is inserted or moved, which makes
     * animateDropIntoPlace skip its animation rather than start from a stale point.
     */
    private int dragX;
    private int dragY;
    /**
     * Screen top-left of the placeholder at its last removal.
     */
    private int currentX;
    private int currentY;

    /**
     * Child last scaled up by updateHoverSlot, kept so it can be scaled back when the hover moves
     * on.
     */
    private View hoverView;
    /**
     * Slot updateHoverSlot saw last, -1 for none; onDragEnter copies it into dockLastIndex.
     */
    private int hoverIndex;

    /**
     * Set by onDragTransfer when the drag is still over the hovered item; onDragExit then removes
     * the placeholder unless a folder took the drop.
     */
    private boolean pending;
    /**
     * Result of the last DropAcceptor.dropIcon call; while it is false, setSourceVisible removes
     * the placeholder.
     */
    private boolean dropAccepted;
    /**
     * Session passed to DropAcceptor.dropIcon. It is created in the same-item branch of
     * onDragTransfer and cleared by clearDockState, by onDragExit and by the other onDragTransfer
     * branch.
     */
    private FolderDropTarget dropSession;

    /**
     * Child, its item and the dragged item from a drop that the child refused in handleDropOnView;
     * placePendingFolder reads and clears all three.
     */
    private View pendingDropView;
    private ItemData pendingSlotItem;
    private ItemData pendingDropItem;

    /**
     * Velocity of the last drop, copied in onDragDrop and handed as pivot values to the parabola
     * or curved animation and to DragAnimator.
     */
    public float pivotX;

    public float pivotY;

    /**
     * View given the latest drop animation; dispatchDraw moves it to the end of the drawing order
     * so it passes over its neighbours.
     */
    public View animatingView;

    private Launcher launcher;
    private DragController dragController;
    private DockbarOptions drawCallback;
    private DockbarTouchHandler touchController;
    private Popup popup;

    /**
     * Snapshot taken by onDragEnter of the hovered child (index, view, tag), the placeholder index
     * and the highlighted slot. acceptsDrop and onDragDrop decide from these; onDropCompleted and
     * onDragExit reset them.
     */
    private int dockLastIndex;
    private View dockLastView;
    private Object dockLastTag;
    private int dockPlaceholderIndex;
    private int dockHighlightSlot;
    private View dockHighlightView;
    private Object dockHighlightTag;

    /**
     * The long-clicked view, its index before removal and its tag, held from onLongClick until
     * setSourceVisible either reinserts the view or drops the reference.
     */
    private int dragSourceIndex;
    private View dragSourceView;
    private Object dragSourceTag;

    /**
     * True from onDragEnter until onDragExit; onDragTransfer keeps the placeholder only while it
     * is true.
     */
    private boolean dragActive = false;

    /**
     * Scratch buffer for getLocationOnScreen reused by several methods, so its contents are valid
     * only right after the call that filled them.
     */
    private final int[] screenLocation = new int[2];

    /**
     * Filled by computeDropIndex: the side of the nearest child, which half of it is hit, and the
     * distance from its center in percent of half its size.
     */
    private final int[] dropHint = new int[3];

    /**
     * Helper objects built around this dockbar in the constructor and exposed through the getters
     * below.
     */
    private final LifecycleListener dropHandler;

    private final ItemsBindListener dragListener;

    private final DesktopDragLayer touchHelper;

    private final Handler messageHandler;

    /**
     * Current mode, set by setDockMode. onLongClick derives a startDrag flag from it, and
     * updateDrawingCache works only in modes 0 and 1.
     */
    private int mDockMode = 0;

    /**
     * Set by markNeedsDrawingCache on API 11 and later; getDrawingCache clears it after resetting
     * the hidden flag once.
     */
    private boolean drawingCacheDirty = false;

    /**
     * While true, getDrawingCache returns null instead of a bitmap.
     */
    private boolean drawingCacheSuppressed = false;

    private int reservedState = 0;

    /**
     * One entry per slot. dispatchDraw rebuilds it on each draw and getChildDrawingOrder reads it,
     * so it assumes no more than six children.
     */
    private final int[] childDrawOrder = new int[6];

    public static boolean hasHoneycomb() {
        return hasHoneycomb;
    }

    /**
     * Static entry points forward to private instance methods so callers holding only a dockbar
     * reference can reach them; openFolder forwards to dismissFolder, which opens the folder of
     * the given view.
     */
    public static void bindItems(WorkspaceDockbar dockbar, ArrayList<ItemData> dockItems) {
        dockbar.bindItems(dockItems);
    }

    public static void updateShortcutIcons(WorkspaceDockbar dockbar, List<? extends BaseItemInfo> items) {
        dockbar.updateShortcutIcons(items);
    }

    public static void removePackage(WorkspaceDockbar dockbar, String packageName) {
        dockbar.removePackage(packageName);
    }

    public static void openFolder(WorkspaceDockbar dockbar, View v) {
        dockbar.dismissFolder(v);
    }

    public static void applyBadge(WorkspaceDockbar dockbar, View v, int count) {
        dockbar.applyBadge(v, count);
    }

    public static void updateDrawingCache(WorkspaceDockbar dockbar) {
        dockbar.updateDrawingCache();
    }

    public WorkspaceDockbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helpers are built before the placeholder. The placeholder shows the same drawable
        // object that highlightSlot sets as a background, so indexOfHighlight and clearHighlight
        // can find highlighted children by identity.
        iconCache = IconLabelCache.getInstance(context);
        dropHandler = new DockbarCallback(this);
        dragListener = new DockbarItemsBindListener(this);
        touchHelper = new DockbarWorkspaceBridge(this);
        messageHandler = new DockbarHandler(this);
        highlightDrawable = context.getResources().getDrawable(R.drawable.dotted_application_background);
        placeholderView = new DockbarIconView(this, context);
        placeholderView.setImageDrawable(highlightDrawable);
        // The drawing cache backs the getDrawingCache override below; custom drawing order lets
        // dispatchDraw put the placeholder behind the other children and the animating view on
        // top.
        setDrawingCacheEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public WorkspaceDockbar(Context context) {
        this(context, null);
    }

    public LifecycleListener getDropHandler() {
        return dropHandler;
    }

    public ItemsBindListener getDragListener() {
        return dragListener;
    }

    public DesktopDragLayer getTouchHelper() {
        return touchHelper;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Long clicks on the bar itself go through onLongClick too, which returns false when the
        // view has no tag.
        setOnLongClickListener(this);
    }

    /**
     * The handlers below use launcher, dragController and touchController directly, so
     * setLauncher, setDragController and initTouchController need to run before touch or drag
     * events arrive.
     */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void initTouchController() {
        // Builds the controller used by the touch and interception handlers and suppressed in
        // onLongClick.
        touchController = new DockbarTouchHandler(this, getContext());
    }

    /**
     * Adds each delta to the current padding instead of replacing it; negative values shrink it.
     */
    private final void setPaddingDeltas(int left, int top, int right, int bottom) {
        setPadding(getPaddingLeft() + left, getPaddingTop() + top, getPaddingRight() + right, getPaddingBottom() + bottom);
    }

    /**
     * The long-click, enter, transfer, accept, drop-completed and source-visibility handlers check
     * this first and do nothing while the launcher is not editable.
     */
    private final boolean isLocked() {
        return !launcher.isEditable();
    }

    private final int removeMatchingShortcuts(ComponentName cn, boolean fullMatch, boolean removeFolder, int slot) {
        // removeFolder becomes the includeManaged flag of applyToMatchingShortcuts, while
        // fullMatch and slot go into the DockbarShortcutAction run on each match; the match count
        // is returned.
        return applyToMatchingShortcuts(cn, removeFolder, new DockbarShortcutAction(this, fullMatch, slot));
    }

    private final int applyToMatchingShortcuts(ComponentName cn, boolean includeManaged, ShortcutAction func) {
        // Visits only Shortcut children whose tag is an ItemInfo, applies func to each one whose
        // item matches cn, and counts them; other children, untagged ones included, are skipped.
        int matched = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            if (!(child instanceof Shortcut)) {
                continue;
            }

            Shortcut shortcut = (Shortcut) child;
            Object tag = shortcut.getTag();
            if (tag == null) {
                continue;
            }

            if (tag instanceof ItemInfo) {
                ItemInfo item = (ItemInfo) tag;
                if (item.matchesComponent(cn, includeManaged)) {
                    func.apply(shortcut);
                    ++matched;
                }
                continue;
            }
        }

        return matched;
    }

    private final View findItemView(ItemData item) {
        // Compares with equals, unlike findFolderView and getFolderLocation, which match the tag
        // by identity; returns null when no child holds the item.
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);

            Object tag = child.getTag();
            if (!(tag instanceof ItemData)) {
                continue;
            }

            ItemData dbItem = (ItemData) tag;

            if (item.equals(dbItem)) {
                return child;
            }
        }
        return null;
    }

    public final void getFolderLocation(FolderInfo dock, int[] screenLocation) {
        // The return value of centerAboveView is dropped, so screenLocation ends up holding the
        // folder view's screen top-left, and its y is then reduced by the status bar inset. With
        // no matching child the array is left as passed.
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            if (child.getTag() == dock) {
                boolean portrait = LauncherUtils.isPortrait(mContext);
                centerAboveView(child, portrait, screenLocation, false);
                screenLocation[1] -= ResourceHelper.getStatusBarInset(launcher);
                break;
            }
        }
    }

    public final int getIconWidth() {
        // Width of the child in slot 0, used as the icon width.
        return getChildAtSlot(0).getWidth();
    }

    /** Forgets the folder drop under way: no folder waits to open and no slot is highlighted. */
    public final void clearDockState() {
        dropSession = null;
        cancelFolderOpen();
        clearHighlight();
    }

    private final int getMinCellHeight() {
        // Height of the child in slot 0.
        return getChildAtSlot(0).getHeight();
    }

    public final View findFolderView(FolderInfo dock) {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getTag() == dock) {
                return child;
            }
        }
        return null;
    }

    private final List<ItemData> collectItems() {
        // Collects child tags in slot order, casting every tag to ItemData.
        List<ItemData> result = new ArrayList<ItemData>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            result.add((ItemData) child.getTag());
        }

        return result;
    }

    private final void removeDockView(View child) {
        // The description is cleared before removal, and applyMaxWidths runs afterwards so the
        // remaining children are sized for the new count.
        clearContentDescription(child);
        removeView(child);
        applyMaxWidths();
    }

    private final void clearContentDescription(View view) {
        view.setContentDescription(null);
    }

    private final void addDockView(int slot, View child, boolean preserveTag) {
        // addDockItem inserts at the slot and receives preserveTag; every child added this way
        // then gets this long-click listener and a fresh badge via updateShortcutIcon.
        addDockItem(child, slot, preserveTag);
        child.setOnLongClickListener(this);
        updateShortcutIcon(child);
    }

    private final void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private final int findChildIndex(View child) {
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            if (getChildAt(i) == child) {
                return i;
            }
        }

        return -1;
    }

    private final View getChildAtSlot(int slot) {
        final int MAX_CHILDREN = 6;

        // Returns null for slots outside 0..5; getChildAt also returns null for a slot at or past
        // the child count.
        return (slot >= MAX_CHILDREN || slot < 0) ? null : getChildAt(slot);
    }

    private final void removeViewWithTag(Object tag) {
        // Removes only the first child whose tag is the same object, then stops.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getTag() == tag) {
                removeViewAt(i);
                return;
            }
        }
    }

    private final int indexOfPlaceholder() {
        // Returns the placeholder's index, or -1 when it is not in the bar.
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            if (getChildAt(i) == placeholderView) {
                return i;
            }
        }

        return -1;
    }

    private final boolean hasPlaceholder() {
        // Cheaper than indexOfPlaceholder. The placeholder is added only through addDockView here,
        // so a non-null parent is taken to mean it sits in this bar.
        return placeholderView.getParent() != null;
    }

    /*
     * placeholderView is a placeholder for the icon being dragged, remove the
     * placeholder from the icon layout.
     */
    private final void removePlaceholder(boolean animate) {
        if (placeholderView.getParent() != null) {
            // Position and size are read before removal so later drops can animate from where the
            // placeholder was; a 100x120 placeholder at screen (300, 1700) gives currentX 300,
            // currentY 1700, dragX 350 and dragY 1760.
            placeholderView.getLocationOnScreen(screenLocation);
            currentX = screenLocation[0];
            currentY = screenLocation[1];

            placeholderWidth = placeholderView.getWidth();
            placeholderHeight = placeholderView.getHeight();
            dragX = currentX + placeholderWidth / 2;
            dragY = currentY + placeholderHeight / 2;

            removeDockView(placeholderView);

            if (animate) {
                // Children that shifted to close the gap slide from their old places instead of
                // jumping.
                animateShiftChildren();
            }
        }
    }

    private final void replacePlaceholderAt(int slot, boolean animate) {
        // Inserts the placeholder at slot; with animate set, neighbours pushed aside slide to
        // their new places.
        addDockView(slot, placeholderView, false);

        if (animate) {
            animateShiftChildren();
        }

        // The recorded origin belongs to the removed placeholder, not to the one just inserted, so
        // it is cleared.
        dragX = Integer.MIN_VALUE;
        dragY = Integer.MIN_VALUE;
    }

    private final void movePlaceholderTo(int slot) {
        // Moves the placeholder to slot and lets the child currently there slide toward the
        // placeholder's old place.
        View slotChild = getChildAtSlot(slot);

        if (findChildIndex(placeholderView) >= 0 && slotChild != null) {
            // animate the child from its slot to where the placeholder was
            int dx = slotChild.getLeft() - placeholderView.getLeft();
            int dy = slotChild.getTop() - placeholderView.getTop();
            // The offset is the child's position minus the placeholder's: a child at left 200 with
            // the placeholder at 100 gives dx 100, so once laid out at 100 after the swap it is
            // first drawn at 200 and slides left over 150 ms.
            Animation animation = new TranslateAnimation(dx, 0, dy, 0);
            animation.setDuration(150L);
            slotChild.setAnimation(animation);
        }

        // A view cannot have two parents, so the placeholder is detached before addDockView
        // inserts it again.
        if (placeholderView.getParent() != null) {
            removeView(placeholderView);
        }

        addDockView(slot, placeholderView, false);

        dragX = Integer.MIN_VALUE;
        dragY = Integer.MIN_VALUE;
    }

    private final int centerAboveView(View view, boolean left, int[] locationOnScreen, boolean holistic) {
        // Writes the view's screen top-left into locationOnScreen and returns the center along the
        // bar's axis: the x center when the first flag is true (portrait), the y center otherwise.
        view.getLocationOnScreen(locationOnScreen);
        if (left) {
            return locationOnScreen[0] + view.getWidth() / 2;
        } else {
            return locationOnScreen[1] + view.getHeight() / 2;
        }
    }

    /*
     * Finds the child nearest to the drag view. dropHint receives the side
     * (0 over the child, 1 before, 2 after), the half of the child that is hit
     * and the distance from the child's center in percent.
     */
    private final int computeDropIndex(DragView dragView, int[] dropHint, boolean vectorLeft) {
        // Portrait bars are measured along x and landscape bars along y, through centerAboveView.
        boolean portrait = LauncherUtils.isPortrait(getContext());

        int x = centerAboveView(dragView, portrait, screenLocation, true);

        int estimatedIndex = -1;
        int orientation = -1;
        int direction = -1;
        // Stays 100 unless the drag center falls over a child.
        int offsetFromCenter = 100;

        int matchDistance = Integer.MAX_VALUE;

        int cnt = getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);

            int childX = centerAboveView(child, portrait, screenLocation, false);
            int distance = x >= childX ? (x - childX) : (childX - x);
            // The comparison is strict, so on equal distance the earlier child wins.
            if (distance < matchDistance) {
                // Worked case for a child centered at 300 and 100 wide (halfSize 50): x 240 lies
                // before it (side 1), x 360 after it (side 2), and x 330 lies over it with half 2
                // and offset 30*100/50 = 60.
                int halfSize = (portrait ? child.getWidth() : child.getHeight()) / 2;
                if (x < childX - halfSize) {
                    orientation = 1;
                    estimatedIndex = i;
                    direction = -1;
                    matchDistance = distance;
                } else if (x > childX + halfSize) {
                    orientation = 2;
                    estimatedIndex = i;
                    direction = -1;
                    matchDistance = distance;
                } else {
                    orientation = 0;
                    direction = x <= childX ? 1 : 2;
                    // Guards against dividing by a zero-sized child.
                    offsetFromCenter = halfSize > 0 ? distance * 100 / halfSize : 100;
                    estimatedIndex = i;
                    matchDistance = distance;
                }
            }
        }

        int index = x < matchDistance ? -1 : estimatedIndex;

        dropHint[0] = orientation;
        dropHint[1] = direction;
        dropHint[2] = offsetFromCenter;

        return index;
    }

    private final void setBackgroundKeepPadding(View v, Drawable d) {
        // A background with padding would replace the view's padding, so the view's own padding is
        // saved first and restored afterwards; a null drawable just clears the background.
        if (d == null) {
            v.setBackgroundDrawable(d);
            return;
        }

        Rect r = new Rect();
        boolean padding = d.getPadding(r);
        if (padding) {
            r.set(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        }
        v.setBackgroundDrawable(d);
        if (padding) {
            v.setPadding(r.left, r.top, r.right, r.bottom);
        }
    }

    private final int indexOfHighlight() {
        // BubbleTextView exposes its background through its own getter, so it is checked that way
        // and other views through getBackground. The match is by identity with highlightDrawable;
        // returns the first match or -1.
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            if (child instanceof BubbleTextView) {
                if (((BubbleTextView) child).getBackgroundDrawable() == highlightDrawable) {
                    return i;
                }
            } else {
                if (child.getBackground() == highlightDrawable) {
                    return i;
                }
            }
        }

        return -1;
    }

    private final void clearHighlight() {
        // Clears every highlighted child, not just the first, and redraws each one.
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            if (child instanceof BubbleTextView) {
                if (((BubbleTextView) child).getBackgroundDrawable() == highlightDrawable) {
                    child.setBackgroundDrawable(null);
                    child.invalidate();
                }
            } else {
                if (child.getBackground() == highlightDrawable) {
                    child.setBackgroundDrawable(null);
                    child.invalidate();
                }
            }

        }
    }

    private final void highlightSlot(int slot, DragItemInfo info) {

        // At most one slot is highlighted because the old one is cleared first. Out-of-range or
        // empty slots, and a slot already holding the dragged item, end with nothing highlighted.
        clearHighlight();

        final int CNT_MAX_CHILDREN = 6;

        if (slot < 0 || slot >= CNT_MAX_CHILDREN) {
            return;
        }

        final View slotChild = getChildAtSlot(slot);
        if (slotChild == null) {
            return;
        }

        Object tag = slotChild.getTag();
        if (tag instanceof ItemData) {
            ItemData item = (ItemData) tag;
            if (item.matchesItem(info.dragInfo)) {
                return;
            }
        }

        // Same child as slotChild; its padding survives the new background through
        // setBackgroundKeepPadding.
        View child = getChildAt(slot);
        setBackgroundKeepPadding(child, highlightDrawable);
        child.invalidate();
    }

    private final int indexOfAnimatingView() {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child == animatingView) {
                return i;
            }
        }
        return -1;
    }

    private final boolean isScaleAnimation(Animation animation) {
        return animation instanceof ScaleAnimation;
    }

    /*
     * Scales the child up to fill the dockbar while an item hovers over it.
     */
    private final boolean startHoverScale(View child) {
        // Skips a child already running a non-scale animation, such as a shift slide, and a busy
        // item; returns whether the scale started.
        boolean shouldScale = true;

        View parent = (View) child.getParent();

        Animation animation = child.getAnimation();
        if (animation != null) {
            if (!isScaleAnimation(animation)) {
                shouldScale = false;
            }
        }

        if (shouldScale && isPinnedView(child)) {
            shouldScale = false;
        }

        if (shouldScale) {
            // The smaller ratio is used so the child fits both ways: a 1080x200 parent and a
            // 160x180 child give 1.11 and 6.75, so 1.11. The pivot is the horizontal center at 10%
            // from the top, and fillAfter keeps the scale until clearAnimationIfIdle clears it.
            float heightScale = (float) parent.getHeight() / child.getHeight();
            float widthScale = (float) parent.getWidth() / child.getWidth();
            float scale = heightScale < widthScale ? heightScale : widthScale;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.1f);
            scaleAnimation.setDuration(200L);
            scaleAnimation.setFillAfter(true);
            child.startAnimation(scaleAnimation);
        }

        return shouldScale;
    }

    private final void stopChildAnimations() {
        // Clears hover scales on every child that clearAnimationIfIdle finds idle; slides and busy
        // items keep their animation.
        int cnt = getChildCount();

        for (int i = 0; i < cnt; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            clearAnimationIfIdle(child);
        }
    }

    private boolean isPinnedView(View v) {
        // A child is pinned while its ItemData reports busy; scaling and clearing leave such
        // children alone.
        return v.getTag() instanceof ItemData && ((ItemData) v.getTag()).isBusy();
    }

    private final boolean clearAnimationIfIdle(View child) {
        // Returns true when the child has no animation, or only a scale, and is not pinned,
        // clearing the scale in that case; a translate animation or a busy item returns false and
        // is left untouched.
        boolean idle = false;

        Animation animation = child.getAnimation();
        if ((animation == null || isScaleAnimation(animation)) && !isPinnedView(child)) {
            if (child.getAnimation() != null) {
                child.clearAnimation();
                child.invalidate();
            }
            idle = true;
        }

        return idle;
    }

    private final void scheduleFolderOpen(View v, ItemWrapper dbInfo) {
        // Replaces any pending open. The message is sent only when the child's folder icon accepts
        // the dragged item, and it fires after 2000 ms unless cancelFolderOpen, dismissFolder or a
        // later call removes it first.
        messageHandler.removeMessages(MSG_OPEN_FOLDER);

        Object tag = v.getTag();
        if (tag != null && tag instanceof ItemData) {
            FolderInfo dock = (FolderInfo) tag;
            if (dock.getFolderIcon() != null && dock.getFolderIcon().canAcceptItem(dbInfo)) {
                Message msg = Message.obtain(messageHandler, MSG_OPEN_FOLDER, v);
                messageHandler.sendMessageDelayed(msg, 2000L);
            }
        }
    }

    private final void cancelFolderOpen() {
        messageHandler.removeMessages(MSG_OPEN_FOLDER);
    }

    private final void dismissFolder(View v) {
        // Opens the folder shown by v. Any pending open is cancelled, and nothing happens for a
        // null or non-folder view or when that folder is already open. Another open folder is
        // closed with animation first, and the hover scale is cleared before opening.
        messageHandler.removeMessages(MSG_OPEN_FOLDER);

        if (v == null) {
            return;
        }

        Object tag = v.getTag();
        if (tag == null || !(tag instanceof FolderInfo)) {
            return;
        }

        FolderInfo dock = (FolderInfo) tag;

        UserFolder openFolder = null;

        if (dock instanceof FolderInfo) {
            openFolder = launcher.getWorkspace().getOpenFolder();
        }

        if (openFolder == null || openFolder.getFolderInfo() != dock) {
            if (openFolder != null) {
                openFolder.closeFolderAnimated((EnabledFlag) null);
            }
        } else {
            return;
        }

        clearAnimationIfIdle(v);

        dock.getFolderIcon().showPreviewOnly();
        launcher.folderController.openFolder(dock, 2);
    }

    private final void bindItems(ArrayList<ItemData> dockItems) {
        // Rebinding always starts from an empty bar; a null list leaves it empty.
        removeAllViews();

        if (dockItems == null) {
            return;
        }

        // After sorting, cellX is renumbered 0, 1, 2 and the old value is kept in dbX, so stored
        // cells 0, 2 and 5 become cellX 0, 1, 2 with dbX 0, 2, 5 and the gaps close.
        Collections.sort(dockItems, sortComparator);
        int cnt = 0;
        for (ItemData item : dockItems) {
            item.dbX = item.cellX;
            item.cellX = cnt++;
        }

        final int SHORTCUT_COUNT_MAX = 6;

        // Only the first six sorted items are bound; a larger count is logged.
        int validCount = dockItems.size();
        if (validCount > SHORTCUT_COUNT_MAX) {
            Log.e("Launcher.WorkspaceDockbar", "bindItems error count " + validCount);
            validCount = SHORTCUT_COUNT_MAX;
        }

        ArrayList<ItemData> invalidItems = null;

        for (int idx = 0; idx < validCount; ++idx) {
            ItemData item = dockItems.get(idx);
            View child = launcher.shortcutFolderFactory.createItemView(item);
            // Each item is put into the model even when its view then fails to bind.
            launcher.model.putItem(item);
            if (!bindItemView(child, item)) {
                if (invalidItems == null) {
                    invalidItems = new ArrayList<ItemData>(1);
                }
                invalidItems.add(item);
            }
        }

        // items beyond the dockbar capacity are removed as well
        for (int i = validCount; i < dockItems.size(); ++i) {
            if (invalidItems == null) {
                invalidItems = new ArrayList<ItemData>(1);
            }
            invalidItems.add(dockItems.get(i));
        }

        // post the invalid dock items that should be removed from dockbar.
        if (invalidItems != null) {
            // Removal is posted to the launcher's handler, so it runs after this bind has returned
            // rather than while children are being added.
            postBindItems(invalidItems);
        }
    }

    /**
     * Post the invalid dock items that should be removed from the dockbar.
     */
    private final void postBindItems(ArrayList<ItemData> invalidDockItems) {
        launcher.handler.post(new DockbarRemoveTask(this, invalidDockItems));
    }

    private final boolean bindItemView(View view, ItemData item) {
        // Binds only when cellX is in 0..5. Types 0 and 1 are tagged and added as given, type 2 is
        // cast to UserFolderIcon and redrawn, type 5 is inflated as a widget, and any other type
        // adds nothing yet still counts as bound. A false result sends the item to removal in
        // bindItems.
        final int MAX_CHILDREN = 6;

        boolean result = false;

        if (item.cellX >= 0 && item.cellX < MAX_CHILDREN) {
            View outputChild;
            switch (item.getItemType()) {
                case 0:
                case 1:
                    setItemTag(view, item);
                    addDockView(item.cellX, view, true);
                    outputChild = view;
                    break;

                case 2:
                    UserFolderIcon userFolderIcon = (UserFolderIcon) view;
                    userFolderIcon.invalidate();
                    setItemTag(view, item);
                    addDockView(item.cellX, view, true);
                    outputChild = view;
                    break;

                case 5:
                    LauncherWidgetItem widgetItem = (LauncherWidgetItem) item;
                    bindShortcutView(view, widgetItem);
                    outputChild = widgetItem.widgetView;
                    break;

                default:
                    outputChild = view;
                    break;
            }

            // For widgets this is the inflated widget view, not the view made by the factory.
            if (outputChild instanceof DraggableView) {
                ((DraggableView) outputChild).onAttachedToDock();
            }
            result = true;
        }

        return result;
    }

    private final void setItemTag(View view, ItemData item) {
        // The tag is set before updateShortcutIcon, which reads it to bind the badge.
        view.setTag(item);
        updateShortcutIcon(view);
    }

    private final void bindShortcutView(View view, LauncherWidgetItem widget) {
        // The widget view is added only when widgetManager inflates it; when inflation fails
        // nothing is added.
        if (launcher.widgetManager.inflateWidget(widget.providerInfo, widget)) {
            addDockView(widget.cellX, widget.widgetView, true);
        }
    }

    private final void removePackage(String packageName) {
        int count = getChildCount();
        // Walks children from the end so removing one does not shift the indices still to be
        // visited.
        for (int i = count - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            Object tag = child.getTag();
            if (tag == null) {
                continue;
            }

            // A folder loses the package's items but stays in the bar even if left empty; only the
            // open folder's adapter is refreshed.
            if (tag instanceof FolderInfo) {
                FolderInfo shortcutFolder = (FolderInfo) tag;
                boolean changed = shortcutFolder.removeItemsByPackage(mContext, packageName);
                if (changed) {
                    UserFolder userFolder = launcher.folderController.getOpenFolder();
                    if (userFolder != null) {
                        userFolder.refreshAdapter();
                    }
                }
            } else if (tag instanceof LauncherWidgetItem) {
                LauncherWidgetItem widget = (LauncherWidgetItem) tag;

                Intent intent = widget.intent;

                // Only plugin widgets whose intent package equals packageName are removed, from
                // the widget manager, the bar and the database in that order; plain shortcuts are
                // left alone here.
                if (WidgetSource.isPluginIntent(getContext(), widget.getWidgetType(), intent)) {
                    String appPackage = intent.getPackage();
                    if (packageName.equals(appPackage)) {
                        launcher.widgetManager.removeWidgetView(widget);
                        removeDockView(child);
                        FavoritesDb.deleteItem(launcher, widget);
                    }
                }
            }
        }
    }

    private final void removeStaleShortcuts(List<? extends BaseItemInfo> apps) {
        // Splits the given apps into a set of explicit components and a list of intents without
        // one, then checks each shortcut and folder child against both.
        HashSet<ComponentName> keepComponents = new HashSet<ComponentName>();
        List<Intent> keepIntents = new ArrayList<Intent>();

        int cnt = apps.size();
        for (int i = 0; i < cnt; ++i) {
            Intent intent = apps.get(i).getIntentAccessor().getIntent();
            if (intent == null) {
                continue;
            }
            if (intent.getComponent() != null) {
                keepComponents.add(intent.getComponent());
            } else {
                keepIntents.add(intent);
            }
        }

        ArrayList<View> shortcuts = new ArrayList<View>();

        // Children are copied, last first, before any removal, so deleting views during the walk
        // does not disturb the iteration.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            shortcuts.add(getChildAt(i));
        }

        for (View child : shortcuts) {
            if (child == null) {
                continue;
            }

            Object tag = child.getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo item = (ItemInfo) tag;
                removeShortcutIfMissing(item, keepComponents, keepIntents, child);
                continue;

            } else if (tag instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) tag;
                removeFolderIfEmpty(folderInfo, keepComponents, keepIntents, child);
                continue;
            }
        }
    }

    private final void removeShortcutIfMissing(ItemInfo item, HashSet<ComponentName> keepComponents, List<Intent> keepIntents,
            View view) {
        // A main-action shortcut with a component is removed when that component is in
        // keepComponents; any other shortcut is removed when its intent filterEquals one in
        // keepIntents. Removal runs in the launcher, then the bar, then the database.
        Intent intent = item.intent;
        ComponentName componentName = intent.getComponent();

        boolean remove = false;
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null) {
            for (ComponentName cn : keepComponents) {
                if (componentName.equals(cn)) {
                    remove = true;
                    break;
                }
            }

        } else {
            for (Intent in : keepIntents) {
                if (in.filterEquals(intent)) {
                    remove = true;
                    break;
                }
            }
        }

        if (remove) {
            launcher.removeShortcut(item);
            removeDockView(view);
            FavoritesDb.deleteItem(launcher, item);
        }
    }

    private final void removeFolderIfEmpty(FolderInfo folderInfo, HashSet<ComponentName> keepComponents, List<Intent> keepIntents,
            View view) {
        // The folder drops the items that match the lists. An open folder is closed when nothing
        // is left and refreshed otherwise, and an empty folder is then removed from the
        // controller, the bar and the database.
        boolean changed = folderInfo.removeItemsByComponents(mContext, keepComponents, keepIntents);
        if (changed || !folderInfo.hasItems()) {
            UserFolder openFolder = launcher.folderController.getOpenFolder();
            if (openFolder != null) {
                if (!folderInfo.hasItems()) {
                    openFolder.closeFolder();
                } else {
                    openFolder.refreshAdapter();
                }
            }
        }

        // Remove the folder
        if (!folderInfo.hasItems()) {
            launcher.folderController.removeFolder(folderInfo);
            removeDockView(view);
            FavoritesDb.deleteItem(launcher, folderInfo);
        }
    }

    private final void updateShortcutIcons(List<? extends BaseItemInfo> items) {

        // Refreshes type-0 main-action shortcuts that have a component from the app with the same
        // component, and refreshes folder children through updateItemsFromList; other children are
        // untouched.
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            Object tag = child.getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo shortcutInfo = (ItemInfo) tag;
                Intent intent = shortcutInfo.intent;
                if (intent == null) {
                    continue;
                }

                ComponentName componentName = intent.getComponent();

                if (shortcutInfo.getItemType() == 0
                        && Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null) {
                    // The loop does not stop at the first match, so with duplicate components the
                    // last matching app wins.
                    int apps = items.size();
                    for (int j = 0; j < apps; ++j) {
                        BaseItemInfo app = items.get(j);
                        ItemAccessor dbAccessor = app.getIntentAccessor();
                        if (componentName.equals(dbAccessor.getIntent().getComponent())) {
                            shortcutInfo.icon = dbAccessor.getLabel();
                            shortcutInfo.title = dbAccessor.getPackageName();
                            child.setContentDescription(shortcutInfo.getIntentAccessor().getPackageName());
                            Shortcut shortcut = (Shortcut) child;
                            shortcut.setIcon(shortcutInfo.getIntentAccessor().findItem(iconCache));
                            shortcut.setText(shortcutInfo.getIntentAccessor().getPackageName());
                        }
                    }
                }

            } else if (tag instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) tag;
                // The open folder is refreshed and the icon redrawn only when the folder reports a
                // change.
                boolean updated = folderInfo.updateItemsFromList(launcher, items);
                if (updated) {
                    UserFolder openFolder = launcher.folderController.getOpenFolder();
                    if (openFolder != null) {
                        openFolder.refreshAdapter();
                    }
                    folderInfo.getFolderIcon().invalidate();
                }
            }
        }
    }

    /**
     * Refuses when the bar is locked or hidden or the view has no tag; with the home screen locked
     * it shows the notice and consumes the click. Otherwise it starts a drag of the view and keeps
     * the view's slot with the placeholder.
     */
    @Override
    public boolean onLongClick(View longClickedView) {
        if (isLocked() || getVisibility() != View.VISIBLE || longClickedView.getTag() == null) {
            return false;
        }

        if (LauncherPreferences.isLockHomeScreen(getContext())) {
            LauncherPreferences.showHomeScreenLockedNotification(getContext());
            return true;
        }

        // A leftover placeholder is removed without animation first, so the index found below is
        // the view's real slot.
        if (hasPlaceholder()) {
            removePlaceholder(false);
        }

        ViewParent parent = longClickedView.getParent();
        WorkspaceDockbar dockbar = parent instanceof WorkspaceDockbar ? (WorkspaceDockbar) parent : null;

        Rect r = null;
        // Only a Shortcut supplies drawable bounds for startDrag; other views pass null.
        if (longClickedView != null && longClickedView instanceof Shortcut) {
            Shortcut shortcut = ((Shortcut) longClickedView);
            r = shortcut.getDrawableBounds((Rect) null);
        }

        // Touch handling is suppressed for the drag, and any animation on the view is cleared
        // before the drag starts.
        touchController.setSuppressed(true);
        longClickedView.clearAnimation();

        Object dragTag = longClickedView.getTag();

        // Source view, index and tag are saved so setSourceVisible can put the view back when it
        // is called with visible false.
        int index = dragSourceIndex = findChildIndex(longClickedView);
        dragSourceView = longClickedView;
        dragSourceTag = dragTag;
        if (dragSourceView instanceof DraggableView) {
            ((DraggableView) dragSourceView).onDragStart();
            longClickedView.destroyDrawingCache();
        }
        // This dockbar is the source and the view's parent dockbar, if any, goes along with it;
        // the sixth argument is true when ViewMode.isNonZeroMode reports false for mDockMode.
        dragController.startDrag(longClickedView, this, dockbar, dragTag, 1,
                !ViewMode.isNonZeroMode(mDockMode), true, r);
        launcher.onDockDragStarted();

        // the placeholder keeps the slot of the dragged item
        removeDockView(longClickedView);
        // The child count is unchanged overall: long-pressing slot 2 of four children leaves
        // three, then the placeholder refills slot 2.
        replacePlaceholderAt(index, false);

        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Slot geometry changes with the configuration, so any highlight is cleared before the
        // layout hook runs.
        clearHighlight();
        onLayoutChanged();
    }

    private final boolean isDockItem(Object dragInfo) {
        // Only ItemData that reports isOneByOne may go into the bar.
        return dragInfo != null && (dragInfo instanceof ItemData) && ((ItemData) dragInfo).isOneByOne();
    }

    @Override
    public void onDropCompleted(DragItemInfo dragInfo) {
        if (isLocked() || !isDockItem(dragInfo.dragInfo)) {
            return;
        }

        // Recomputes the slot under the drag view, lets resolveSlotIndex adjust the placeholder or
        // highlight, and updates hover scaling before the drag snapshots and state below are
        // reset.
        int slot = computeDropIndex(dragInfo.dragView, dropHint, true);

        slot = resolveSlotIndex(slot, dragInfo, dropHint);

        hoverIndex = -1;
        hoverView = null;
        updateHoverSlot(slot, dragInfo);

        // After this reset, acceptsDrop and onDragDrop see no hover, placeholder or highlight
        // until onDragEnter runs again.
        dockLastIndex = -1;
        dockLastView = null;
        dockLastTag = null;

        dockPlaceholderIndex = -1;
        dockHighlightSlot = -1;
        dockHighlightView = null;
        dockHighlightTag = null;
        dragX = Integer.MIN_VALUE;
        dragY = Integer.MIN_VALUE;

        pending = false;
        dropAccepted = false;
    }

    @Override
    public void onDragCancelled(DragItemInfo dragInfo) {
        if (!isDockItem(dragInfo.dragInfo)) {
            return;
        }
        // Same slot update as onDropCompleted, but no drag state is reset.
        int slot = computeDropIndex(dragInfo.dragView, dropHint, true);
        slot = resolveSlotIndex(slot, dragInfo, dropHint);
        updateHoverSlot(slot, dragInfo);
    }

    @Override
    public void onDragTransfer(DragItemInfo dragInfo, DropTarget target) {
        if (isLocked()) {
            return;
        }

        // Hover scales, the highlight and any pending folder open are cleared whatever the target.
        stopChildAnimations();
        clearHighlight();
        cancelFolderOpen();

        hoverView = null;

        // The placeholder is kept only while the drag entered this bar and is still on the item it
        // hovered at entry; then pending is set and a folder session created. Otherwise the
        // placeholder goes, with neighbours sliding only when the target is not a
        // WorkspaceDockbar.
        if (!dragActive || !ItemData.isSameItem(dockLastTag, dragInfo.dragInfo)) {
            if (target instanceof WorkspaceDockbar) {
                removePlaceholder(false);
            } else {
                removePlaceholder(true);
            }
            dropSession = null;
        } else {
            pending = true;
            dropSession = new DockbarFolderListener(this);
        }

        dragInfo.dragView.setNormalState();
    }

    @Override
    public void onDragFinish(DragItemInfo dragInfo) {
    }

    @Override
    public void onDragExit(DragItemInfo dragInfo) {
        // The snapshot views are dropped, but the snapshot indices stay until onDropCompleted
        // resets them.
        dockLastView = null;
        dockLastTag = null;

        dockHighlightView = null;
        dockHighlightTag = null;

        dropSession = null;

        // The placeholder is removed only when a same-item session was pending and no folder
        // accepted the drop.
        if (pending && !dropAccepted) {
            removePlaceholder(false);
        }
        pending = false;

        dragActive = false;
    }

    @Override
    public void onDragEnter(DragItemInfo dragInfo) {
        if (isLocked()) {
            return;
        }

        // These snapshots reflect the bar as it is at entry; acceptsDrop and onDragDrop use them
        // rather than the live layout.
        dragActive = true;

        dockLastIndex = hoverIndex;
        // Out-of-range indices give a null view and tag rather than an exception.
        dockLastView = dockLastIndex >= 0 && dockLastIndex < getChildCount() ? getChildAt(dockLastIndex) : null;

        dockLastTag = dockLastView != null ? dockLastView.getTag() : null;

        dockPlaceholderIndex = indexOfPlaceholder();
        dockHighlightSlot = indexOfHighlight();

        dockHighlightView = dockHighlightSlot >= 0 && dockHighlightSlot < getChildCount() ? getChildAt(dockHighlightSlot) : null;
        dockHighlightTag = dockHighlightView != null ? dockHighlightView.getTag() : null;
    }

    /**
     * Checks run in order: non-ItemData is refused with a toast; the item hovered at entry is
     * accepted before the one-by-one test; other non-dock items are refused with a toast; then a
     * highlighted slot with an ItemData tag accepts, or else a placeholder does. Any other case
     * refuses silently.
     */
    @Override
    public boolean acceptsDrop(DragItemInfo dropInfo) {

        if (isLocked()) {
            return false;
        }

        boolean accept = false;
        if (!(dropInfo.dragInfo instanceof ItemData)) {
            DialogUtils.showToast(launcher, R.string.dockbar_not_acceptable);
        } else if (ItemData.isSameItem(dockLastTag, dropInfo.dragInfo)) {
            accept = true;
        } else if (!isDockItem(dropInfo.dragInfo)) {
            DialogUtils.showToast(launcher, R.string.dockbar_not_acceptable);
        } else if (dockHighlightSlot >= 0) {
            if (dockHighlightTag != null && dockHighlightTag instanceof ItemData) {
                accept = true;
            }
        } else if (dockPlaceholderIndex >= 0) {
            accept = true;
        }

        return accept;
    }

    /**
     * Records the touch point and velocity for the drop animations, then acts on the first case
     * acceptsDrop would accept: drop onto the hovered child, replace the highlighted slot, or fill
     * the placeholder. The cast relies on acceptsDrop having refused non-ItemData.
     */
    @Override
    public void onDragDrop(DragItemInfo dropInfo) {
        dropX = dropInfo.touchX;
        dropY = dropInfo.touchY;

        pivotX = dropInfo.velocityX;
        pivotY = dropInfo.velocityY;

        ItemData dragInfo = (ItemData) dropInfo.dragInfo;
        if (ItemData.isSameItem(dockLastTag, dropInfo.dragInfo)) {
            ItemData hover = (ItemData) dockLastTag;
            handleDropOnView(dropInfo, dockLastView, hover);
        } else if (dockHighlightSlot >= 0) {
            replaceItem(dropInfo, (ItemData) dockHighlightTag, dragInfo);
        } else if (dockPlaceholderIndex >= 0) {
            appendItem(dropInfo, dragInfo);
        }
        // The drawing cache is dropped so the next capture shows the new layout.
        destroyDrawingCache();
    }

    public final void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public void addDropTarget(DropTarget target) {
        // When a target other than this bar is added, the source view is told its drop was
        // handled.
        if (target != this && dragSourceView instanceof DraggableView) {
            ((DraggableView) dragSourceView).onDropHandled();
        }
    }

    @Override
    public void removeDropTarget(DropTarget target) {

    }

    @Override
    public void setSourceVisible(View target, boolean visible) {
        if (isLocked()) {
            return;
        }

        // If the drop was not accepted by a folder in this dockbar, remove
        // the placeholder.
        if (!dropAccepted) {
            removePlaceholder(false);
        }

        // With visible true, positions are saved and the cache dropped; with false, the view
        // removed in onLongClick is put back at its old index when that index is in 0..5 and its
        // tag is ItemData.
        if (visible) {
            saveItemPositions();
            destroyDrawingCache();
        } else {
            if (dragSourceIndex >= 0 && dragSourceIndex < 6 && dragSourceView != null
                    && dragSourceTag != null && dragSourceTag instanceof ItemData) {
                if (dragSourceView instanceof DraggableView) {
                    ((DraggableView) dragSourceView).onDragRestore();
                }
                addDockView(dragSourceIndex, dragSourceView, false);
                makeVisible(dragSourceView);
            }
        }

        // Source references are cleared on both paths, so the next drag starts from empty source
        // state.
        dragSourceIndex = -1;
        dragSourceView = null;
        dragSourceTag = null;

        // Pending model changes are flushed after every call that passes the lock check.
        launcher.model.flushPending();
    }

    @Override
    public void setDragData(Object data) {
    }

    @Override
    public boolean isDragInProgress() {
        // Always reports a drag in progress.
        return true;
    }

    @Override
    public void onDragOver(DragItemInfo dropInfo, int x, int y, PointF intersection) {
    }

    private final int resolveSlotIndex(int slot, DragItemInfo dragInfo, int[] dropHint) {
        // Clamps to 0..childCount, so the -1 from computeDropIndex becomes slot 0 and a slot equal
        // to the count means appending.
        slot = Math.max(slot, 0);
        slot = Math.min(getChildCount(), slot);

        // whether the drag view is over the item being dragged itself
        boolean dragViewLongClicked = slot >= 0 && slot < getChildCount() && dropHint[0] == 0
                && ItemData.isSameItem(getChildAt(slot).getTag(), dragInfo.dragInfo);

        boolean createPlaceHolder = true;

        if (dragViewLongClicked) {
            // Example: with the placeholder at 3 and the pointer over the dragged item in slot 1
            // on its direction-1 half at 40% from center, 40 > 33 and 3 > 1, so createPlaceHolder
            // becomes false and the move logic below runs.
            final int placeholderPos = indexOfPlaceholder();
            // far enough from the center, towards the placeholder
            if (placeholderPos >= 0 && dropHint[2] > 33
                    && (placeholderPos > slot && dropHint[1] == 1 || placeholderPos < slot && dropHint[1] == 2)) {
                createPlaceHolder = false;
            }
        }

        // Staying over the child that holds the dragged item only clears a highlight, and only
        // when there is no placeholder.
        if (dragViewLongClicked && createPlaceHolder) {
            if (!hasPlaceholder()) {
                clearHighlight();
            }
        } else {
            int newTargetIndex = indexOfPlaceholder();
            boolean displaceOthers;

            // Example: with the placeholder at 2, pointing at slot 3 on its before side, or at
            // slot 1 on its after side, leaves everything in place, since the placeholder already
            // sits between them.
            if (newTargetIndex >= 0) {
                // no move while pointing at the side of a neighbour next to
                // the placeholder
                displaceOthers = !(slot == newTargetIndex + 1 && (dropHint[0] == 1 || dropHint[1] == 1));
                if (slot + 1 == newTargetIndex && (dropHint[0] == 2 || dropHint[1] == 2)) {
                    displaceOthers = false;
                }
            } else {
                displaceOthers = true;
            }

            if (displaceOthers) {
                boolean handled = false;

                // A bar with room and no placeholder gets a new one: with four children and the
                // pointer on the after side of slot 1, slot becomes 2 and the placeholder is
                // inserted there.
                if (getChildCount() < 6 && !hasPlaceholder()) {
                    // insert after the child when pointing at its right side
                    if (dropHint[0] == 2 || dropHint[1] == 2) {
                        slot++;
                    }
                    replacePlaceholderAt(slot, true);
                    handled = true;
                }

                // Otherwise an existing placeholder moves to the slot, and a full bar without one
                // highlights the slot for replacement.
                if (!handled) {
                    if (hasPlaceholder()) {
                        if (slot != newTargetIndex) {
                            movePlaceholderTo(slot);
                        }
                    } else {
                        highlightSlot(slot, dragInfo);
                    }
                }
            }
        }

        // The returned slot may be one past the pointed child because of the after-side increment.
        return slot;
    }

    private final void updateHoverSlot(int targetSlot, DragItemInfo dropInfo) {
        // Acts only when the slot changed. The old hover view is unscaled, the drag state reset to
        // normal and a pending open cancelled; the new child is scaled, the drag view highlighted
        // and a folder open scheduled. Each happens only when ItemData.isSameItem holds for that
        // child's tag and the dragged info.
        if (hoverIndex != targetSlot) {
            if (targetSlot >= 0) {
                View childView = getChildAtSlot(targetSlot);

                if (hoverView != null && ItemData.isSameItem(hoverView.getTag(), dropInfo.dragInfo)
                        && clearAnimationIfIdle(hoverView)) {
                    dropInfo.dragView.setNormalState();
                    cancelFolderOpen();
                }

                if (childView != null && ItemData.isSameItem(childView.getTag(), dropInfo.dragInfo)
                        && startHoverScale(childView)) {
                    dropInfo.dragView.setHighlightedState();

                    ItemWrapper data = ((ItemData) dropInfo.dragInfo).getDbAccessor();
                    scheduleFolderOpen(childView, data);

                    hoverView = childView;
                }
            }

            // Recorded even for negative slots, so a repeat of the same slot is ignored.
            hoverIndex = targetSlot;
        }
    }

    /**
     * Handles an item dropped onto a child of the dockbar.
     */
    private final void handleDropOnView(DragItemInfo dragInfo, View view, ItemData item) {
        // The source view is told its drop is handled only when this dockbar is the drag source.
        if (!(dragInfo.dragSource instanceof Workspace) && !(dragInfo.dragSource instanceof UserFolder)
                && dragInfo.dragSource == this && dragSourceView != null && dragSourceView instanceof DraggableView) {
            ((DraggableView) dragSourceView).onDropHandled();
        }

        // Only DropAcceptor children take the drop, and a refusal is remembered for
        // placePendingFolder; positions are saved either way, and other views get nothing.
        if (view != null && view instanceof DropAcceptor) {
            DropAcceptor acceptor = (DropAcceptor) view;
            dropAccepted = acceptor.dropIcon(dragInfo, dropSession);
            if (!dropAccepted) {
                pendingDropView = view;
                pendingSlotItem = item;
                pendingDropItem = (ItemData) dragInfo.dragInfo;
            }
            saveItemPositions();
        }
    }

    /**
     * Replace an existing dockbar slot with the dragged item.
     */
    private final void replaceItem(DragItemInfo dropInfo, ItemData hoverItem, ItemData dragItem) {
        // Needs a valid highlighted slot and all three values; otherwise the drop is ignored.
        if (!(dockHighlightSlot >= 0 && dockHighlightSlot < getChildCount() && dropInfo != null && hoverItem != null && dragItem != null)) {
            return;
        }

        if (dropInfo.dragSource instanceof Workspace || dropInfo.dragSource instanceof UserFolder || dropInfo.dragSource != this) {
        }

        // The replaced view is told its drop was handled before it is removed.
        if (dockHighlightView != null && dockHighlightView instanceof DraggableView) {
            ((DraggableView) dockHighlightView).onDropHandled();
        }

        // move dragged to replace slot.
        moveItemToSlot(hoverItem, dragItem, dockHighlightSlot, dropInfo.dragView, true);

        // hand the replaced item back to the drag source
        dropInfo.dragSource.setDragData(hoverItem);

        // The model moves the dragged item from its old row to container -101 at the highlighted
        // slot, cell y 0, keeping its spans; the replaced item was handed back to the drag source
        // just before.
        ItemPosition origPos = dragItem.toDbRow();
        ItemPosition newPos = new ItemPosition(-101L, 0, dockHighlightSlot, 0, dragItem.spanX, dragItem.spanY);
        launcher.model.moveItem(dragItem, origPos, newPos);

        saveItemPositions();
    }

    /** place dragged item into place holder */
    private final void appendItem(DragItemInfo dragInfo, ItemData dragItem) {
        // Clamps the snapshot index into 0..childCount before inserting.
        if (dockPlaceholderIndex < 0) {
            dockPlaceholderIndex = 0;
        }

        dockPlaceholderIndex = Math.min(getChildCount(), dockPlaceholderIndex);

        // A drag from this bar reinserts the original view; a drag from elsewhere needs a new view
        // from the factory.
        if (dragInfo.dragSource == this) {
            final View dragView = dragSourceView;
            placeViewAtSlot(dragView, dockPlaceholderIndex, dragInfo.dragView, true);
        } else {
            addItemAtSlot(dragItem, dockPlaceholderIndex, dragInfo.dragView, true);
        }

        saveItemPositions();
    }

    /**
     * Removes the view of oldItem and adds a view for newItem at the slot.
     */
    private final void moveItemToSlot(ItemData oldItem, ItemData newItem, int slot, DragView dragView, boolean animate) {
        // Does nothing when more than six children exist.
        if (getChildCount() > 6) {
            return;
        }

        final View current = findViewWithTag(oldItem);
        if (current != null) {

            // get location of current.
            current.getLocationOnScreen(screenLocation);

            // The replaced view's bounds are read before removal: a view at (300, 1700) sized
            // 100x120 gives center (350, 1760), which animateDropIntoPlace takes as the point to
            // offset from.
            replacedLeft = screenLocation[0];
            replacedTop = screenLocation[1];
            replacedWidth = current.getWidth();
            replacedHeight = current.getHeight();

            replacedCenterX = replacedLeft + replacedWidth / 2;
            replacedCenterY = replacedTop + replacedHeight / 2;

            removeViewWithTag(oldItem);
            // The new view is created only if the removal left room; if the factory returns null,
            // the old view is gone with nothing in its place.
            if (getChildCount() < 6) {
                final View view = launcher.shortcutFolderFactory.createItemView(newItem);
                if (view != null) {
                    if (view instanceof DraggableView) {
                        ((DraggableView) view).onAttachedToDock();
                    }

                    addDockView(slot, view, false);

                    if (animate) {
                        if (hasHoneycomb) {
                            animateDropIntoPlace(view, replacedCenterX, replacedCenterY);
                        } else if (dragView != null) {
                            // Before Honeycomb the new view stays invisible while DragAnimator
                            // flies the drag view into the replaced rectangle;
                            // ViewVisibilityHolder wraps the view for the animator.
                            final ViewVisibilityHolder v = new ViewVisibilityHolder(view);
                            view.setVisibility(View.INVISIBLE);
                            final Rect r = new Rect(replacedLeft, replacedTop, replacedLeft + replacedWidth,
                                    replacedTop + replacedHeight);

                            new DragAnimator(v).animateFlyTo(dragView, null, r, pivotX, pivotY);
                        }
                    }
                }
            }
        }
    }

    /*
     * Adds a new view for an item dragged in from elsewhere.
     */
    private final boolean addItemAtSlot(ItemData item, int slot, DragView dragView, boolean animate) {
        // Fails when the bar is full or the factory makes no view; true means the view was added.
        if (getChildCount() >= 6) {
            return false;
        }

        final View view = launcher.shortcutFolderFactory.createItemView(item);
        if (view == null) {
            return false;
        }

        if (view instanceof DraggableView) {
            ((DraggableView) view).onAttachedToDock();
        }

        addDockView(slot, view, false);

        if (animate) {
            if (hasHoneycomb) {
                // The animation starts from dragX/dragY, the placeholder center recorded at its
                // last removal; if the placeholder was inserted since then, they are MIN_VALUE and
                // no animation runs.
                animateDropIntoPlace(view, dragX, dragY);
            } else if (dragView != null) {
                final ViewVisibilityHolder v = new ViewVisibilityHolder(view);
                view.setVisibility(View.INVISIBLE);
                final Rect r = new Rect(currentX, currentY, currentX + placeholderWidth, currentY + placeholderHeight);

                new DragAnimator(v).animateFlyTo(dragView, null, r, pivotX, pivotY);
            }
        }

        return true;
    }

    /*
     * Puts a view dragged around the dockbar back into a slot.
     */
    private final void placeViewAtSlot(View source, int index, DragView dragView, boolean animate) {
        // Reuses the existing view, so it is restored from its drag state and made visible;
        // nothing happens when the bar is full or the view is null.
        if (getChildCount() >= 6 || source == null) {
            return;
        }

        if (source instanceof DraggableView) {
            ((DraggableView) source).onDragRestore();
        }

        addDockView(index, source, false);
        makeVisible(source);

        if (animate) {
            if (hasHoneycomb) {
                animateDropIntoPlace(source, dragX, dragY);
            } else if (dragView != null) {
                final ViewVisibilityHolder v = new ViewVisibilityHolder(source);
                source.setVisibility(View.INVISIBLE);
                final Rect r = new Rect(currentX, currentY, currentX + placeholderWidth, currentY + placeholderHeight);

                new DragAnimator(v).animateFlyTo(dragView, null, r, pivotX, pivotY);
            }
        }
    }

    /**
     * Adds the item whose drop onto a folder was not accepted to the given
     * slot.
     */
    private final boolean placePendingFolder(View folderIcon, FolderInfo dock, int slot) {
        boolean added = false;

        // The pending fields are cleared before the checks, so each refused drop can be placed at
        // most once.
        final View icon = pendingDropView;
        final ItemData tag = pendingSlotItem;
        final ItemData item = pendingDropItem;
        pendingDropView = null;
        pendingSlotItem = null;
        pendingDropItem = null;

        // Adds only when the refused drop was on this folder view and this item; the placement has
        // no animation, and positions are saved afterwards.
        if (folderIcon != null && dock != null) {
            if (folderIcon.equals(icon) && dock.equals(tag)) {
                if (item != null) {
                    added = addItemAtSlot(item, slot, null, false);
                    saveItemPositions();
                }
            }
        }

        return added;
    }

    private final void animateDropIntoPlace(View toView, int fromX, int fromY) {
        // Any unset coordinate (Integer.MIN_VALUE) skips the animation.
        if (fromX == Integer.MIN_VALUE || fromY == Integer.MIN_VALUE || dropX == Integer.MIN_VALUE
                || dropY == Integer.MIN_VALUE) {
            return;
        }

        // The view starts offset by the touch point minus its origin and slides to 0 over 150 ms:
        // a drop at x 500 with origin 340 starts it 160 px to the right.
        int fromXDelta = dropX - fromX;
        int fromYDelta = dropY - fromY;

        if (animationStyle != 0) {
            Animation moveTo = null;
            if (animationStyle == 1) {
                moveTo = new ParabolaTranslateAnimation(fromXDelta, 0, fromYDelta, 0, this.pivotX, this.pivotY);
            } else if (animationStyle == 2) {
                moveTo = new CurvedTranslateAnimation(fromXDelta, 0, fromYDelta, 0, this.pivotX, this.pivotY);
            }

            if (moveTo != null) {
                // Setting animatingView makes dispatchDraw draw this view last while it moves.
                this.animatingView = toView;
                moveTo.setDuration(150L);
                moveTo.setAnimationListener(new AnimationEndListener(this));
                toView.setAnimation(moveTo);
            }
        }
    }

    /**
     * Slides each child that is not a DockbarIconView (the placeholder), skipping busy folders
     * that are already animating, from its current left to the place getItemCenterX gives its
     * index.
     */
    private void animateShiftChildren() {
        int childCount = getChildCount();

        for (int index = 0; index < childCount; ++index) {
            View child = getChildAt(index);

            if (child instanceof DockbarIconView) {
                continue; // placeholder
            }

            if (child.getAnimation() != null && child.getTag() instanceof FolderInfo
                    && ((FolderInfo) child.getTag()).isBusy()) {
                continue;
            }

            int centerX = getItemCenterX(index);

            // Example: left 100, new center 260 and width 120 give a new left of 200 and delta
            // 100, so once laid out at 200 the child starts drawn 100 px to the left and slides
            // right.
            int delta = (centerX - child.getMeasuredWidth() / 2) - child.getLeft();
            if (delta != 0) {
                Animation an = new TranslateAnimation(-delta, 0, 0, 0);
                an.setDuration(150L);
                child.setAnimation(an);
            }
        }
    }

    /**
     * Writes a database row for each ItemData child whose cellX, dbX or container differs from its
     * index and -101; dbX is updated but cellX is not, and children with other tags are skipped.
     */
    private final void saveItemPositions() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; ++index) {
            final View child = getChildAt(index);
            if (child != null && !(child.getTag() instanceof ItemData)) {
                continue;
            }

            ItemData shortcutInfo = (ItemData) child.getTag();
            if (shortcutInfo.cellX != index || shortcutInfo.dbX != index || shortcutInfo.container != -101L) {
                shortcutInfo.dbX = index;
                FavoritesDb.addOrUpdateItemAt(getContext(), shortcutInfo, -101L, 0, index, 0);
            }
        }
    }

    private final void clearHighlightLayer() {
        clearHighlight();
    }

    private final void refreshLayout() {
        onLayoutChanged();
    }

    private final void onLayoutChanged() {
    }

    private final void applyBadge(View v, int count) {
        // Positive counts set the badge; zero or negative counts clear it by passing -1.
        if (count > 0) {
            setIconBadge(count, v);
        } else {
            clearIconBadge(v);
        }
    }

    private final void updateShortcutIcon(View view) {
        // Children without an ItemInfo tag lose any badge; the others get one bound by the
        // notification counter when the launcher has one.
        if (!(view.getTag() instanceof ItemInfo)) {
            clearIconBadge(view);
        } else {
            ItemInfo info = (ItemInfo) view.getTag();
            if (launcher.getNotificationCounter() != null) {
                launcher.getNotificationCounter().bindBadge(getContext(), this, info.getIntentAccessor().getIntent(), view,
                        iconCache);
            }
        }
    }

    private final void setIconBadge(int count, View component) {
        // Only IconView children show counts; other views are ignored.
        if (component instanceof IconView) {
            IconView iconView = (IconView) component;
            iconView.setNotificationCount(count);
        }
    }

    private final void clearIconBadge(View component) {
        if (component instanceof IconView) {
            IconView iconView = (IconView) component;
            iconView.setNotificationCount(-1);
        }
    }

    @Override
    public void onCountChanged(IconChangeEvent info, int count) {
        // Each ItemInfo child whose intent matches the event gets the update, so several children
        // may match one event.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            Object tag = child.getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo item = (ItemInfo) tag;
                boolean matches = NotificationCounter.matchesIntent(info, item.getIntentAccessor().getIntent(), iconCache);
                if (matches) {
                    onCountChangedWithView(info, count, child);
                }
            }
        }
    }

    @Override
    public void onCountChangedWithView(IconChangeEvent info, int count, View view) {
        // The count is posted to messageHandler rather than applied here.
        messageHandler.obtainMessage(MSG_UPDATE_COUNT, count, 0, view).sendToTarget();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception and flings go to touchController, so initTouchController must have run
        // before touches arrive.
        return touchController.handleTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchController.handleFling(event);
        return super.onTouchEvent(event);
    }

    private final void showPopupMenu(boolean other) {
        // Only one popup is shown at a time; menus are closed first and the popup is anchored to
        // the parent view, with the reference kept so dismissPopupMenu can close it.
        if (Popup.isShowing()) {
            return;
        }

        launcher.closeMenus();
        popup = Popup.show(launcher, (View) getParent(), other);
    }

    private final void dismissPopupMenu() {
        // Does nothing when no popup reference is held.
        if (popup != null) {
            popup.dismissWhenAttached();
        }
    }

    public final void clearPopupReference() {
        // Drops the popup reference without dismissing the popup.
        popup = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on single items go to touchController as well.
        return touchController.handleItemTouch(v, event);
    }

    public final void showQuickAccessTip() {
        QuickAccessTipView.show(launcher, (View) getParent());
    }

    /*
     * Mode 1 shows the delete images, every mode but 5 hides them.
     */
    private final void setDockMode(int mode) {
        // Setting the same mode again does nothing.
        if (mode == mDockMode) {
            return;
        }
        mDockMode = mode;

        if (mDockMode == 1) {
            // Show delete image.
            for (int index = getChildCount() - 1; index >= 0; --index) {
                View view = getChildAt(index);

                if (view instanceof Shortcut) {

                    // The tag is cast to ItemInfo; removable items show the delete mark and the
                    // others the locked mark.
                    boolean userApp = ((ItemInfo) view.getTag()).isRemovable();

                    if (userApp) {
                        ((Shortcut) view).showDeleteImage();
                    } else {
                        ((Shortcut) view).showLockedImage();
                    }
                } else if (view instanceof DeleteImageView) {
                    ((DeleteImageView) view).showDeleteImage();
                }
            }

            // Child caches are enabled and the bar is redrawn after the marks change.
            setChildrenDrawingCacheEnabled(true);
            invalidate();
        } else {
            // Mode 5 keeps whatever marks are shown; every other mode except 1 hides them, passing
            // false to hideDeleteImage.
            if (mDockMode != 5) {
                for (int index = getChildCount() - 1; index >= 0; --index) {
                    View view = getChildAt(index);

                    if (view instanceof DeleteImageView) {
                        ((DeleteImageView) view).hideDeleteImage(false);
                    }
                }
            }
        }
    }

    private void hideAllDeleteImages() {
        // Same hiding as setDockMode, without changing the mode.
        for (int index = getChildCount() - 1; index >= 0; --index) {
            View view = getChildAt(index);

            if (view instanceof DeleteImageView) {
                ((DeleteImageView) view).hideDeleteImage(false);
            }
        }
    }

    private void showAllDeleteImages() {
        // Same showing as setDockMode in mode 1, without changing the mode.
        for (int index = getChildCount() - 1; index >= 0; --index) {
            View view = getChildAt(index);

            if (view instanceof Shortcut) {

                boolean userApp = ((ItemInfo) view.getTag()).isRemovable();

                if (userApp) {
                    ((Shortcut) view).showDeleteImage();
                } else {
                    ((Shortcut) view).showLockedImage();
                }
            } else if (view instanceof DeleteImageView) {
                ((DeleteImageView) view).showDeleteImage();
            }
        }

        setChildrenDrawingCacheEnabled(true);
        invalidate();
    }

    private final void markNeedsDrawingCache() {
        // The flag is set only on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            drawingCacheDirty = true;
        }
    }

    private final void scheduleDelayedMessage() {
        messageHandler.removeMessages(MSG_DELAYED_UPDATE, Integer.valueOf(300));
        // Sends MSG_DELAYED_UPDATE after 300 ms.
        messageHandler.sendEmptyMessageDelayed(MSG_DELAYED_UPDATE, 300L);
    }

    private final void updateDrawingCache() {
        // Builds the cache only in modes 0 and 1, and only while both Flags.pending and
        // Flags.loaded are false.
        if (mDockMode == 0 || mDockMode == 1) {
            if (!Flags.pending && !Flags.loaded) {
                getDrawingCache(true);
            }
        }
    }

    @Override
    public Bitmap getDrawingCache(boolean autoScale) {
        // Suppression overrides everything else; a dirty flag clears the view's hidden flag once
        // before the cache is built.
        if (drawingCacheSuppressed) {
            return null;
        } else {
            if (drawingCacheDirty) {
                ViewPrivateFlags.setHidden(this, false);
                drawingCacheDirty = false;
            }
            return super.getDrawingCache(autoScale);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Relies on dispatchDraw having rebuilt the array for the current child count.
        return childDrawOrder[i];
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int cnt = getChildCount();

        int iPlaceHolderOrder = indexOfPlaceholder();

        int iAnimatingOrder = indexOfAnimatingView();

        // Each draw starts again from identity order.
        for (int i = 0; i < cnt; i++) {
            childDrawOrder[i] = i;
        }

        // the placeholder is drawn first
        if (iPlaceHolderOrder >= 0) {
            // Example with five children, the placeholder at 3 and the animating view at 1:
            // [0,1,2,3,4] becomes [3,0,1,2,4] here, then [3,0,2,4,1] below.
            for (int i = 0; i < cnt; i++) {
                final int rid = childDrawOrder[i];
                if (rid == iPlaceHolderOrder) {
                    int j = i;
                    while (j > 0) {
                        childDrawOrder[j] = childDrawOrder[j - 1];
                        j--;
                    }
                    childDrawOrder[0] = rid;
                    break;
                }
            }
        }

        // the animating view is drawn last
        if (iAnimatingOrder >= 0) {
            for (int i = cnt - 1; i >= 0; i--) {
                final int rid = childDrawOrder[i];
                if (rid == iAnimatingOrder) {
                    int j = i;
                    while (j < cnt - 1) {
                        childDrawOrder[j] = childDrawOrder[j + 1];
                        j++;
                    }
                    childDrawOrder[cnt - 1] = rid;
                    break;
                }
            }
        }

        // While a view animates, drawCallback gets a frame call on Honeycomb and later.
        if (animatingView != null) {
            if (hasHoneycomb) {
                if (drawCallback != null) {
                    drawCallback.onAnimationFrame();
                }
            }
        }

        try {
            // Exceptions thrown while drawing the children are logged instead of propagating.
            super.dispatchDraw(canvas);
        } catch (Throwable err) {
            Log.e("Launcher.Dockbar", "exception", err);
        }
    }


    // DockbarListener: what the launcher's collaborators ask of the dock bar.

    @Override
    public ViewGroup getHotseatContainer() {
        // Children sit directly in this view, so it serves as its own container.
        return this;
    }

    @Override
    public View findViewForItem(Object item) {
        // Folders are found by identity first, other ItemData by equals; anything else gives null.
        if (item instanceof FolderInfo) {
            return findFolderView((FolderInfo) item);
        }
        return item instanceof ItemData ? findItemView((ItemData) item) : null;
    }

    @Override
    public void removeItemView(View view, ItemData item) {
        removeDockView(view);
    }

    @Override
    public void showQuickAccess(boolean other) {
        // Shows the quick-access popup unless one is already showing.
        showPopupMenu(other);
    }

    /** Icons of the component (or of its whole package) show or drop their tip mark. */
    @Override
    public void onComponentStateChanged(ComponentName component, boolean state, boolean packageWide, int reason) {
        // Only Shortcut children with an ItemInfo tag and a non-null component are checked;
        // packageWide compares package names, otherwise the whole component must be equal.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof Shortcut && child.getTag() instanceof ItemInfo) {
                ComponentName cn = ((ItemInfo) child.getTag()).getComponentName();
                if (cn != null && (packageWide ? cn.getPackageName().equals(component.getPackageName())
                        : cn.equals(component))) {
                    ((Shortcut) child).setTipFlag(state);
                }
            }
        }
    }
}
