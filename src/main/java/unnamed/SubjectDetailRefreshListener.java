/*
 * Click listener that calls ThemeSubjectDetailActivity.startSubjectList for its activity whenever
 * the view it is set on is clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectDetailActivity;

public class SubjectDetailRefreshListener implements View.OnClickListener {

    final ThemeSubjectDetailActivity activity;

    public SubjectDetailRefreshListener(ThemeSubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThemeSubjectDetailActivity.startSubjectList(activity);
    }
}
