package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView$ManagerSwitcherInnerView;

public class ManagerInnerClickListener implements View.OnClickListener {
    final AbstractSwitcherView$ManagerSwitcherInnerView owner;

    public ManagerInnerClickListener(AbstractSwitcherView$ManagerSwitcherInnerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded to the owner only while it is not draggable; otherwise they are
        // dropped.
        if (!AbstractSwitcherView$ManagerSwitcherInnerView.isDraggable(this.owner)) {
            this.owner.onClick(v);
        }
    }
}
