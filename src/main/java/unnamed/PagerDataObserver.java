/*
 * Relays adapter data-set notifications to a ViewPager: a change and an invalidation both call the
 * pager's c(), and nothing else is done.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

public class PagerDataObserver extends DataSetObserver {
    final ViewPager pager;

    private PagerDataObserver (final ViewPager pager) {
        super();
        this.pager = pager;
    }

    // Public constructor; the second argument is ignored.
    public PagerDataObserver(final ViewPager pager, final PagerDataObserver ignored) {
        this(pager);
    }

    @Override
    public void onChanged() {
        pager.c();
    }

    @Override
    public void onInvalidated() {
        pager.c();
    }
}
