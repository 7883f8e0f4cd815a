/*
 * ViewPager adapter whose pages are the activity's tab views, one page per array entry. Each page
 * object is the view itself, so isViewFromObject compares identity. Pages are added to and removed
 * from the pager directly, and each instantiated page has its height set to MATCH_PARENT.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.ringtone.RingtoneTabActivity;

public class RingtonePagerAdapter extends PagerAdapter
  
{
  public RingtonePagerAdapter(RingtoneTabActivity tabActivity)
  {
    activity = tabActivity;
  }
  
  final RingtoneTabActivity activity;
  
  @Override
  public int getCount()
  {
    return RingtoneTabActivity.getTabViews(activity).length;
  }
  
  @Override
  public void destroyItem(ViewGroup parent, int position, Object object)
  {
    ViewPager vp = (ViewPager)parent;
    
    vp.removeView(RingtoneTabActivity.getTabViews(activity)[position]);
  }
  
  @Override
  public Object instantiateItem(ViewGroup parent, int position)
  {
    // The view that gets added is chosen by position % 2, so positions 0, 1 and 2 add views 0, 1
    // and 0.
    int index = position % 2;
    ViewPager vp = (ViewPager)parent;
    
    vp.addView(RingtoneTabActivity.getTabViews(activity)[index], 0);
    
    ViewGroup.LayoutParams params = RingtoneTabActivity.getTabViews(activity)[position].getLayoutParams();
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    RingtoneTabActivity.getTabViews(activity)[position].setLayoutParams(params);
    
    return RingtoneTabActivity.getTabViews(activity)[position];
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
