package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectDetailActivity;

public class SubjectItemClickListener implements View.OnClickListener {

    final ThemeSubjectDetailActivity activity;

    public SubjectItemClickListener(ThemeSubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The theme is read from the holder tag key, not the default tag. Views without a
        // ThemeDetail there do nothing on click.
        Object tag = v.getTag(ResourceIds.tag_key_holder);
        if (tag != null && tag instanceof ThemeDetail) {

            ThemeDetail theme = (ThemeDetail) tag;
            Intent intent = new Intent(activity, ThemeOnlineDetailActivity.class);
            // Opens the online detail screen with the subject-detail request type, the theme code
            // and its raw JSON.
            intent.putExtra("REQUEST_TYPE", "subjectdetail");
            intent.putExtra("EXTRA_KEY_ID", theme.code);
            intent.putExtra("EXTRA_KEY_DATA", theme.rawJson);
            activity.startActivity(intent);
        }
    }

}
