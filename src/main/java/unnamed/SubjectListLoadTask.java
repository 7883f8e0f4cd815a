/*
 * Endless-scroll listener for the subject list screen; its loadMore hook calls
 * ThemeSubjectListActivity.loadNextPageOf for the activity.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectListActivity;

public class SubjectListLoadTask extends EndlessScrollListener {

    final ThemeSubjectListActivity activity;

    public SubjectListLoadTask(ThemeSubjectListActivity activity, BaseCardAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void loadMore() {
        ThemeSubjectListActivity.loadNextPageOf(activity);
    }

}
