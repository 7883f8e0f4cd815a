package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.qihoo360.ilauncher.apps.components.IconView;

/**
 * An app icon in a pick list: it can be checked (the checked drawable state), and it can carry a
 * tip view, such as a new-install badge, drawn at its top right corner while shown.
 */
public class SubIcon extends IconView implements Checkable {
    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };

    private boolean checked;
    private View tipView;

    public SubIcon(Context context) {
        super(context);
    }

    public SubIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    public void setTipView(View tip) {
        tipView = tip;
        invalidate();
    }

    public void showTip() {
        if (tipView != null) {
            tipView.setVisibility(VISIBLE);
            invalidate();
        }
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(INVISIBLE);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tipView != null && tipView.getVisibility() == VISIBLE) {
            tipView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = tipView.getMeasuredWidth();
            tipView.layout(0, 0, w, tipView.getMeasuredHeight());
            canvas.save();
            canvas.translate(getScrollX() + getWidth() - w, getScrollY());
            tipView.draw(canvas);
            canvas.restore();
        }
    }
}
