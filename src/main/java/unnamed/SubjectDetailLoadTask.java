/*
 * Endless-scroll listener for the subject detail screen whose loadMore hook calls the activity's
 * loadData.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectDetailActivity;

public class SubjectDetailLoadTask extends EndlessScrollListener {

    final ThemeSubjectDetailActivity activity;

    public SubjectDetailLoadTask(ThemeSubjectDetailActivity activity, BaseCardAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void loadMore() {
        activity.loadData();
    }

}
