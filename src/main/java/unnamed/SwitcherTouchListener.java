package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherTouchListener implements View.OnTouchListener {
    final SwitcherWidgetView switcher;

    public SwitcherTouchListener(SwitcherWidgetView switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch down outside the detail layout closes it
        if (event.getAction() != MotionEvent.ACTION_DOWN || new Rect(SwitcherWidgetView.getDetailLayout(this.switcher).getLeft(), SwitcherWidgetView.getDetailLayout(this.switcher).getTop(), SwitcherWidgetView.getDetailLayout(this.switcher).getRight(), SwitcherWidgetView.getDetailLayout(this.switcher).getBottom()).contains((int) event.getX(), (int) event.getY())) {
            // Other actions, and downs inside the layout, are left unconsumed for normal handling.
            return false;
        }
        SwitcherWidgetView.animateOutFrom(this.switcher);
        // Consumes the down that started the close animation.
        return true;
    }
}
