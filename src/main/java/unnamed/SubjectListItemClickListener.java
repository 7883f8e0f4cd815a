/*
 * List item listener that reads the clicked row's default tag and, when it is a
 * SubjectOverviewHolder, asks that holder to open its subject; the position and id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectListActivity;

public class SubjectListItemClickListener implements AdapterView.OnItemClickListener {

    final ThemeSubjectListActivity activity;

    public SubjectListItemClickListener(ThemeSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This listener reads the default tag, where the row keeps its holder, not the holder tag
        // key.
        Object tag = view.getTag();
        if (tag != null && tag instanceof SubjectOverviewHolder) {
            ((SubjectOverviewHolder) tag).openSubject();
        }
    }

}
