/*
 * Click handler for a chooser dialog backed by an ActionListAdapter: the tapped row selects an
 * ActionEntry, and the festival view is asked to launch that entry's component with the action
 * fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.features.festivalbox.FestivalView;

public class ActionChooserListener implements DialogInterface.OnClickListener {
	final FestivalView festivalView;
	final ActionListAdapter adapter;
	final String action;

	public ActionChooserListener(FestivalView festivalView, 
			ActionListAdapter adapter, String action) {
		this.festivalView = festivalView;
		this.adapter = adapter;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row index in the adapter's list; a null entry or one that is not an
		// ActionEntry is ignored.
		final Object entryObj = adapter.getItem(which);
		if (entryObj == null) return;
		if (!(entryObj instanceof ActionEntry)) return;
		final ActionEntry entry = (ActionEntry) entryObj;
		FestivalView.startComponent(festivalView, entry.component, action);
	}
}
