package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;
import com.qihoo360.launcher.view.SlideView;

public class ThemeDetailSlideListener implements SlideListener {

    final ThemeOnlineDetailActivity activity;

    public ThemeDetailSlideListener(ThemeOnlineDetailActivity context) {
        activity = context;
    }

    @Override
    public void onPageScrolled(SlideView slide, int what, int index) {
        // Only the image container's scrolls move the indicator, and only for
        // STATE_ANIMATING with an index inside its child range.
        if (slide == ThemeOnlineDetailActivity.getImageContainer(activity)) {
            if (what == SlideView.STATE_ANIMATING) {
                if (index >= 0 && index < slide.getChildCount()) {
                    ThemeOnlineDetailActivity.getIndicator(activity).selectItem(index);
                }
            }
        }
    }

    /**
     * Selection needs no handling, because the indicator is moved from scroll events.
     */
    @Override
    public void onPageSelected(SlideView slide, int i) {

    }
}
