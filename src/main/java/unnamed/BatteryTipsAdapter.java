/*
 * Feeds the battery tips pager from arrays held by the settings screen. Tip text and icon name are
 * read by page position. Page views live in three reusable slots chosen by position modulo 3; each
 * slot is inflated once and refilled with fresh content every time a page is instantiated.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.BatteryStateSettings;

public class BatteryTipsAdapter extends PagerAdapter {
    final BatteryStateSettings settings;

    public BatteryTipsAdapter(BatteryStateSettings settings) {
        this.settings = settings;
    }

    /**
     * 需要展示的tips数量
     */
    @Override
    public int getCount() {
        // With no tip text array the pager is empty.
        return BatteryStateSettings.getTipTexts(settings) == null ? 0 : BatteryStateSettings.getTipTexts(settings).length;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(BatteryStateSettings.getTipViews(settings)[position % 3]);
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 4 uses slot 1, the same view as positions 1 and 7, so pages three apart share
        // one view object.
        int idx = position % 3;
        Context context = container.getContext();

        if (BatteryStateSettings.getTipViews(settings)[idx] == null) {
            BatteryStateSettings.getTipViews(settings)[idx] = View.inflate(context, LayoutIds2.battery_usage_tips, null);
        }
        TextView tv = (TextView) BatteryStateSettings.getTipViews(settings)[idx].findViewById(ResourceIds.battery_tips_textView1);
        tv.setText(BatteryStateSettings.getTipTexts(settings)[position]);
        // Icons are looked up by drawable name in the app's own package, so each name must match a
        // drawable resource.
        int imgId = context.getResources().getIdentifier(BatteryStateSettings.getTipIconNames(settings)[position], "drawable", context.getPackageName());
        ImageView imgView = (ImageView) BatteryStateSettings.getTipViews(settings)[idx].findViewById(ResourceIds.battery_tips_imageView1);
        imgView.setImageResource(imgId);
        ((ViewPager) container).addView(BatteryStateSettings.getTipViews(settings)[idx], 0);
        return BatteryStateSettings.getTipViews(settings)[idx];
    }

    /**
     * 判断一个View是否与一个Object相关
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the slot view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }
}
