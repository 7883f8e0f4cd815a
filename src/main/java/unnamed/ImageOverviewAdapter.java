/*
 * Two-column adapter for theme preview images that loads missing bitmaps through a TaskQueue and
 * marks the item whose name equals selectedKey. bindRow walks a row's cells: positions past the
 * card list are recycled and cached bitmaps are bound at once. A missing bitmap is bound empty
 * while the scroll state is 2, and is otherwise queued through loadBitmap. Each cell view keeps
 * its current task under a tag so a rebind cancels the previous one. The cell size comes from the
 * first real bitmap, with a fixed default until then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.theme.components.ThemeOverviewRow;

public class ImageOverviewAdapter extends BaseOverviewAdapter {

    // variables
    private TaskQueue taskScheduler;

    private String selectedKey;
    private boolean sizeKnown;

    // constructor
    public ImageOverviewAdapter(Context context, TaskQueue taskQueue) {
        super(context);
        taskScheduler = taskQueue;
    }

    @Override
    protected int getItemType(Object item) {
        ThemeItem2 themeItem = (ThemeItem2) item;
        // Type 2 marks the selected item and 1 any other; OverviewRowHolder passes this to the
        // cell's setType.
        return themeItem != null && isSelected(themeItem.getName()) ? 2 : 1;
    }

    @Override
    protected void handleImageMessage(Message msg) {
        BitmapRequest request = (BitmapRequest) msg.obj;
        switch (msg.what) {
            case 1:
                // Only a loaded bitmap is bound; the row view is looked up by request.row as a
                // view id and the cell chosen by request.column.
                if (request.bitmap != null) {
                    View v = listView.findViewById(request.row);
                    if (v != null) {
                        bindView(v, request.column, request.bitmap, request.item);
                    }
                }
                break;
        }
    }

    @Override
    protected synchronized void bindRow(View row, int r) {
        int columnCount = getColumnCount();

        for (int c = 0; c < columnCount; c++) {
            // Example: row 3 with two columns covers positions 6 and 7; with 7 cards, 7 > 6 so the
            // second cell is recycled.
            int pos = r * columnCount + c;
            if (pos > cards.size() - 1) {
                if (row != null) {
                    recycleView(row, c);
                }
            } else {
                Object item = cards.get(pos);
                if (item instanceof ThemeItem2) {
                    Bitmap bitmap = ((ThemeItem2) item).getCachedBitmap();

                    // A missing or recycled cached bitmap has to be loaded again.
                    if (bitmap == null || bitmap.isRecycled()) {
                        // While the scroll state is 2 and a row view exists, the cell is bound
                        // without an image and no load is queued.
                        if (getScrollState() == 2 && row != null) {
                            bindView(row, c, null, item);
                        } else {
                            Bitmap bmp = loadBitmap(row, r, c, item);
                            if (row != null) {
                                bindView(row, c, bmp, item);
                            } else if (bmp != null) {
                                bindCell(r, c, bmp, item);
                            }
                        }
                    } else {
                        if (row == null) {
                            bindCell(r, c, bitmap, item);
                        } else {
                            bindView(row, c, bitmap, item);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Bitmap loadBitmap(View view, int pos, int column, Object item) {
        BitmapRequest request = new BitmapRequest(view, pos, column, item);
        ImageLoadTask task = new ImageLoadTask(this, request);
        taskScheduler.submit(task);

        // The new task is stored on the cell view and the task stored before it is cancelled, so
        // only the latest request per cell stays queued.
        if (view != null) {
            OverviewRowHolder holder = getHolder(view);
            if (holder != null) {
                LoadTask tsk = (LoadTask) holder.items[column].getTag(ResourceIds.tag_key_task);
                if (tsk != null) {
                    taskScheduler.cancel(tsk);
                }

                holder.items[column].setTag(ResourceIds.tag_key_task, task);
            }
        }

        // The image always comes later through ImageLoadTask.deliver, so bindRow binds the cell
        // with a null bitmap first.
        return null;
    }

    @Override
    protected void pause() {
        // Queued image tasks are dropped; resume does nothing to requeue them.
        taskScheduler.clear();
    }

    @Override
    protected void resume() {

    }

    public void setSelectedKey(String key) {
        // Stored for later binds through getItemType, then applied to the rows already visible.
        selectedKey = key;
        refreshSelection(key);
    }

    private void refreshSelection(String key) {
        int last = listView.getLastVisiblePosition();
        int first = listView.getFirstVisiblePosition();
        for (int i = first; i <= last; i++) {
            View v = listView.findViewById(i - 1);
            if (v != null && v instanceof ThemeOverviewRow) {
                applySelection(getHolder(v), key);
            }
        }
    }

    public void applySelection(OverviewRowHolder holder, String key) {
        for (int i = 0, c = holder.items.length; i < c; i++) {
            // Each cell's holder tag holds the item bound to it; a cell with no ThemeItem2 is set
            // to normal.
            Object tag = holder.items[i].getTag(ResourceIds.tag_key_holder);
            if (tag != null && tag instanceof ThemeItem2) {
                ThemeItem2 item = (ThemeItem2) tag;
                if (item.getName().equals(key)) {
                    holder.items[i].setType(2); // selected
                } else {
                    holder.items[i].setType(1); // normal
                }
            } else {
                holder.items[i].setType(1);
            }
        }
    }

    /**
     * A null name is never selected, and a null selectedKey matches no item.
     */
    private boolean isSelected(String key) {
        return key != null && key.equals(selectedKey);
    }

    @Override
    protected void updateItemSize(View view, Bitmap bitmap, Object item) {
        // Once a real bitmap sets the size it stays fixed; until then each bind without a bitmap
        // sets the 350 by 370 default.
        if (!sizeKnown) {
            if (bitmap != null) {
                itemWidth = bitmap.getWidth();
                itemHeight = bitmap.getHeight();
                sizeKnown = true;
            } else {
                // default
                itemWidth = 350;
                itemHeight = 370;
            }
        }
    }

    /**
     * Shares the adapter's lock with bindRow, so delivering an image and binding a row do not run
     * at the same time.
     */
    synchronized void displayImage(BitmapRequest request) {
        onBitmapLoaded((BitmapItem) request);
    }

}
