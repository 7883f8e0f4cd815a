package unnamed;

import android.view.View;

/**
 * One cell's image request in a card list: the row (the row view's id), the column in it and the
 * item shown there. Online items load from their cover URL.
 */
public class BitmapRequest extends BitmapItem {
    public final View view;
    public final int row;
    public final int column;
    public final Object item;

    public BitmapRequest(View view, int row, int column, Object item) {
        this.view = view;
        this.row = row;
        this.column = column;
        this.item = item;
    }

    @Override
    public String getUrl() {
        return item instanceof ThemeBase ? ((ThemeBase) item).cover : null;
    }
}
