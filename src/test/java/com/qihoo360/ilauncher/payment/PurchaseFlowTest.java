package com.qihoo360.ilauncher.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import unnamed.PayResultBridge;
import unnamed.ThemeApplyManager;
import unnamed.ThemeApplyRequest;
import unnamed.ThemeProgressListener;
import unnamed.UserInfo;

/**
 * A paid theme's purchase: confirm page, pay page and licence page against the billing stand-in,
 * which answers unpaid, so the purchase callback reports the theme as not bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseFlowTest {
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() {
        ThemeRoutes.register(LocalServer.start());
        ThemeRoutes.setBillingPaid(false);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private Intent startPurchase(UserInfo user) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeApplyManager manager = ThemeApplyManager.getInstance();
        manager.setCallback(new ThemeProgressListener() {
            @Override
            public void onFontChanged(int status, String msg) {
                results.add(status);
                results.add(msg);
            }
        });
        manager.startPay(caller, user, new ThemeApplyRequest("zip_com.qihoo360.launcher.theme.night"));
        Intent confirm = shadowOf(caller).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        return confirm;
    }

    @Test
    public void paidThemeStaysLockedWhenBillingAnswersUnpaid() throws Exception {
        UserInfo user = new UserInfo("alice", "10001", "q-cookie", "t-cookie", true);
        final PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class, startPurchase(user)).setup().get();
        // the price comes from the theme lookup, the pay page from the order
        final TextView billsum = (TextView) confirm.findViewById(R.id.pay_confirm_theme_billsum);
        await(() -> billsum.getText().toString().contains("2.00") && PayConfirmActivity.getUrl(confirm) != null);

        // the licence page opens from its link
        confirm.findViewById(R.id.pay_confirm_liscence).performClick();
        Intent licence = shadowOf(confirm).getNextStartedActivity();
        PayLicenceActivity licencePage = Robolectric.buildActivity(PayLicenceActivity.class, licence).setup().get();
        assertEquals(licence.getStringExtra("pay_licence_url"),
                shadowOf(PayLicenceActivity.getWebView(licencePage)).getLastLoadedUrl());

        confirm.findViewById(R.id.pay_confirm_pay).performClick();
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        await(() -> shadowOf(PayActivity.getWebView(pay)).getLastLoadedUrl() != null);
        ShadowWebView web = shadowOf(PayActivity.getWebView(pay));
        String pageUrl = web.getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.contains("/api.store.example/pay?order="));

        // the web view would run the pay page's script, which reports the billing result
        InputStream in = new URL(pageUrl).openStream();
        String page = new String(in.readAllBytes(), "UTF-8");
        in.close();
        Matcher m = Pattern.compile("paywebview\\.payComplete\\('(\\w+)'\\)").matcher(page);
        assertTrue(page, m.find());
        ((PayResultBridge) web.getJavascriptInterface("paywebview")).payComplete(m.group(1));
        assertTrue(pay.isFinishing());

        shadowOf(confirm).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(100, results.get(0));
        assertEquals("unpaid", results.get(1));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void orderForUnknownUserGetsNoPayPage() throws Exception {
        UserInfo stranger = new UserInfo("mallory", "55555", "q", "t", true);
        final PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class, startPurchase(stranger)).setup().get();
        await(() -> PayConfirmActivity.getPayResult(confirm) != null);
        // no pay URL: pressing pay only shows the error again
        confirm.findViewById(R.id.pay_confirm_pay).performClick();
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertNotNull(PayConfirmActivity.getPayResult(confirm));
    }
}
