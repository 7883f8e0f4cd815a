/*
 * Relays ringtone download events to the ListView row that currently shows that ringtone. Each
 * callback finds the visible row and calls one of its state methods; a ringtone scrolled out of
 * view gets no update. The adapter is captured once in the constructor, so the list must already
 * have its adapter at that point, and a later replacement is not seen.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.qihoo360.ilauncher.ringtone.view.RingtoneListItemView;

public class RingtoneListUpdater implements TransferListener {

    private Adapter  adapter;

    private ListView listView;

    /**
     * Unwraps a header-wrapping adapter so positions index the data items directly; findItemView
     * subtracts the header count to match.
     */
    public RingtoneListUpdater(ListView listView) {

        this.listView = listView;
        this.adapter = this.listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
    }

    @Override
    public void onStart(String url) {

        // Touches views, so these callbacks must run on the UI thread.
        RingtoneListItemView itemView = findItemView(url);
        if (itemView != null) {
            itemView.onWaitingForDownload(url);
        }
    }

    @Override
    public void onPause(String url) {

        RingtoneListItemView itemView = findItemView(url);
        if (itemView != null) {
            itemView.onDownloading(url);
        }
    }

    @Override
    public void onFinish(String url) {

        RingtoneListItemView itemView = findItemView(url);
        if (itemView != null) {
            itemView.onDownloadComplete(url);
        }
    }

    @Override
    public void onProgress(String url, int progress) {

        RingtoneListItemView itemView = findItemView(url);
        if (itemView != null) {
            itemView.onDownloadFailed(url, progress);
        }
    }

    @Override
    public void onPausedProgress(String url, int progress) {

        RingtoneListItemView itemView = findItemView(url);
        if (itemView != null) {
            itemView.onDownloadProgress(url, progress);
        }
    }

    @Override
    public void onError(String url) {

        RingtoneListItemView itemView = findItemView(url);
        if (itemView != null) {
            itemView.onDownloadCancelled(url);
        }
    }

    /**
     * The id is matched against Ring.getId(), then against each child view's ringtone id.
     * Only visible positions are checked.
     */
    private RingtoneListItemView findItemView(String id) {

        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();

        for (int i = firstVisible; i <= lastVisible; i++) {

            // Skips header and footer positions. Example: with one header, position 0 gives -1 and
            // is skipped, and position 3 maps to adapter item 2.
            if (i - +listView.getHeaderViewsCount() >= 0
                    && i - listView.getHeaderViewsCount() < adapter.getCount()) {

                Ring item = (Ring) adapter
                        .getItem(i - listView.getHeaderViewsCount());
                if (item.getId().equals(id)) {

                    // Returns the first child that matches. If no child matches, the outer loop
                    // goes on to the next position, and null comes back when none match.
                    for (int n = 0; n < listView.getChildCount(); n++) {

                        View child = listView.getChildAt(n);
                        if (child instanceof RingtoneListItemView) {

                            RingtoneListItemView carView = (RingtoneListItemView) child;
                            if (carView.getOnlineRingtone().getId().equals(id)) {
                                return carView;
                            }
                        }
                    }
                }
            }

        }

        return null;
    }

}
