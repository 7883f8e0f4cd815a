/*
 * Forwards each screen switch to ScreenEditPanel.updateIndicators with the new screen index.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanel;

public class ScreenEditPanelCallback implements ScreenSwitchedListener {
	final ScreenEditPanel panel;
	
	public ScreenEditPanelCallback(ScreenEditPanel panel){
		this.panel = panel;
	}

	@Override
	public void onScreenSwitched(int index) {
		ScreenEditPanel.updateIndicators(panel, index);		
	}

}
