package com.qihoo360.ilauncher.settings.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannedString;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageAppsTest {

    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.activityInfo.nonLocalizedLabel = label;
        return info;
    }

    private static ShadowPackageManager packages() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
    }

    @Test
    public void manageAppsListsTheLauncherApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addResolveInfoForIntent(main, app("com.example.zeta", "Zeta"));
        packages().addResolveInfoForIntent(main, app("com.example.alpha", "Alpha"));
        ManageAppActivity activity = Robolectric.buildActivity(ManageAppActivity.class).setup().get();
        ListView list = activity.getListView();
        assertEquals(3, list.getAdapter().getCount()); // the two apps and the launcher itself
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha", ((TextView) first.findViewById(ResourceIds.app_name)).getText().toString());
    }

    @Test
    public void defaultAppsShowOnlyChoicesAndClearThePreferredOne() {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.site.example"));
        packages().addResolveInfoForIntent(browse, app("com.example.browser1", "Browser one"));
        packages().addResolveInfoForIntent(browse, app("com.example.browser2", "Browser two"));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        packages().addResolveInfoForIntent(home, app("com.example.home1", "Home one"));
        packages().addResolveInfoForIntent(home, app("com.example.home2", "Home two"));
        // a single dialer offers no choice: the phone entry is dropped
        packages().addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:")),
                app("com.example.dialer", "Dialer"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(
                filter, IntentFilter.MATCH_CATEGORY_SCHEME, null,
                new ComponentName("com.example.browser2", "com.example.browser2.Main"));

        ManageDefalutAppActivity activity = Robolectric.buildActivity(ManageDefalutAppActivity.class)
                .setup().get();
        ListView list = activity.getListView();
        assertEquals(2, list.getAdapter().getCount());
        View browserRow = list.getAdapter().getView(1, null, list);
        assertEquals("Browser", ((TextView) browserRow.findViewById(ResourceIds.txt_default_category)).getText().toString());
        assertEquals("Browser two", ((TextView) browserRow.findViewById(ResourceIds.txt_app_name)).getText().toString());

        Button clear = (Button) browserRow.findViewById(ResourceIds.btn_setting);
        clear.performClick();
        Intent details = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.browser2", details.getDataString());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void inputMethodButtonsOpenTheSystemPages() {
        SettingInputMethodActivity activity = Robolectric.buildActivity(SettingInputMethodActivity.class)
                .setup().get();
        activity.findViewById(ResourceIds.btn_check_input_method).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppWithAStyledLabelIsListed() {
        ResolveInfo styled = app("com.example.styled", "Styled");
        styled.nonLocalizedLabel = new SpannedString(styled.nonLocalizedLabel);
        packages().addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), styled);
        ListView list = Robolectric.buildActivity(ManageAppActivity.class).setup().get().getListView();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void defaultAppsKeepTheirLabelsWhenTheScreenComesBack() {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.site.example"));
        packages().addResolveInfoForIntent(browse, app("com.example.browser1", "Browser one"));
        packages().addResolveInfoForIntent(browse, app("com.example.browser2", "Browser two"));
        ActivityController<ManageDefalutAppActivity> controller =
                Robolectric.buildActivity(ManageDefalutAppActivity.class).setup();
        controller.pause().resume();
        ListView list = controller.get().getListView();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Browser", ((TextView) row.findViewById(ResourceIds.txt_default_category)).getText().toString());
    }
}
