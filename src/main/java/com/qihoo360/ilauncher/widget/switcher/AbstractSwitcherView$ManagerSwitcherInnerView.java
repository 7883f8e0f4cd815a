/*
 * Switcher cell used inside the popup detail panel, showing an icon and a text label taken from
 * its SwitcherResolver. It keeps the base class's inflation but wires click and long-click
 * listeners itself in the constructor. A long press either starts a drag through dragManager or,
 * when the cell is not draggable, shows the resolver's title as a toast and opens its detail
 * screen. The empty DragSource methods make it accept being used as a drag source without holding
 * any drop-target state.
 */
package com.qihoo360.ilauncher.widget.switcher;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import unnamed.DragController;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.SwitcherRefreshListener;
import unnamed.ManagerInnerClickListener;
import unnamed.SwitcherResolver;
import unnamed.DialogUtils;

public class AbstractSwitcherView$ManagerSwitcherInnerView extends AbstractSwitcherView implements
        DragSource {
    /**
     * Looked up after super(context) has already inflated getLayoutId(), so the lookup finds the
     * switcher_text view.
     */
    private TextView labelView;
    private boolean draggable = false;
    private DragController dragManager;
    private SwitcherRefreshListener longClickCallback;

    public static boolean isDraggable(AbstractSwitcherView$ManagerSwitcherInnerView view) {
        return view.draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public AbstractSwitcherView$ManagerSwitcherInnerView(Context context) {
        super(context);
        // The click goes to ManagerInnerClickListener, not to the base onClick that forwards to
        // the resolver.
        labelView = (TextView) findViewById(R.id.switcher_text);
        if (getChildAt(0) != null) {
            getChildAt(0).setOnClickListener(new ManagerInnerClickListener(this));
            getChildAt(0).setOnLongClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.switcher_manage_inner_view;
    }

    @Override
    public void refreshIcon() {
        if (resolver != null) {
            iconView.setImageResource(resolver.getIcon(mContext));
            labelView.setText(resolver.getTitleRes());
        }
    }

    /**
     * Overrides the base setResolver, which also attaches listeners to child 0. Because the
     * constructor already wired child 0, only the field is stored here.
     */
    @Override
    public void setResolver(SwitcherResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void addDropTarget(DropTarget target) {
    }

    @Override
    public void removeDropTarget(DropTarget target) {
    }

    @Override
    public boolean isDragInProgress() {
        return false;
    }

    @Override
    public void setSourceVisible(View view, boolean visible) {
    }

    @Override
    public void setDragData(Object data) {
    }

    public void setOnLongClickCallback(SwitcherRefreshListener longClickCallback) {
        this.longClickCallback = longClickCallback;
    }

    /**
     * The long press is always consumed. With draggable false, which createManagerView sets, the
     * detail path runs, and longClickCallback.onRefresh is called only when launchDetail returns
     * true.
     */
    @Override
    public boolean onLongClick(View v) {
        if (draggable) {
            if (dragManager != null) {
                dragManager.startDrag(this, this, null, null, DragController.DRAG_ACTION_MOVE, true, false, null);
            }
        } else {
            if (resolver != null && resolver.canShowDetail(mContext)) {
                DialogUtils.showToast(mContext, resolver.getTitleRes());
                if (resolver.launchDetail(mContext) && longClickCallback != null) {
                    longClickCallback.onRefresh();
                }
            }
        }
        return true;
    }

}
