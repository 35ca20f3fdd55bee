/*
 * Keeps analytics events in a SQLite table until they are sent. initialize must run before any
 * other method, since it opens the writable database that every insert, read and delete uses. Each
 * insertX method picks an event type and passes name-value pairs to insert, which packs them into
 * one JSON object stored as text with the referrer and the current time. getEvents returns the
 * rows in id order, and deleteEvents removes everything up to an id, so a sender can drop exactly
 * the rows it read.
 */
package sdk.wappier.com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.wappier.com.logging.Logger;

/**
 * The local store of events waiting to be flushed. Each event has a type, its fields as JSON, the
 * referrer and the time it was stored.
 */
public class DatabaseLayer {
    private SQLiteDatabase database;

    public void initialize(Context context) {
        // Only the database the helper opens is kept, not the helper itself.
        database = new SQLiteOpenHelper(context, "wappier_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids rising and never reuses them, so deleting up to an id
                // never removes an event stored later.
                db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, "
                        + "data TEXT NOT NULL, referrer TEXT, timestamp INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void insertFirstRun(String downloadTimestamp, String firstRunTimestamp, String referrer) {
        // Stored data looks like {"downloadTimestamp":...,"firstRunTimestamp":...}, with the
        // referrer in its own column.
        insert("FIRST_RUN", referrer, "downloadTimestamp", downloadTimestamp, "firstRunTimestamp", firstRunTimestamp);
    }

    public void insertOpen(String referrer) {
        insert("OPEN", referrer);
    }

    public void insertAction(String action, String referrer) {
        insert("INAPP_ACTION", referrer, "action", action);
    }

    public void insertPurchase(double price, String currency, String orderId, JSONObject purchaseData,
                               String packageName, String referrer) {
        // price goes in as a number and purchaseData as a nested object, so both keep their types
        // in the stored JSON.
        insert("PURCHASE", referrer, "price", price, "currency", currency, "orderId", orderId,
                "purchaseData", purchaseData, "packageName", packageName);
    }

    public void insertTime(String time, String referrer) {
        insert("TIME_SPENT", referrer, "time", time);
    }

    /**
     * Stores one event; fields holds name, value pairs, and null values are left out.
     */
    private void insert(String type, String referrer, Object... fields) {
        JSONObject data = new JSONObject();
        try {
            // Steps by two, with fields[i] as a name and fields[i + 1] as its value; callers must
            // pass an even count, because an odd count reads past the end and throws.
            for (int i = 0; i < fields.length; i += 2) {
                // Putting a null value removes the key, which is how null fields are left out; a
                // non-finite number such as NaN makes put throw JSONException.
                data.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            // The whole event is dropped rather than stored with some of its fields missing.
            Logger.error("Event " + type + " not stored: " + e.getMessage());
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data.toString());
        values.put("referrer", referrer);
        // Milliseconds since the epoch.
        values.put("timestamp", System.currentTimeMillis());
        database.insert("events", null, values);
    }

    /**
     * @return the stored events, oldest first, each with its id, type, data, referrer and
     * timestamp.
     */
    public JSONArray getEvents() {
        JSONArray events = new JSONArray();
        // Ordering by id makes the last element the newest row read, and a sender can use it as
        // the bound for deleteEvents.
        Cursor cursor = database.rawQuery("SELECT id, type, data, referrer, timestamp FROM events ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                JSONObject event = new JSONObject();
                event.put("id", cursor.getLong(0));
                event.put("type", cursor.getString(1));
                // data is parsed back into an object so it nests inside the event instead of
                // sitting there as a string.
                event.put("data", new JSONObject(cursor.getString(2)));
                event.put("referrer", cursor.getString(3));
                event.put("timestamp", cursor.getLong(4));
                events.put(event);
            }
        } catch (JSONException e) {
            // A row whose data does not parse ends the loop; the events read before it are still
            // returned, and the ones after it are left out.
            Logger.error("Stored event unreadable: " + e.getMessage());
        } finally {
            // In finally, so the cursor is closed on both the normal and the error path.
            cursor.close();
        }
        return events;
    }

    /**
     * Removes the events up to and including lastId.
     */
    public void deleteEvents(long lastId) {
        // The id is passed as a bound argument; for example, after rows 1 to 5 are sent,
        // deleteEvents(5) removes them, and a row 6 stored during the send stays.
        database.delete("events", "id <= ?", new String[] {String.valueOf(lastId)});
    }
}
