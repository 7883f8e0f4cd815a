/*
 * Handler that applies the result of a request for the previous page of items to the detail
 * activity, unless the activity is finishing. Both handled message codes hide the loading view and
 * clear the requesting-previous flag; code 11 also prepends the returned items, updates paging
 * state and refreshes the views.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

class ThemeOnlinePreviousPageHandler extends Handler {

    final ThemeOnlineDetailDownloadListener holder;

    ThemeOnlinePreviousPageHandler(ThemeOnlineDetailDownloadListener listener) {
        holder = listener;
    }

    @Override
    public void handleMessage(Message message) {
        if (!holder.activity.isFinishing()) {
            switch (message.what) {
                // Code 12 only ends the loading state and leaves the items unchanged.
                case 12:
                    ThemeOnlineDetailActivity.getLoadingView(holder.activity).hideLoading();
                    ThemeOnlineDetailActivity.setRequestingPrevious(holder.activity, false);
                    break;
                case 11:
                    ThemeOnlineDetailActivity.getLoadingView(holder.activity).hideLoading();
                    ThemeOnlineDetailActivity.setRequestingPrevious(holder.activity, false);
                    if(message.obj != null && message.obj instanceof IconGrid)
                    {
                        IconGrid iconGrid = (IconGrid)message.obj;
                        // The start index is one less than the grid's columnCount, e.g. a
                        // columnCount of 3 gives 2.
                        ThemeOnlineDetailActivity.setStartIndex(holder.activity, iconGrid.columnCount - 1);
                        ThemeOnlineDetailActivity.setTotalPage(holder.activity, iconGrid.pageCount);
                        // Inserting at 0 keeps the loaded items in their order ahead of the
                        // existing ones, so every earlier index shifts up by count.
                        ThemeOnlineDetailActivity.getItems(holder.activity).addAll(0, iconGrid.items);
                        int count = iconGrid.items.size();
                        if (count > 0 && holder.themeId.equals(ThemeOnlineDetailActivity.getItem(holder.activity).code)) {
                            // the last loaded item replaces the current one
                            ThemeOnlineDetailActivity.setItem(holder.activity, iconGrid.items.get(count - 1));
                        }
                        ThemeOnlineDetailActivity.dispatchRefreshAll(holder.activity);
                    }
                    break;
            }
        }
    }
}
