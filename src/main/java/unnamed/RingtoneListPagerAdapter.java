/*
 * Pager adapter for the ringtone screen whose pages are the activity's shared page view array.
 * Creating a page inflates its view once, shows the loading text and posts a delayed load request
 * to its RingtoneListHandler, which later fills the list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

public class RingtoneListPagerAdapter extends PagerAdapter {

    final RingtoneListActivity activity;

    final Handler handler = new RingtoneListHandler(this);

    public RingtoneListPagerAdapter(RingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return RingtoneListActivity.getPageViews(activity).length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(RingtoneListActivity.getPageViews(activity)[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps any position to page 0 or 1, e.g. position 3 gives 1.
        int realPosition = position % 2;
        Context context = container.getContext();

        // Each view is inflated only once and kept in the shared array, so a page that comes back
        // reuses its view and is loaded again.
        if (RingtoneListActivity.getPageViews(activity)[realPosition] == null) {
            RingtoneListActivity.getPageViews(activity)[realPosition] = View.inflate(context,
                    LayoutIds2.settings_ringtone_list, null);
        }

        ((ViewPager) container).addView(RingtoneListActivity.getPageViews(activity)[realPosition], 0);
        ((TextView) RingtoneListActivity.getPageViews(activity)[realPosition]
                .findViewById(ResourceIds.settings_ringtone_list_textView1))
                .setText(StringResourceIds.rintone_list_loading);
        Message msg = handler.obtainMessage(16776961, realPosition, 0);
        // The request is sent 100 ms later, with arg1 carrying the page index that the handler and
        // the load task work on.
        handler.sendMessageDelayed(msg, 100);

        return RingtoneListActivity.getPageViews(activity)[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
