/*
 * Abstract card adapter that lays out two cells per row and binds each cell through an
 * OverviewRowHolder kept on the row view. Binding lets the subclass fix the cell size in
 * updateItemSize and pushes that size into a ThemeRow. It then hands the bitmap and item to the
 * holder for the given column. Subclasses choose each cell's display type and size, and the holder
 * attaches the click listener set here to each cell it binds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.ilauncher.theme.components.ThemeRow;

public abstract class BaseOverviewAdapter extends BaseCardAdapter {

    /**
     * Cell size shared by every row; subclasses write it in updateItemSize and prepareRow reads
     * it.
     */
    protected int itemWidth;
    protected int itemHeight;

    /**
     * The holder reads this on each bind, so cells bound before a new listener is set keep the
     * earlier one until they are rebound.
     */
    View.OnClickListener clickListener;

    public BaseOverviewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getColumnCount() {
        // Two columns match the two cell views OverviewRowHolder looks up.
        return 2;
    }

    @Override
    public String getCardType() {
        return StorePaths.COVER_DIR;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds2.theme_overview_row_layout;
    }

    @Override
    public void recycleView(View view, int position) {
        getHolder(view).recycle(position);
    }

    @Override
    public void bindView(View view, int position, Bitmap bitmap, Object item) {
        // Sizing runs before the holder binds so the row's child sizes use the width and height
        // updateItemSize may have just set.
        prepareRow(view, bitmap, item);
        getHolder(view).bind(position, bitmap, item);
    }

    private void prepareRow(View view, Bitmap bitmap, Object item) {
        updateItemSize(view, bitmap, item);
        if (view instanceof ThemeRow) {
            ((ThemeRow) view).setChildViewSize(itemWidth, itemHeight);
        }
    }

    protected OverviewRowHolder getHolder(View view) {
        // The holder sits under its own tag key, which leaves the plain view tag free; a missing
        // or foreign tag gets a new holder that is stored for later binds and recycles of this
        // row.
        Object tag = view.getTag(ResourceIds.tag_key_holder);
        OverviewRowHolder holder;
        if (tag == null || !(tag instanceof OverviewRowHolder)) {
            holder = new OverviewRowHolder(this, view);
            view.setTag(ResourceIds.tag_key_holder, holder);
        } else {
            holder = (OverviewRowHolder) tag;
        }
        return holder;
    }

    protected abstract int getItemType(Object item);
    protected abstract void updateItemSize(View view, Bitmap bitmap, Object item);

    public void setItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

}
