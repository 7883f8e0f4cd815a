/*
 * Shows a popup window beside an anchor view, with an arrow image pointing at the anchor's centre,
 * and starts launchIntent when its content is clicked. The setters only store the content view and
 * background. showAt hands them to the window through applyLayout, measures the content, keeps the
 * window horizontally inside the screen, and places it above or below the anchor depending on free
 * space. It then positions one arrow and shows the window. setContentView must be called before
 * showing, with a view that holds arrow_up and arrow_down images.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.qihoo360.ilauncher.R;

public class ArrowPopup extends PopupWindow implements View.OnClickListener, View.OnKeyListener {

    public Intent launchIntent = null;
    protected final View anchor;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private View contentView;

    protected final WindowManager windowManager;

    /**
     * Kept until applyLayout runs; if none was given, applyLayout uses an empty BitmapDrawable.
     */
    private Drawable backgroundDrawable = null;

    public ArrowPopup(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
        this.setOutsideTouchable(true);

        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    protected void applyLayout() {
        // setContentView only stores the view, so showing before it has been called with a
        // non-null view fails here.
        if (contentView == null)
            throw new IllegalStateException("setContentView was not called with a view to display.");

        if (backgroundDrawable == null)
            super.setBackgroundDrawable(new BitmapDrawable());
        else
            super.setBackgroundDrawable(backgroundDrawable);

        super.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setTouchable(true);
        super.setFocusable(true);
        super.setOutsideTouchable(true);
        super.setContentView(contentView);

    }

    /**
     * Stores the drawable that is applied as background when the popup is shown.
     *
     * @param background
     * the drawable used as the popup window's background.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
    }

    @Override
    public void setContentView(View root) {
        // A null root is ignored and leaves any earlier view in place. The arrow images are looked
        // up inside root, and the window itself only receives root in applyLayout.
        if (root != null) {
            contentView = root;
            arrowDown = (ImageView) root.findViewById(R.id.arrow_down);
            arrowUp = (ImageView) root.findViewById(R.id.arrow_up);

            root.setOnClickListener(this);
            root.setOnKeyListener(this);
        }
    }

    /**
     * Will assign a listener that will be triggered when this popup closes.
     *
     * @param onDismissListener
     * the {@link OnDismissListener} to assign
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public boolean show() {
        return showAt(0, 0);
    }

    public boolean showAt(int offsetX, int offsetY) {
        int[] location = new int[2];

        // An anchor at the left screen edge and no lower than the status bar counts as not
        // visible. In that case show returns false without touching the window.
        anchor.getLocationOnScreen(location);

        // Check if the anchor is visible.
        if (location[0] <= 0 && location[1] <= ResourceHelper.getStatusBarHeight(anchor.getContext()))
            return false;

        applyLayout();

        // Both arrows start hidden, and positionArrow then makes one of them visible.
        arrowDown.setVisibility(View.GONE);
        arrowUp.setVisibility(View.GONE);

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // In portrait the height loses the bottom padding, dock bar height and dock bar margin
        // read from resources, so bottomSpace below counts only the space above that area.
        if (screenWidth < screenHeight) {
            Resources r = anchor.getContext().getResources();
            screenHeight -= r.getDimensionPixelSize(R.dimen.workspace_long_axis_end_padding);
            screenHeight -= r.getDimensionPixelSize(R.dimen.dockbar_height_i);
            screenHeight -= r.getDimensionPixelSize(R.dimen.dockbar_margin);
        }

        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorWidth, location[1] + anchorHeight);

        // Setting content width and height
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int contentViewHeight = contentView.getMeasuredHeight();

        // Measuring the popup window's root view
        View bubbleView = super.getContentView();
        bubbleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubbleView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bubbleWidth = bubbleView.getMeasuredWidth();
        int bubbleHeight = bubbleView.getMeasuredHeight();

        // Calculating X coordinate of the bubble window.
        int bubbleX;
        // Centres the bubble on the anchor but keeps it on screen. With a 1080 px screen and a 400
        // px bubble, an anchor centred at 100 gives 0, one at 1000 gives 680, and one at 500 gives
        // 300.
        if (anchorRect.centerX() - bubbleWidth / 2 < 0)
            bubbleX = 0;
        else if (anchorRect.centerX() + bubbleWidth / 2 > screenWidth)
            bubbleX = screenWidth - bubbleWidth;
        else
            bubbleX = anchorRect.centerX() - bubbleWidth / 2;

        // Calculating Y coordinate of the bubble window.
        int bubbleY;
        // A fifth of the anchor height is how far the bubble may overlap the anchor.
        int bubbleOffset = anchorRect.height() / 5;
        int topSpace = anchorRect.top;
        int bottomSpace = screenHeight - anchorRect.bottom;

        // When neither side has room, the bubble still goes above the anchor and is pushed down
        // into it by bubbleOffset.
        final boolean tooTall
                = Math.max(topSpace, bottomSpace) < bubbleHeight;

        final boolean showTop
                = tooTall || topSpace >= bottomSpace;

        final boolean tooBig
                = anchorRect.height() > contentViewHeight;

        // Only an anchor taller than the content makes the bubble overlap it. For example a 200 px
        // anchor and 100 px of content give 40 - 20 = 20 px, moving the bubble that far into the
        // anchor from above or below.
        int overlap = tooBig ? bubbleOffset - contentViewHeight / 5 : 0;

        if (tooTall)
            bubbleY = anchorRect.top - bubbleHeight + bubbleOffset;
        else if (showTop)
            bubbleY = anchorRect.top - bubbleHeight + overlap;
        else
            bubbleY = anchorRect.bottom - overlap;

        // Calculating position of the arrow.
        int arrowPosition = anchorRect.centerX() - bubbleX;
        int arrowId;
        // A bubble above the anchor uses the arrow pointing down at it; a bubble below uses the
        // one pointing up.
        if (showTop)
            arrowId = R.id.arrow_down;
        else
            arrowId = R.id.arrow_up;

        // arrowPosition is measured from the bubble's left edge. If the anchor centre lies past
        // the bubble's right edge, the arrow falls back to the bubble's middle.
        if (anchorRect.centerX() - bubbleX > bubbleWidth)
            arrowPosition = bubbleWidth / 2;
        positionArrow(arrowId, arrowPosition, bubbleWidth);

        super.showAtLocation(anchor, Gravity.NO_GRAVITY, bubbleX, bubbleY);

        // Focus goes to the content after the window is shown, so its key listener receives the
        // back and menu keys.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();

        return true;
    }

    /**
     * Makes the chosen arrow visible, measures it, and sets its left margin so the arrow's centre
     * sits at requestedX. If the arrow would reach past bubbleWidth, it is centred on the bubble
     * instead. For example a 40 px arrow at 100 px gets a margin of 80. The other arrow becomes
     * INVISIBLE, so it keeps its layout space.
     */
    private void positionArrow(int whichArrow, int requestedX, int bubbleWidth) {
        View showArrow = (whichArrow == R.id.arrow_up) ? arrowUp : arrowDown;
        View hideArrow = (whichArrow == R.id.arrow_up) ? arrowDown : arrowUp;

        int arrowWidth;

        showArrow.setVisibility(View.VISIBLE);
        showArrow.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowWidth = showArrow.getMeasuredWidth();

        if (bubbleWidth < (requestedX + arrowWidth))
            requestedX = bubbleWidth / 2;

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Close the popup window.
     */
    public void hide() {
        super.dismiss();
    }

    public void onClick(View v) {
        // launchIntent is read at click time, so it must be set before the content is tapped.
        anchor.getContext().startActivity(launchIntent);
        hide();
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back closes the popup on key-up and consumes the event. Menu closes it on key-down but
        // returns false, leaving the event to other handlers.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ret = true;
            hide();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            ret = false;
            hide();
        }
        return ret;
    }
}
