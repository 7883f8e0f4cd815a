package net.renrira.launcher.widget.clockweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.qihoo360.ilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AreaInfo;

/** City query: the hot cities, typing a name, choosing a match, and a name that matches nothing. */
@RunWith(RobolectricTestRunner.class)
// The launcher's application class is not in this part; the plain Application hosts the screen.
@Config(application = android.app.Application.class)
public class CityQueryActivityTest {

    private static ActivityController<CityQueryActivity> start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.qihoo360.ilauncher", CityQueryActivity.class.getName());
        intent.putExtra("cityCode", new AreaInfo("上海", "上海", "101020100").toString());
        return Robolectric.buildActivity(CityQueryActivity.class, intent).setup();
    }

    @Test
    public void typingListsMatchingCitiesAndChoosingOneReturnsIt() {
        CityQueryActivity activity = start().get();
        GridView hot = activity.findViewById(R.id.hotCityGrid);
        assertEquals(9, hot.getAdapter().getCount());

        EditText query = activity.findViewById(R.id.queryCityText);
        query.setText("bei");
        ListView list = activity.findViewById(R.id.cityList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, hot.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("北京", ((AreaInfo) list.getAdapter().getItem(0)).getProvince());
        assertEquals("北碚", ((AreaInfo) list.getAdapter().getItem(1)).getProvince());

        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AreaInfo chosen = (AreaInfo) shadow.getResultIntent().getSerializableExtra("extra_date_choose_city");
        assertEquals("101040800", chosen.getDistrict());
    }

    @Test
    public void aNameThatMatchesNothingShowsTheNoCityLabel() {
        CityQueryActivity activity = start().get();
        ((EditText) activity.findViewById(R.id.queryCityText)).setText("atlantis");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noCityText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cityList).getVisibility());
    }

    @Test
    public void aPresetHotCityOpensItsFilteredListFirst() {
        CityQueryActivity activity = start().get();
        GridView hot = activity.findViewById(R.id.hotCityGrid);
        // 重庆 is a preset city: tapping it lists the cities under that name instead of choosing.
        View tag = hot.getAdapter().getView(3, null, hot);
        hot.performItemClick(tag, 3, 3);
        assertTrue(!activity.isFinishing());
        assertEquals(2, hot.getAdapter().getCount());
        // A second tap, now inside the filtered list, chooses the city.
        View beibei = hot.getAdapter().getView(1, null, hot);
        hot.performItemClick(beibei, 1, 1);
        assertTrue(activity.isFinishing());
        AreaInfo chosen = (AreaInfo) shadowOf(activity).getResultIntent().getSerializableExtra("extra_date_choose_city");
        assertEquals("北碚", chosen.getProvince());
    }
}
