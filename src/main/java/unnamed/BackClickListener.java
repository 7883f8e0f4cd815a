package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeRankActivity;

public class BackClickListener implements View.OnClickListener {

    final ThemeRankActivity activity;

    public BackClickListener(ThemeRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the activity this listener was created with.
        activity.finish();
    }

}
