/*
 * A 4x1 launcher widget that shows a row of switcher cells built from an ordered list of resolver
 * type ids, switcherSeq. A "more" control opens a full-screen popup panel holding further
 * switchers in three lines. init must run before any lifecycle callback, because it loads
 * switcherSeq, sets mainLayout and builds the row. The popup reuses one detailLayout and a growing
 * resolvers list across openings: dismissPopup unregisters them and buildDetailLayout re-registers
 * them. The static accessors give code outside this class that holds a reference to the widget
 * access to its private state and methods.
 */
package com.qihoo360.ilauncher.widget.switcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SwitcherClickListener;
import unnamed.SwitcherSlideAnimation;
import unnamed.SwitcherRefreshListener;
import unnamed.SwitcherRefreshCallback;
import unnamed.SwitcherMoreClickListener;
import unnamed.SwitcherTouchListener;
import unnamed.SwitcherDismissListener;
import unnamed.SwitcherBackKeyListener;
import unnamed.SwitcherResolver;
import unnamed.WindowHelper;
import unnamed.DisplayUtils;
import unnamed.DeviceUtils;
import unnamed.LauncherWidgetItem;

public class SwitcherWidgetView extends WidgetView implements View.OnLongClickListener {

    /**
     * The Activity given to the constructor; it is used for inflating, resources and creating
     * resolvers.
     */
    private final Context activityContext;

    /**
     * Black at alpha 153 of 255, drawn behind the detail panel.
     */
    private static final int SCRIM_COLOR = Color.argb(153, 0, 0, 0);

    private LinearLayout detailLayout;

    /**
     * widgetHeight comes from a dimension read in init; expandedHeight is the detail panel's
     * measured height from buildDetailLayout.
     */
    private int widgetHeight, expandedHeight;
    private ViewGroup popupContainer;
    private PopupWindow popupWindow;
    private LinearLayout mainLayout = null;
    /**
     * When true, onResume reloads switcherSeq and rebuilds the row before resuming the cells.
     */
    private boolean seqDirty = false;
    /**
     * Guards showPopup against building a second popup while one is open.
     */
    private boolean detailShowing = false;
    /**
     * Every resolver created for the detail panel; all are unregistered on dismiss and refreshed
     * on resume.
     */
    private final List<SwitcherResolver> resolvers = new ArrayList<SwitcherResolver>();
    private final SwitcherRefreshListener dragCallback = new SwitcherRefreshCallback(this);

    /**
     * the source of switchers and theirs order
     */
    private ArrayList<Integer> switcherSeq;

    /**
     * A view already present in the map under the same type id is reused as is, keeping its
     * resolver and listeners. Otherwise a new view and resolver are created and linked to each
     * other, and a long press on the icon is routed to this widget. The result is null when the
     * size check fails.
     */
    private AbstractSwitcherView$WidgetSwitcherInnerView createInnerView(
            Map<Integer, AbstractSwitcherView$WidgetSwitcherInnerView> map, int index) {
        AbstractSwitcherView$WidgetSwitcherInnerView view = null;
        if (switcherSeq.size() >= index) {
            int resolverId = switcherSeq.get(index);
            // try to use the same old view if it's the same type
            if (map.containsKey(resolverId)) {
                view = map.get(resolverId);
            } else {
                view = new AbstractSwitcherView$WidgetSwitcherInnerView(activityContext);
                SwitcherResolver resolver = SwitcherResolver.create(activityContext,
                        switcherSeq.get(index));
                view.setResolver(resolver);
                resolver.setView(view);
                view.iconView.setOnLongClickListener(this);
                view.refreshIcon();
            }

        }
        return view;
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.switcher_name);
    }

    public static void dismissFrom(SwitcherWidgetView v) {
        v.dismissPopup();
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setDetailShowing(SwitcherWidgetView v, boolean shown) {
        return v.detailShowing = shown;
    }

    public static void showFrom(SwitcherWidgetView v) {
        v.showPopup();
    }

    public static LinearLayout getDetailLayout(SwitcherWidgetView v) {
        return v.detailLayout;
    }

    /**
     * initClickListener starts the closing slide animation rather than setting a listener.
     */
    public static void animateOutFrom(SwitcherWidgetView v) {
        v.initClickListener();
    }

    public static Context getActivityContext(SwitcherWidgetView v) {
        return v.activityContext;
    }

    public static int getExpandedHeight(SwitcherWidgetView v) {
        return v.expandedHeight;
    }

    public static int getWidgetHeight(SwitcherWidgetView v) {
        return v.widgetHeight;
    }

    public SwitcherWidgetView(Activity activity) {
        super(activity);
        activityContext = activity;

    }

    /*--------------------------------------------------
     * handle widget office events
    --------------------------------------------------*/

    @Override
    public void onPause() {
        // mainLayout is set only in init, so this and the other lifecycle loops need init to have
        // run.
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AbstractSwitcherView child = getChildSwitcher(i);
            if (child != null) {
                child.onPauseView();
            }
        }
    }

    @Override
    public void onResume() {
        // 当switcherSeq在外部有所改变
        if (this.seqDirty) {
            // The rebuild comes before the resume loop, so newly created cells receive
            // onResumeView too.
            switcherSeq = loadSeq();
            seqDirty = false;
            rebuildSwitchers();
        }
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AbstractSwitcherView child = getChildSwitcher(i);
            if (child != null) {
                child.onResumeView();
            }
        }
        // 刷新详情中的开关状态
        for (SwitcherResolver itemResolver : resolvers) {
            itemResolver.refresh();
        }
    }

    @Override
    public void onAdded(boolean menuAdd) {
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AbstractSwitcherView child = getChildSwitcher(i);
            if (child != null) {
                child.onAddedView();
            }
        }

    }

    @Override
    public void onRemoved(boolean menuRemove) {
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AbstractSwitcherView child = getChildSwitcher(i);
            if (child != null) {
                child.onRemovedView();
            }
        }
    }

    @Override
    public void onDestroy() {
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AbstractSwitcherView child = getChildSwitcher(i);
            if (child != null) {
                child.onDestroyView();
            }
        }
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onCloseSystemDialogs() {
        dismissPopup();
    }

    /**
     * Each child of the main row is a container whose first child is the switcher view; null is
     * returned for anything else.
     */
    private AbstractSwitcherView getChildSwitcher(int i) {
        AbstractSwitcherView child = null;
        View view = mainLayout.getChildAt(i);
        if (view instanceof ViewGroup) {
            View child2 = ((ViewGroup)view).getChildAt(0);
            if (child2 instanceof AbstractSwitcherView) {
                child = (AbstractSwitcherView)child2;
            }
        }
        return child;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    /*--------------------------------------------------
     * modify switchers
    --------------------------------------------------*/

    @Override
    public void init(LauncherWidgetItem item) {
        super.init(item);

        // The sequence must be loaded before rebuildSwitchers, which reads it through
        // createInnerView.
        switcherSeq = loadSeq();

        View root = inflate(activityContext, R.layout.switcher_widget, this);
        root.setOnLongClickListener(this);
        LinearLayout more = (LinearLayout)root.findViewById(R.id.btn_switcher_more);
        OnClickListener onMoreClickListener = new SwitcherMoreClickListener(this);
        more.setOnClickListener(onMoreClickListener);
        more.setOnLongClickListener(this);
        // The more control and each of its children share one click listener and forward long
        // presses to this widget.
        for (int i = 0; i < more.getChildCount(); i++) {
            more.getChildAt(i).setOnClickListener(onMoreClickListener);
            more.getChildAt(i).setOnLongClickListener(this);
        }
        mainLayout = (LinearLayout)root.findViewById(R.id.main);
        rebuildSwitchers();

        // Read after the row is built but needed by computePopupPosition, so it must be set before
        // showPopup.
        widgetHeight = activityContext.getResources().getDimensionPixelSize(R.dimen.switcher_widget_height);

    }

    /**
     * Two passes. The first detaches the first child of each of the first four LinearLayout slots
     * and keys the switcher views by type id. The second refills those slots in sequence order.
     * With old ids [1,2,3,4] and new [2,1,5,6], slots 0 and 1 reuse the views for 2 and 1, slots 2
     * and 3 get new views, and the views for 3 and 4 are left out of the layout.
     */
    private void rebuildSwitchers() {
        Map<Integer, AbstractSwitcherView$WidgetSwitcherInnerView> oldinnerviewResolverMap = new HashMap<Integer, AbstractSwitcherView$WidgetSwitcherInnerView>();
        int childCount = mainLayout.getChildCount();
        // extract reusable views
        for (int i = 0; i < childCount; i++) {
            View view = mainLayout.getChildAt(i);
            if (i < 4 && view instanceof LinearLayout) {
                View childAt1 = ((LinearLayout)view).getChildAt(0);
                ((ViewGroup)view).removeView(childAt1);
                if (childAt1 instanceof AbstractSwitcherView$WidgetSwitcherInnerView) {
                    oldinnerviewResolverMap.put(((AbstractSwitcherView$WidgetSwitcherInnerView)childAt1).getResolver().getTypeId(),
                            (AbstractSwitcherView$WidgetSwitcherInnerView)childAt1);
                }
            }
        }
        for (int i = 0; i < childCount; i++) {
            View view = mainLayout.getChildAt(i);
            // Every child of the row, not just the first four, forwards long presses to this
            // widget.
            view.setOnLongClickListener(this);
            if (i < 4 && view instanceof LinearLayout) {
                AbstractSwitcherView$WidgetSwitcherInnerView child = createInnerView(oldinnerviewResolverMap,
                        i);
                ((LinearLayout)view).addView(child, LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
        }
    }

    private ArrayList<Integer> loadSeq() {
        return SwitcherResolver.getTypeIds(activityContext);
    }

    public static void applySeq(Context mContext, List<Integer> seq, long id) {
    }

    @Override
    public boolean onLongClick(View v) {
        return performLongClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A "switcher_seq" extra replaces the sequence at once and rebuilds the row. seqDirty is
        // cleared so the next onResume does not reload the order from loadSeq.
        super.onActivityResult(requestCode, resultCode, data);
        this.seqDirty = false;
        if (data != null) {
            ArrayList<Integer> tempSeq = data.getIntegerArrayListExtra("switcher_seq");
            if (tempSeq != null) {
                switcherSeq = tempSeq;
                applySeq(activityContext, tempSeq, widgetId);
                rebuildSwitchers();
            }
        }
    }

    /*--------------------------------------------------
     * show detail layout
    --------------------------------------------------*/

    private boolean animateFromBelow;

    /**
     * buildDetailLayout runs first because computePopupPosition and addView need detailLayout. The
     * popup fills the screen and takes focus, and the panel is placed by margins inside it rather
     * than by the popup's position.
     */
    private void showPopup() {
        if (!detailShowing) {
            buildDetailLayout();
            popupContainer = new LinearLayout(activityContext);
            popupContainer.setOnTouchListener(new SwitcherTouchListener(this));

            computePopupPosition();

            popupContainer.addView(detailLayout);
            popupContainer.setBackgroundDrawable(new ColorDrawable(SCRIM_COLOR));

            popupWindow = new PopupWindow(popupContainer);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(popupContainer);

            // 浮层关闭时
            popupWindow.setOnDismissListener(new SwitcherDismissListener(this));
            popupWindow.showAtLocation(SwitcherWidgetView.this, Gravity.NO_GRAVITY, 0, 0);
            // Extra window adjustment is applied only when DeviceUtils.isPopupFixNeeded() is true.
            if (DeviceUtils.isPopupFixNeeded()) {
                WindowHelper.fixPopupWindow(popupWindow);
            }
            detailLayout.startAnimation(new SwitcherSlideAnimation(SwitcherWidgetView.this, true,
                    animateFromBelow));
            detailShowing = true;
        }
    }

    /**
     * The margins put the panel exactly over the main row. With the row at (16,400), screen height
     * 1280 and widgetHeight 200, left and right are 16, top is 400 and bottom is 1280-200-400=680.
     * Since 400<680, animateFromBelow becomes true.
     */
    private void computePopupPosition() {
        int[] location = new int[2];
        mainLayout.getLocationOnScreen(location);
        MarginLayoutParams layoutParams = (MarginLayoutParams)detailLayout.getLayoutParams();
        // A view inflated with a null root has no layout params, so the first opening creates them
        // here.
        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // align left and right
        layoutParams.leftMargin = layoutParams.rightMargin = location[0];
        layoutParams.topMargin = location[1];
        layoutParams.bottomMargin = DisplayUtils.getScreenHeight(activityContext) - widgetHeight
                - layoutParams.topMargin;
        animateFromBelow = (layoutParams.topMargin < layoutParams.bottomMargin);
        detailLayout.setLayoutParams(layoutParams);
        // The panel starts at the collapsed row height; expandedHeight holds the full height
        // measured earlier.
        detailLayout.getLayoutParams().height = widgetHeight;
    }

    private void buildDetailLayout() {
        // The panel is built only once while resolvers is non-empty. Later openings re-register
        // and refresh the existing resolvers, which dismissPopup unregistered.
        if (detailLayout == null || resolvers == null || resolvers.size() <= 0) {
            detailLayout = (LinearLayout)LayoutInflater.from(activityContext).inflate(R.layout.switcher_widget_detail,
                    null);
            detailLayout.setFocusable(true);
            detailLayout.setFocusableInTouchMode(true);
            detailLayout.setOnKeyListener(new SwitcherBackKeyListener(this));

            int index = 0;

            // ==================first line
            LinearLayout line1 = (LinearLayout)detailLayout.findViewById(R.id.line1);
            for (int i = 0; i < 4; i++) {
                LinearLayout inner = (LinearLayout)line1.getChildAt(i);
                // The -1 width and height equal MATCH_PARENT.
                inner.addView(createManagerView(switcherSeq.get(index++)), -1, -1);
            }

            // ==================second line
            LinearLayout line2 = (LinearLayout)detailLayout.findViewById(R.id.line2);
            for (int i = 0; i < 5; i++) {
                LinearLayout inner = (LinearLayout)line2.getChildAt(i);
                inner.addView(createManagerView(switcherSeq.get(index++)), -1, -1);
            }

            // ==================third line
            LinearLayout line3 = (LinearLayout)detailLayout.findViewById(R.id.line3);
            for (int i = 0; i < line3.getChildCount(); i++) {
                LinearLayout inner = (LinearLayout)line3.getChildAt(i);
                inner.addView(createManagerView(switcherSeq.get(index++)), -1, -1);
            }

            LinearLayout fold = (LinearLayout)detailLayout.findViewById(R.id.btn_switcher_expand);
            fold.setOnClickListener(new SwitcherClickListener(this));
            detailLayout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Measured before computePopupPosition clamps the height to widgetHeight.
            expandedHeight = detailLayout.getMeasuredHeight();
        } else {
            for (SwitcherResolver itemResolver : resolvers) {
                itemResolver.register();
                itemResolver.refresh();
            }
        }
    }

    /**
     * Each cell gets its own freshly created resolver, which is appended to resolvers and
     * registered and resumed at once. Cells are non-draggable, so a long press takes the detail
     * path and calls dragCallback.
     */
    private AbstractSwitcherView createManagerView(int resolverId) {
        AbstractSwitcherView$ManagerSwitcherInnerView managerItem = new AbstractSwitcherView$ManagerSwitcherInnerView(activityContext);
        SwitcherResolver resolver = SwitcherResolver.create(activityContext, resolverId);
        resolvers.add(resolver);
        resolver.register();
        resolver.onResume();
        resolver.setView(managerItem);
        managerItem.setDraggable(false);
        resolver.bindView(managerItem);
        managerItem.setOnLongClickCallback(dragCallback);
        managerItem.clearAnimation();
        return managerItem;
    }

    /*--------------------------------------------------
	* dialog handling logic
	--------------------------------------------------*/

    private void initClickListener() {
        // Clearing first cancels an opening animation that is still running, before the closing
        // slide starts in the same direction.
        detailLayout.clearAnimation();
        detailLayout.startAnimation(new SwitcherSlideAnimation(SwitcherWidgetView.this, false,
                animateFromBelow));
    }

    private void dismissPopup() {
        // Detaching the panel from its old container lets showPopup add it to a new container,
        // since a view can have only one parent.
        if (detailLayout != null && detailLayout.getParent() != null) {
            ((ViewGroup)detailLayout.getParent()).removeView(detailLayout);
        }
        // The null and isShowing checks allow repeated calls, such as from onCloseSystemDialogs.
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
        }
        popupWindow = null;
        for (SwitcherResolver itemResolver : resolvers) {
            itemResolver.unregister();
        }
    }

}
