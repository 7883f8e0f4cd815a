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
        // Clicks are forwarded only while the owner is not draggable and has a listener; otherwise
        // they are dropped.
        if (!AbstractSwitcherView$ManagerSwitcherInnerView.isDraggable(this.owner) && this.owner.clickListener != null) {
            this.owner.clickListener.onSwitcherClick(v);
        }
    }
}
