/*
 * Robolectric tests of SFOnlineHelper.pay and charge against a LocalServer on loopback, which the
 * helper reaches through the ganga.server property and which answers the order and sign requests.
 * Each PayInfo from gold carries a callback that writes its text into result, and awaitResult
 * polls that field while driving the main looper. The payment dialog's arguments are read back
 * from the last line logged under the Downjoy tag.
 */
package com.belsanex.cn.ganga.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belsanex.cn.ganga.base.PayInfo;
import com.downjoy.Downjoy;

import fennenex.com.splashsdk.MainActivity;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import replacement.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private LocalServer server;
    private Activity activity;
    private String result;

    @Before
    public void signedInWithServer() throws Exception {
        server = new LocalServer();
        System.setProperty("ganga.server", server.url());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Downjoy is one shared instance, so a pays=true left by an earlier test would carry over;
        // each test therefore starts unpaid.
        Downjoy.getInstance().setPays(false);
        SFOnlineHelper.setLoginListener(activity, new SFOnlineLoginListener() {
            @Override
            public void onLoginSuccess(SFOnlineUser user, Object extra) {
            }

            @Override
            public void onLoginFailed(String message, Object extra) {
            }

            @Override
            public void onLogout(Object extra) {
            }
        });
        signIn("10001");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ganga.server");
    }

    private void signIn(String uid) {
        Downjoy.getInstance().signIn(uid, "player", "tok");
        SFOnlineHelper.login(activity, null);
    }

    /**
     * The expected dialog amounts treat unitPrice as hundredths and multiply it by defaultCount:
     * gold(150) gives 150 × 2 = 300, money=3.0, and gold(25) gives 50, money=0.5.
     */
    private PayInfo gold(int unitPrice) {
        PayInfo payInfo = new PayInfo();
        payInfo.itemName = "gold";
        payInfo.unitPrice = unitPrice;
        payInfo.defaultCount = 2;
        payInfo.payCallback = new SFOnlinePayResultListener() {
            @Override
            public void onSuccess(String r) {
                result = "success " + r;
            }

            @Override
            public void onFailed(String r) {
                result = "failed " + r;
            }
        };
        return payInfo;
    }

    /** Runs the main looper until the game hears the result; the server answers on other threads. */
    private String awaitResult() throws InterruptedException {
        // Gives up after 10 s and then returns null; the sleep lets the server threads answer
        // between idles. Resetting result afterwards means the next wait only sees a new callback.
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String r = result;
        result = null;
        return r;
    }

    private static String lastPaymentDialog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Downjoy");
        // Throws if nothing was logged under the tag; otherwise this is the latest Downjoy call.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void payReachesThePaymentDialogWithTheServersOrderAndSign() throws Exception {
        PayInfo payInfo = gold(150);
        SFOnlineHelper.pay(activity, payInfo);
        assertEquals("failed unpaid", awaitResult());
        String dialog = lastPaymentDialog();
        // The pattern captures transNo, and \1 makes serverOrderNo repeat it; the id is SF
        // followed by the server clock and a counter. The sign must be 32 lowercase hex digits,
        // the form the server's MD5 formatting produces.
        assertTrue(dialog, dialog.matches("openPaymentDialog money=3\\.0 productName=gold body=gold "
                + "transNo=(SF[0-9-]+) serverOrderNo=\\1 .* sign=[0-9a-f]{32} paid=false"));
        assertFalse(payInfo.isCharge);
        // The amount also goes to the sfwarning log with two decimals.
        assertTrue(ShadowLog.getLogsForTag("sfwarning").stream().anyMatch(item -> item.msg.equals("3.00")));

        Downjoy.getInstance().setPays(true);
        SFOnlineHelper.pay(activity, gold(150));
        assertTrue(awaitResult().startsWith("success SF"));
    }

    @Test
    public void chargeReachesThePaymentDialogAsACharge() throws Exception {
        Downjoy.getInstance().setPays(true);
        PayInfo payInfo = gold(150);
        SFOnlineHelper.charge(activity, payInfo);
        assertTrue(awaitResult().startsWith("success SF"));
        assertTrue(payInfo.isCharge);
        assertTrue(lastPaymentDialog().startsWith("openPaymentDialog money=3.0 productName=gold"));
    }

    @Test
    public void failuresAndTheAmountRule() throws Exception {
        // 25 × 2 = 50 hundredths, which gives money=0.5 and a warning of .50 with no leading zero.
        SFOnlineHelper.pay(activity, gold(25));
        assertEquals("failed unpaid", awaitResult());
        assertTrue(lastPaymentDialog().startsWith("openPaymentDialog money=0.5 "));
        assertTrue(ShadowLog.getLogsForTag("sfwarning").stream().anyMatch(item -> item.msg.equals(".50")));

        // Under a locale whose decimal separator is a comma, the dialog must still show money=3.0.
        Locale.setDefault(Locale.GERMANY);
        SFOnlineHelper.pay(activity, gold(150));
        assertEquals("failed unpaid", awaitResult());
        assertTrue(lastPaymentDialog().startsWith("openPaymentDialog money=3.0 "));

        // The user id is one of the five sign fields, so when it is empty the server answers state
        // 1 with no sign, and the game hears failed failed.
        signIn("");
        SFOnlineHelper.pay(activity, gold(150));
        assertEquals("failed failed", awaitResult());

        // The order is made, then the sign request finds no server.
        SFOnlineHelper.pay(activity, gold(150));
        // runOneTask runs only the first queued main-looper task. The loop then waits while the
        // looper stays idle, until a server reply posts new work, and only then removes the server
        // property.
        shadowOf(Looper.getMainLooper()).runOneTask();
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        System.clearProperty("ganga.server");
        assertTrue(awaitResult().startsWith("failed SF"));

        // With no server from the start, onFailed gets null, which prints as failed null.
        System.clearProperty("ganga.server");
        SFOnlineHelper.pay(activity, gold(150));
        assertEquals("failed null", awaitResult());
    }
}
