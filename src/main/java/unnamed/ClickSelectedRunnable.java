/*
 * Simulates a tap on the adapter's selected effect by building a fresh item view for its index and
 * firing that view's click listener.
 */
package unnamed;

import android.view.View;

class ClickSelectedRunnable implements Runnable {
	final EffectAdapter adapter;
	final ScreenEditController host;
	
	ClickSelectedRunnable(EffectAdapter adapter, ScreenEditController host){
		this.adapter = adapter;
		this.host = host;
	}
	
	@Override
	public void run() {
		int currentEffectIndex = adapter.effects.indexOf(adapter.selectedEffect);
		View checkedItemView = adapter.getView(currentEffectIndex, null, null);
		checkedItemView.performClick();
	}
}
