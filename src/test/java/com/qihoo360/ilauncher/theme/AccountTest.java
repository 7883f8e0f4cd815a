package com.qihoo360.ilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.account.AuthActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

import java.util.concurrent.Callable;

import localserver.AccountRoutes;
import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.LauncherIntents;
import unnamed.ResourceIds;
import unnamed.UserInfo;

/**
 * Signing in and registering on AuthActivity against the sign-in stand-in: the form's and the
 * server's refusals show the code's messages; once signed in, the purchased history loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        ThemeRoutes.register(server);
        AccountRoutes.register(server);
        LauncherServiceOnDevice.install(app);
    }

    @After
    public void tearDown() {
        ((LauncherApplication) app).getImageCache().refresh();
    }

    @Test
    public void signInFromLocalThemesThenPurchasedHistoryLoads() throws Exception {
        ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        await(() -> store.findViewById(ResourceIds.theme_overview_list_header_btn) != null);
        store.findViewById(ResourceIds.theme_overview_list_header_btn).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), signIn.intent.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, signIn.intent).setup().get();

        // a wrong password: the server refuses, the form shows the message for its errno
        type(auth, R.id.login_name_input, "alice@example.com");
        type(auth, R.id.login_password_input, "wrong1");
        auth.findViewById(R.id.login_btn).performClick();
        String refused = app.getResources().getStringArray(R.array.errmsg)[2];
        await(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(auth.isFinishing());

        type(auth, R.id.login_password_input, "secret1");
        auth.findViewById(R.id.login_btn).performClick();
        await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent result = shadowOf(auth).getResultIntent();
        assertEquals("10001", result.getStringExtra("qid"));
        // the account is kept for the launcher service
        UserInfo kept = ((LauncherApplication) app).getImageCache().getUserInfo();
        assertTrue(kept.isLoggedIn());
        assertEquals("10001", kept.getQid());

        shadowOf(store).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        Intent open = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(ThemePurchasedHistoryActivity.class.getName(), open.getComponent().getClassName());
        ThemePurchasedHistoryActivity history = Robolectric.buildActivity(ThemePurchasedHistoryActivity.class, open).setup().get();
        ListView list = (ListView) history.findViewById(ResourceIds.theme_purchased_list);
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void registrationWantsAnEmailAddress() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherIntents.startAuthActivity(caller, 7);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started).setup().get();
        auth.findViewById(R.id.to_register).performClick();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.register_panel).getVisibility());

        type(auth, R.id.register_name_input, "bob");
        type(auth, R.id.register_password_input, "secret2");
        type(auth, R.id.register_password_confirm_input, "secret2");
        auth.findViewById(R.id.register_btn).performClick();
        assertEquals(app.getResources().getStringArray(R.array.error_msg)[2], String.valueOf(ShadowToast.getTextOfLatestToast()));

        type(auth, R.id.register_name_input, "bob@example.com");
        auth.findViewById(R.id.register_btn).performClick();
        await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(((LauncherApplication) app).getImageCache().getUserInfo().isLoggedIn());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            // the local theme list loads after a delayed scan
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }
}
