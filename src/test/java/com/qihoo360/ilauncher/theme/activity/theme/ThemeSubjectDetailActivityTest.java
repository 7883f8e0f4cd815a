package com.qihoo360.ilauncher.theme.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ResourceIds;

/** A subject opened from a banner lists its themes, paged from the theme route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeSubjectDetailActivityTest {
    @Test
    public void subjectListsItsThemes() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeSubjectDetailActivity.class);
        intent.putExtra("EXTRA_SUBJECT_ID_KEY", "s2");
        intent.putExtra("EXTRA_SUBJECT_TYPE_KEY", 1);
        ThemeSubjectDetailActivity activity =
                Robolectric.buildActivity(ThemeSubjectDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(ResourceIds.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() <= 1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the subject's header, then its four themes two to a row
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Seasons", activity.getTitle().toString());
    }
}
