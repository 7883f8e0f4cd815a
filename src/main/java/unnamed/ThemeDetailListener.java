package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDetailListener extends ThemeEntryListener {
    final ThemeOnlineDetailActivity activity;

    public ThemeDetailListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntryClicked(BitmapItem item) {
        ThemeOnlineDetailActivity.onEntrySelected(activity, item);
    }
}
