package com.qihoo360.ilauncher.theme.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ResourceIds;

/** A subject opened from a banner lists its themes, paged from the theme route; its list button lists all subjects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeSubjectDetailActivityTest {
    private ThemeSubjectDetailActivity activity;

    @Before
    public void openSubject() {
        ThemeRoutes.register(LocalServer.start());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeSubjectDetailActivity.class);
        intent.putExtra("EXTRA_SUBJECT_ID_KEY", "s2");
        intent.putExtra("EXTRA_SUBJECT_TYPE_KEY", 1);
        activity = Robolectric.buildActivity(ThemeSubjectDetailActivity.class, intent).setup().get();
    }

    @Test
    public void subjectListsItsThemes() throws Exception {
        ListView list = (ListView) activity.findViewById(ResourceIds.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() <= 1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the subject's header, then its four themes two to a row
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Seasons", activity.getTitle().toString());
    }

    @Test
    public void theListButtonListsAllSubjectsAndATapOpensOne() throws Exception {
        for (int i = 0; i < 200 && activity.findViewById(ResourceIds.button) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        activity.findViewById(ResourceIds.button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ThemeSubjectListActivity subjects = Robolectric.buildActivity(ThemeSubjectListActivity.class, started).setup().get();
        ListView list = (ListView) subjects.findViewById(ResourceIds.list);
        for (int i = 0; i < 200 && list.getChildCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // a row a subject, with its name and description
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Seasons", ((TextView) list.getChildAt(1).findViewById(ResourceIds.title)).getText().toString());
        assertEquals("Four seasons", ((TextView) list.getChildAt(1).findViewById(ResourceIds.describtion)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        assertEquals(ThemeSubjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s1", opened.getStringExtra("EXTRA_SUBJECT_ID_KEY"));
        assertTrue(opened.getBooleanExtra("EXTRA_FROM_PAST_SUBJECT", false));
    }
}
