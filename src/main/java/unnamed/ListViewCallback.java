package unnamed;

import android.widget.ListView;

/**
 * Callback for preparing the {@link android.widget.ListView} of a dialog.
 */
public interface ListViewCallback {
    /**
     * Called once the dialog's list view has been inflated, before its adapter is set.
     * 
     * @param listView The {@link android.widget.ListView} of the dialog.
     */
    void onListViewCreated(ListView listView);
}
