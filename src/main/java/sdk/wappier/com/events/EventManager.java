/*
 * Sends the stored analytics events in one JSON POST and clears them once the server accepts.
 * flush queues a job on a single background thread, so flushes never overlap and run in the order
 * they were submitted. The job reads every stored event through Wappier.mDatabaseLayer and wraps
 * them with the device and app fields held in Wappier's statics. Only a 2xx reply deletes the sent
 * rows, stores the send time and calls the listener.
 */
package sdk.wappier.com.events;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.wappier.com.PreferenceWrapper;
import sdk.wappier.com.Wappier;
import sdk.wappier.com.logging.Logger;

/**
 * Sends the stored events to the events endpoint, one flush at a time, off the main thread.
 */
public class EventManager {
    /**
     * The endpoint that Wappier.startSession names; the system property wappier.events.url gives
     * another.
     */
    public static final String EVENTS_URL = "https://live.events-sdk.example/sdk/events";
    /**
     * Static, so every EventManager shares this one queue and its single thread.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private PreferenceWrapper preferences;

    public void initialize(Context context) {
        // Must run before the first accepted flush, since that path stores the send time through
        // these preferences.
        preferences = new PreferenceWrapper(context.getSharedPreferences("PREFS_PRIVATE", 0));
    }

    /**
     * Sends the stored events with the device's fields in one POST. On a 2xx reply the sent events
     * are removed and the sent timestamp is stored; on a failure they stay for the next flush.
     */
    public Future<?> flush(final FlushListener listener) {
        // The returned Future lets a caller wait for the job or cancel it; it carries no result.
        return worker.submit(new Runnable() {
            @Override
            public void run() {
                JSONArray events = Wappier.mDatabaseLayer.getEvents();
                // With nothing stored, the listener is called at once and no request is made.
                if (events.length() == 0) {
                    listener.onCompletedFlush();
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    // The device fields are read from Wappier's statics when the job runs, not
                    // when flush is called; a field that is null at that moment is left out, since
                    // put with null removes the key.
                    body.put("uuid", Wappier.mUUID);
                    body.put("package", Wappier.sPackageName);
                    body.put("appVersion", Wappier.sAppVersion);
                    body.put("androidId", Wappier.sAndroidId);
                    body.put("carrier", Wappier.sCarrier);
                    body.put("language", Wappier.sLanguage);
                    body.put("country", Wappier.sCountryCode);
                    body.put("latitude", Wappier.sLatitude);
                    body.put("longitude", Wappier.sLongitude);
                    body.put("campaign", Wappier.sCampaign);
                    body.put("events", events);

                    // When the wappier.events.url system property is set, it replaces EVENTS_URL.
                    URL url = new URL(System.getProperty("wappier.events.url", EVENTS_URL));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("User-Agent", Wappier.sUserAgent);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int code = conn.getResponseCode();
                    // Integer division keeps only the hundreds digit, so 204 / 100 is 2 and passes
                    // while 301 / 100 is 3 and fails; on a failure the rows stay and the listener
                    // is not called.
                    if (code / 100 != 2) {
                        Logger.error("Flush refused: HTTP " + code);
                        return;
                    }
                    // getEvents sorts by id, so the last event's id bounds exactly the batch just
                    // sent; an event stored during the request gets a higher id and is kept for
                    // the next flush.
                    Wappier.mDatabaseLayer.deleteEvents(events.getJSONObject(events.length() - 1).getLong("id"));
                    preferences.putLong("sent timestamp", System.currentTimeMillis());
                    listener.onCompletedFlush();
                } catch (Exception e) {
                    // The listener is not called; unless the delete has already run, the events
                    // stay for the next flush.
                    Logger.error("Flush failed: " + e);
                }
            }
        });
    }
}
