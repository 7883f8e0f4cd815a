package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlinePreviewActivity;

public class ThemePreviewListener extends ThemeEntryListener {
    final ThemeOnlinePreviewActivity activity;

    public ThemePreviewListener(ThemeOnlinePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntryClicked(BitmapItem item) {
        ThemeOnlinePreviewActivity.onEntrySelected(activity, item);
    }
}
