/*
 * Redeclares the three ViewPager.OnPageChangeListener callbacks unchanged and adds no methods of
 * its own.
 */
package unnamed;

public interface PageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);
}
