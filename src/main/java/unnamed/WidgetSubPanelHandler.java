/*
 * Applies WidgetSubPanel updates on the handler's thread. Messages 0 and 3 set the icon or the
 * label of the view at index arg1. Message 1 discards the icon list before reattaching the panel,
 * while message 2 reattaches without discarding.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.screens.screenedit.SubPanelChildIconView;

class WidgetSubPanelHandler extends Handler {
	final WidgetSubPanel owner;
	
	WidgetSubPanelHandler(WidgetSubPanel owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Every message is ignored while the parent view is paused.
		if(owner.isParentHidden()){
			return;
		}
		switch (msg.what) {
		case 0:
			// set icon
            if (owner.widgetIcons != null && msg.arg1 < owner.widgetIcons.size() - 1) {
                final SubPanelChildIconView child = (SubPanelChildIconView) owner.widgetIcons.get(msg.arg1);
	            final PanelItemHolder holder = (PanelItemHolder) msg.obj;
	            child.setFitCenterIcon(holder.icon);
            }
            break;
			
		case 1:
			// Clears queued duplicates, so a burst of change notices triggers a single reset.
			removeMessages(1);
			owner.refreshing = true;
			owner.resetIcons(true);
			break;
			
		case 2:
			removeMessages(2);
			owner.resetIcons(false);
			break;
			
		case 3:
			// set text
			if (owner.widgetIcons != null && msg.arg1 < owner.widgetIcons.size() - 1) {
                final SubPanelChildIconView child = (SubPanelChildIconView) owner.widgetIcons.get(msg.arg1);
				final PanelItemHolder holder = (PanelItemHolder) msg.obj;
				child.setLabelWithSpan(holder.label, holder.spanX, holder.spanY);
			}
			break;
		}
	}
}
