package unnamed;

import com.qihoo360.ilauncher.component.choiceapps.AppListExMultiple;

/**
 * Keeps the multi-choice list's screen indicator on the page its grid moves to. Snap and
 * selection are ignored.
 */
public class AppListIndicatorListener implements PageScrollListener {

    final AppListExMultiple multiple;

    public AppListIndicatorListener(AppListExMultiple multiple) {
        this.multiple = multiple;
    }

    @Override
    public void onPageSnap(int oldPage, int newPage, boolean isScrolling) {
    }

    @Override
    public void onPageDrag(int oldPage, int newPage, boolean isOnEdge) {
        AppListExMultiple.indicatorOf(multiple).setSelection(newPage);
    }

    @Override
    public void onPageSwap(int oldPage, int newPage, int direction) {
        AppListExMultiple.indicatorOf(multiple).setSelection(newPage);
    }

    @Override
    public void onPageSelected(int page, boolean reverse) {
    }
}
