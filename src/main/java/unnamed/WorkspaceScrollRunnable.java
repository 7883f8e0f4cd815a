/*
 * Returns the workspace to the adapter's saved currentScreen after an effect preview, stopping any
 * scroll in progress and snapping with duration 800.
 */
package unnamed;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.Workspace;

class WorkspaceScrollRunnable implements Runnable {
	final EffectAdapter adapter;
	
	WorkspaceScrollRunnable(EffectAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		Workspace workspace = (Workspace)adapter.host.launcher.findViewById(R.id.workspace);
		workspace.stopScrolling();
		workspace.snapToScreen(adapter.currentScreen, 800);
	}
}
