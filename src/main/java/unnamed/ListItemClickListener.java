/*
 * Toggles the clicked row's selection in the page's adapter and, when the selection changed,
 * scrolls so the row is at least two row heights above the list bottom.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final RingtoneListPage outer;
	final ListView listView;

	ListItemClickListener(RingtoneListPage ringtoneListPage, ListView listView) {
		outer = ringtoneListPage;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int oldState = RingtoneListPage.getAdapter(outer).getSelectedPosition();
		outer.selectedPosition = position;
		RingtoneListPage.getAdapter(outer).toggleSelection(position);
		int newState = RingtoneListPage.getAdapter(outer).getSelectedPosition();
		if (newState != oldState) {
			// Example: list bottom 800, row top 700, row height 100 gives 800 - 700 - 200 = -100,
			// so the row is moved to offset 600.
			if (listView.getBottom() - view.getTop() - (view.getMeasuredHeight() * 2) < 0){
				listView.setSelectionFromTop(position, listView.getBottom() - (view.getMeasuredHeight() * 2));
			}
		}
	}
}
