/*
 * Single-column card adapter for subject entries, each row holding one ThemeSubjectOverviewItem
 * bound through a SubjectOverviewHolder kept in the row's plain tag. The holder calls prepareRow
 * on each bind, which fixes the cell size from the first ThemeSubjectDetail cover and applies it
 * to a ThemeRow view. recycle extends the base cleanup by releasing the item view inside each
 * child of the list view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.theme.components.ThemeRow;
import com.qihoo360.ilauncher.theme.components.ThemeSubjectOverviewItem;

public class SubjectOverviewAdapter extends BaseCardAdapter {

    private int itemWidth;
    private int itemHeight;

    public SubjectOverviewAdapter(Context context) {
        super(context);
    }

    @Override
	public int getColumnCount() {
        return 1;
    }

    @Override
    public String getCardType() {
        return StorePaths.COVER_DIR;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds2.theme_subject_overview_item_layout;
    }

    @Override
    public void recycleView(View convertView, int position) {
        getHolder(convertView).recycle(position);
    }

    @Override
    public void bindView(View convertView, int position, Bitmap bitmap, Object item) {
        getHolder(convertView).bind(position, bitmap, item);
    }

    void prepareRow(View view, Object item) {
        // Items that are not ThemeSubjectDetail leave the size and the view untouched.
        if (item instanceof ThemeSubjectDetail) {
            ThemeSubjectDetail subject = (ThemeSubjectDetail) item;
            // The size is parsed from the cover, with 120 and 80 passed to parseImageSize, and
            // kept while both dimensions are nonzero.
            if(itemWidth == 0 || itemHeight == 0) {
                ImageSize size = ThemeUtils.parseImageSize(subject.cover, 120, 80);
                itemWidth = size.width;
                itemHeight = size.height;
            }

            if (view instanceof ThemeRow) {
                ((ThemeRow) view).setChildViewSize(itemWidth, itemHeight);
            }
        }
    }

    private SubjectOverviewHolder getHolder(View view) {
        // Unlike BaseOverviewAdapter this uses the row's plain tag; the holder stores the bound
        // item on the inner item view's tag, so the two do not collide.
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof SubjectOverviewHolder)) {
            tag = new SubjectOverviewHolder(this, view);
            view.setTag(tag);
        }
        return (SubjectOverviewHolder) tag;
    }

    @Override
    public synchronized void recycle() {
        super.recycle();

        if (listView != null) {
            for (int i = 0, c = listView.getChildCount(); i < c; i++) {
                // Each list child is cast to ViewGroup, and its first child, when it is a
                // ThemeSubjectOverviewItem, is released.
                ViewGroup viewGroup = (ViewGroup) listView.getChildAt(i);
                if (viewGroup != null) {
                    View view = viewGroup.getChildAt(0);
                    if (view != null && view instanceof ThemeSubjectOverviewItem) {
                        ((ThemeSubjectOverviewItem) view).release();
                    }
                }
            }
        }
    }

}
