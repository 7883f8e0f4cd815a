/*
 * Plain record for one chooser row: the activity component to launch, its icon and label, and the
 * adapter that built it.
 */
package unnamed;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

class ActionEntry {
	public ComponentName component;
	public Drawable icon;
	public String label;
	final ActionListAdapter owner;

	ActionEntry(ActionListAdapter owner) {
		this.owner = owner;
	}
}
