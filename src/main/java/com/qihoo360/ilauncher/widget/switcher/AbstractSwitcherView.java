/*
 * Base LinearLayout for a single switcher button backed by a SwitcherResolver. Construction
 * inflates the subclass's getLayoutId() into this view and finds iconView through getButtonId().
 * Clicks go to the resolver, long presses are redirected to this view's own long-click handling,
 * and widget lifecycle calls become resolver register and unregister calls. setResolver must run
 * before onResumeView, which reads the resolver without a null check.
 */
package com.qihoo360.ilauncher.widget.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.ilauncher.R;

import unnamed.SwitcherResolver;

public abstract class AbstractSwitcherView extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * 这个要等inflate完layout之后才得到view
     */
    public ImageView iconView;
    public SwitcherResolver resolver;

    public AbstractSwitcherView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        this.initView(context, null);
    }

    /**
     * inflate attaches the layout to this view, so afterwards getChildAt(0) is the first inflated
     * view, which setResolver relies on.
     */
    private void initView(Context context, SwitcherResolver resolver) {
        inflate(context, getLayoutId(), this);
        iconView = (ImageView) findViewById(getButtonId());
        if (resolver != null)
            setResolver(resolver);
    }

    public AbstractSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public void setResolver(SwitcherResolver resolver) {
        this.resolver = resolver;
        // Requires the layout to be inflated already, since child 0 receives the listeners.
        getChildAt(0).setOnClickListener(this);
        getChildAt(0).setOnLongClickListener(this);
    }

    public SwitcherResolver getResolver() {
        return resolver;
    }

    @Override
    public void onFinishInflate() {
        refreshIcon();
    }

    public abstract int getLayoutId();

    public void refreshIcon() {
        if (resolver != null) {
            iconView.setImageResource(resolver.getIcon(mContext));
        }
    }

    /**
     * State 0 shows the off icon and state 1 the on icon, while state 5 chooses between them
     * through isChecked(). Any other value leaves the icon unchanged.
     */
    public final void setImageViewResources(Context context) {
        // 设置正确的switcher图标
        if (resolver != null) {
            switch (resolver.getStateValue(context)) {
                case 0:
                    iconView.setImageResource(resolver.getIconForState(false));
                    break;
                case 1:
                    iconView.setImageResource(resolver.getIconForState(true));
                    break;
                case 5:
                    if (resolver.isChecked()) {
                        iconView.setImageResource(resolver.getIconForState(true));
                    } else {
                        iconView.setImageResource(resolver.getIconForState(false));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (resolver != null) {
            resolver.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Redirects a long press on the inner child to this layout's own OnLongClickListener.
        return performLongClick();
    }

    public int getButtonId() {
        return R.id.switcher_button;
    }

    /*--------------------------------------------------
    * handle events
    --------------------------------------------------*/
    public void onPauseView() {
        notifyResolverHidden();
    }

    /**
     * The state icon is set first, but refreshIcon runs last, so the icon from getIcon is the one
     * left showing. The resolver is re-registered after its onResume.
     */
    public void onResumeView() {
        resolver.setBusy(false);
        int stateValue = resolver.getStateValue(mContext);
        if (stateValue == 1) {
            iconView.setImageResource(resolver.getIconForState(true));
        } else if (stateValue == 0) {
            iconView.setImageResource(resolver.getIconForState(false));
        }
        resolver.onResume();
        notifyResolverShown();
        refreshIcon();
    }

    public void onAddedView() {
        notifyResolverShown();
    }

    public void onRemovedView() {
        notifyResolverHidden();
    }

    public void onDestroyView() {
        notifyResolverHidden();
    }

    /**
     * Both notify helpers do nothing when no resolver is set, so a cell's lifecycle calls are
     * harmless before it is bound.
     */
    private void notifyResolverShown() {
        if (resolver != null) {
            resolver.register();
        }
    }

    private void notifyResolverHidden() {
        if (resolver != null) {
            resolver.unregister();
        }
    }
}
