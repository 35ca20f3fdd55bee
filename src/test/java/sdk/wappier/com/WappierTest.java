/*
 * Robolectric tests of the Wappier singleton's event store. Sessions, actions, purchases and time
 * spent are saved through Wappier.mDatabaseLayer, and stored reads them back as text. flush posts
 * them to the URL in the wappier.events.url property. Before each test that URL is loopback port
 * 1; only the flush test starts a LocalServer. Time in the foreground is simulated by advancing
 * the main looper clock between onResume and onPause.
 */
package sdk.wappier.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.LocalServer;
import sdk.wappier.com.validation.CurrencyValidator;

@RunWith(RobolectricTestRunner.class)
public class WappierTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Wappier wappier = Wappier.getInstance();

    @Before
    public void eventsServerDown() {
        System.setProperty("wappier.events.url", "http://127.0.0.1:1/sdk/events");
    }

    /**
     * optString gives an empty referrer when an event has none, which is why the expected strings
     * show two spaces after the type.
     */
    private static List<String> stored() throws Exception {
        List<String> events = new ArrayList<>();
        JSONArray all = Wappier.mDatabaseLayer.getEvents();
        for (int i = 0; i < all.length(); i++) {
            JSONObject event = all.getJSONObject(i);
            events.add(event.getString("type") + " " + event.optString("referrer") + " " + event.getJSONObject("data"));
        }
        return events;
    }

    private static void spend(long seconds) {
        Wappier.getInstance().onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Wappier.getInstance().onPause();
    }

    @Test
    public void referrerBroadcastThenSessionStoresFirstRunAndOpen() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_campaign=spring&utm_content=1480747870000"));
        // Delivers the broadcast before the session starts, so FIRST_RUN carries the campaign
        // spring and the download time from utm_content.
        shadowOf(Looper.getMainLooper()).idle();
        wappier.startSession(app);
        // Two sessions give FIRST_RUN once and OPEN twice, so three events in all.
        wappier.startSession(app);

        List<String> events = stored();
        assertEquals(3, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("FIRST_RUN spring {\"downloadTimestamp\":\"1480747870000\""));
        assertEquals("OPEN spring {}", events.get(1));
        assertEquals("OPEN spring {}", events.get(2));
    }

    @Test
    public void trackingStoresActionsPurchasesAndTimeSpent() throws Exception {
        wappier.startSession(app);
        wappier.trackAction("level_1");
        wappier.trackPurchase(1.99, "EUR", "GPA.1", "sku1");
        // Neither this currency code nor the empty order id below gets stored; of the three
        // purchases only the first appears.
        wappier.trackPurchase(1.99, "EURO", "GPA.2", "sku1");
        wappier.trackPurchase(1.99, "EUR", "", "sku1");
        spend(16);
        // The 16 s passes the 15 s threshold and is stored. The next 10 s alone does not pass it,
        // so there are five events: FIRST_RUN, OPEN, action, purchase and time spent.
        spend(10);

        List<String> events = stored();
        assertEquals(5, events.size());
        assertEquals("INAPP_ACTION  {\"action\":\"level_1\"}", events.get(2));
        assertEquals("PURCHASE  {\"price\":1.99,\"currency\":\"EUR\",\"orderId\":\"GPA.1\","
                + "\"purchaseData\":{\"productId\":\"sku1\"}}", events.get(3));
        assertTrue(events.get(4), events.get(4).startsWith("TIME_SPENT  {\"time\":\"16"));
    }

    @Test
    public void rulesTheTrackingRestsOn() throws Exception {
        // Time spent counts only past 15 s, summed over pauses; a manifest with no meta-data starts too.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        wappier.startSession(app);
        spend(15);
        // 15 s is not past the threshold, so only FIRST_RUN and OPEN are stored. One more second
        // makes 16 s and stores TIME_SPENT.
        assertEquals(2, stored().size());
        spend(1);
        assertTrue(stored().get(2).startsWith("TIME_SPENT  {\"time\":\"16"));

        assertTrue(CurrencyValidator.isValid("JPY"));
        assertFalse(CurrencyValidator.isValid("eur"));

        // An unregistered device stores purchases and its first OPEN only, and nothing while the
        // resend period since the last send runs.
        app.getSharedPreferences("PREFS_PRIVATE", 0).edit().clear().putBoolean("is device registered", false).commit();
        // Empties the store, so the counts below only see events from here on.
        Wappier.mDatabaseLayer.deleteEvents(Long.MAX_VALUE);
        wappier.startSession(app);
        wappier.startSession(app);
        wappier.trackAction("level_1");
        wappier.trackPurchase(1.99, "EUR", "GPA.1");
        // Index 1 is the only OPEN and index 2 the purchase; the second OPEN and the action are
        // not stored.
        assertEquals(3, stored().size());
        assertTrue(stored().get(1).startsWith("OPEN"));
        assertTrue(stored().get(2).startsWith("PURCHASE"));

        Wappier.sSessionHandler.putBoolean("store_not_reged", false);
        Wappier.sSessionHandler.putLong("resend after period", 60000);
        Wappier.sSessionHandler.putLong("sent timestamp", System.currentTimeMillis());
        // The last send was just now and the resend period is 60000 ms, so this purchase falls
        // inside that period and the count stays at three.
        wappier.trackPurchase(1.99, "EUR", "GPA.2");
        assertEquals(3, stored().size());
    }

    @Test
    public void flushSendsTheStoredEventsThenRemovesThem() throws Exception {
        LocalServer server = new LocalServer();
        System.setProperty("wappier.events.url", server.url() + "/sdk/events");
        wappier.startSession(app);
        wappier.trackAction("level_1");
        // The send happens off the test thread, so the loop waits up to 10 s for the store to
        // empty.
        wappier.flush();
        for (long end = System.currentTimeMillis() + 10000; stored().size() > 0 && System.currentTimeMillis() < end;) {
            Thread.sleep(10);
        }

        assertEquals(0, stored().size());
        // All three stored events go in one POST, in store order, under Wappier.mUUID.
        assertEquals(1, server.events.size());
        JSONObject body = new JSONObject(server.events.get(0));
        assertEquals(Wappier.mUUID, body.getString("uuid"));
        JSONArray sent = body.getJSONArray("events");
        assertEquals("FIRST_RUN OPEN INAPP_ACTION", sent.getJSONObject(0).getString("type") + " "
                + sent.getJSONObject(1).getString("type") + " " + sent.getJSONObject(2).getString("type"));
        assertTrue(Wappier.sSessionHandler.getLong("sent timestamp") > 0);

        server.stop();
        wappier.trackAction("level_2");
        // get waits for this flush to finish; with the server stopped the send fails and the event
        // stays stored.
        Wappier.mFlushLayer.flush(wappier).get();
        assertEquals(1, stored().size());
    }
}
