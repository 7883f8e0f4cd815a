package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that shows its items as cards, getColumnCount() cards a row. Each row view gets
 * its row index as id; card images load in the background (into the getCardType() cache folder)
 * and are bound when they arrive.
 */
public abstract class BaseCardAdapter extends BaseAdapter implements BitmapLoadListener {
    protected final Context context;
    protected ListView listView;
    protected List<Object> cards = new ArrayList<Object>();
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int firstVisible = -1;
    private int lastVisible = -1;
    private BitmapLoaderThread loader;
    private final Handler imageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleImageMessage(msg);
        }
    };

    public BaseCardAdapter(Context context) {
        this.context = context;
    }

    public abstract int getColumnCount();

    /** The cache folder of the card images. */
    public abstract String getCardType();

    public abstract int getLayoutId();

    public abstract void recycleView(View view, int column);

    public abstract void bindView(View view, int column, Bitmap bitmap, Object item);

    public void bindListView(ListView listView) {
        this.listView = listView;
    }

    /** The adapter keeps the given list itself, so the caller may refill it in place. */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        cards = items != null ? (List<Object>) items : new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        int columns = getColumnCount();
        return (cards.size() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        row.setId(position);
        bindRow(row, position);
        return row;
    }

    /** Binds the cards of row r; cells past the last card are recycled. */
    protected synchronized void bindRow(View row, int r) {
        int columns = getColumnCount();
        for (int c = 0; c < columns; c++) {
            int pos = r * columns + c;
            if (pos >= cards.size()) {
                if (row != null) {
                    recycleView(row, c);
                }
            } else {
                Object item = cards.get(pos);
                Bitmap bitmap = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ? null
                        : loadBitmap(row, r, c, item);
                if (row != null) {
                    bindView(row, c, bitmap, item);
                } else if (bitmap != null) {
                    bindCell(r, c, bitmap, item);
                }
            }
        }
    }

    /** The cached image of the cell, or null while it loads (it arrives through onBitmapLoaded). */
    protected Bitmap loadBitmap(View view, int row, int column, Object item) {
        BitmapRequest request = new BitmapRequest(view, row, column, item);
        if (request.getUrl() == null || request.getUrl().length() == 0) {
            return null;
        }
        if (loader == null) {
            loader = new BitmapLoaderThread(context.getApplicationContext());
            loader.setListener(this);
            loader.setCacheDir(getCardType());
            loader.start();
        }
        BitmapItem result = loader.requestBitmap(request);
        return result != null ? result.bitmap : null;
    }

    /** Binds a loaded image to its row if that row is still shown. */
    protected void bindCell(int row, int column, Bitmap bitmap, Object item) {
        View view = listView != null ? listView.findViewById(row) : null;
        if (view != null) {
            bindView(view, column, bitmap, item);
        }
    }

    @Override
    public void onBitmapLoaded(BitmapItem item) {
        imageHandler.obtainMessage(1, item).sendToTarget();
    }

    @Override
    public void onBitmapFailed(BitmapItem item) {
    }

    protected void handleImageMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof BitmapRequest) {
            BitmapRequest request = (BitmapRequest) msg.obj;
            if (request.bitmap != null) {
                bindCell(request.row, request.column, request.bitmap, request.item);
            }
        }
    }

    protected int getScrollState() {
        return scrollState;
    }

    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            pause();
        } else {
            resume();
        }
    }

    /** After a scroll the shown rows are bound again, loading the images skipped while flinging. */
    public void onScrollIdle(AbsListView view) {
        setVisibleRange(view.getFirstVisiblePosition(), view.getLastVisiblePosition());
        for (int i = 0, n = view.getChildCount(); i < n; i++) {
            View row = view.getChildAt(i);
            if (row.getId() >= 0 && row.getId() < getCount()) {
                bindRow(row, row.getId());
            }
        }
    }

    /** The list positions shown now; -1 when unknown. */
    public void setVisibleRange(int first, int last) {
        firstVisible = first;
        lastVisible = last;
    }

    protected void pause() {
    }

    protected void resume() {
    }

    /** Drops pending image loads. */
    public synchronized void recycle() {
        if (loader != null) {
            loader.cancelAll();
        }
    }

    public void destroy() {
        recycle();
        if (loader != null) {
            loader.quit();
            loader = null;
        }
    }
}
