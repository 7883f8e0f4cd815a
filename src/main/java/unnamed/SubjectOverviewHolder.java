/*
 * Binds one subject row and opens its detail screen. bind sizes the view through the adapter,
 * hands it the bitmap and item and keeps the item as the view's tag. openSubject reads that tag
 * back and, for a ThemeSubjectDetail, starts ThemeSubjectDetailActivity with the subject id, a
 * type code and a past-subject flag. The type code is 2 for LIMITFREE and 1 otherwise.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectDetailActivity;
import com.qihoo360.ilauncher.theme.components.ThemeSubjectOverviewItem;

public class SubjectOverviewHolder {

    final SubjectOverviewAdapter adapter;
    public ThemeSubjectOverviewItem item;

    public SubjectOverviewHolder(SubjectOverviewAdapter adapter, View view) {
        this.adapter = adapter;
        item = (ThemeSubjectOverviewItem) view.findViewById(ResourceIds.item);
    }

    public void bind(int index, Bitmap bitmap, Object object) {
        // prepareRow receives the inner item view, so its ThemeRow check applies to that view and
        // not the row.
        adapter.prepareRow(item, object);
        item.onImageLoaded(bitmap, object);
        item.setTag(object);
    }

    /**
     * index is ignored because the row has a single item.
     */
    public void recycle(int index) {
        item.clear();
    }

    public void openSubject() {
        Object object = item.getTag();
        if (object != null && object instanceof ThemeSubjectDetail) {
            ThemeSubjectDetail info = (ThemeSubjectDetail) object;
            Intent intent = new Intent(adapter.context, ThemeSubjectDetailActivity.class);
            intent.putExtra("EXTRA_SUBJECT_ID_KEY", info.subjectId);
            intent.putExtra("EXTRA_SUBJECT_TYPE_KEY", info.subjectType == SubjectType.LIMITFREE ? 2 : 1);
            intent.putExtra("EXTRA_FROM_PAST_SUBJECT", true);
            adapter.context.startActivity(intent);
        }
    }

}
