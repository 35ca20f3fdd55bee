/*
 * Collects device and install data into static fields when a session starts, keeps identifiers and
 * flags in shared preferences through PreferenceWrapper, and records OPEN, FIRST_RUN, PURCHASE,
 * INAPP_ACTION and TIME_SPENT events through DatabaseLayer, which EventManager sends on flush.
 * startSession must run first, because the track methods and flush read sContext, sSessionHandler
 * and the two layers that initialize assigns. onResume and onPause measure foreground time, and
 * each pause also triggers a flush. When the device is not registered, timeElapsed decides whether
 * an event is stored at all.
 */
package sdk.wappier.com;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.wappier.com.database.DatabaseLayer;
import sdk.wappier.com.events.EventManager;
import sdk.wappier.com.events.FlushListener;
import sdk.wappier.com.logging.Logger;
import sdk.wappier.com.validation.CurrencyValidator;

/**
 * Handles data collection and delivery. <br>
 * For each app only one Wappier instance is needed.
 */
public class Wappier implements FlushListener {
    /**
     * UUID variable.
     */
    public static String mUUID;
    /**
     * android device ID;
     */
    public static String sDeviceId;
    /**
     * Package name
     */
    public static String sPackageName;
    /**
     * Longitude of the last known network location
     */
    public static double sLongitude;
    /**
     * Application context.
     */
    public static Context sContext;
    /**
     * Session handler.
     */
    public static PreferenceWrapper sSessionHandler;
    /**
     * Latitude of the last known network location
     */
    public static double sLatitude;
    /**
     * Language of the device
     */
    public static String sLanguage;
    /**
     * Country Code of the device
     */
    public static String sCountryCode;
    /**
     * Tracked time.
     */
    public static long sTime;
    /**
     * Carrier of the device
     */
    public static String sCarrier;
    /**
     * Time of the last resume.
     */
    public static long sOnResumeTime;
    /**
     * Is device register.
     */
    public static boolean sDeviceRegistered = true;
    /**
     * Device AndroidId.
     */
    public static String sAndroidId;
    /**
     * Device macAddress.
     */
    public static String sMACAddress;
    /**
     * referrer string
     */
    public static String sReferrer;
    /**
     * User Agent string
     */
    public static String sUserAgent;
    /**
     * Version of application.
     */
    public static String sAppVersion;
    /**
     * Campaign data
     */
    public static String sCampaign;
    /**
     * Flush layer.
     */
    public static EventManager mFlushLayer;
    /**
     * Database layer.
     */
    public static DatabaseLayer mDatabaseLayer;
    /**
     * Minimum accumulated time in ms before time spent is tracked
     */
    public static final int MIN_TIME = 15 * 1000;
    /**
     * The one shared instance, created lazily by getInstance; all state lives in static fields, so
     * every caller sees the same data.
     */
    private static Wappier instance = null;

    protected Wappier() {
        // Exists only to defeat instantiation.
    }

    /**
     * Get entry point to all Wappier.
     *
     * @return Wappier for current application.
     */
    public static Wappier getInstance() {
        // Creates the object on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new Wappier();
        }
        return instance;
    }

    /**
     * Returns false when the key is absent or the app has no meta-data.
     */
    private boolean getMetaDataBoolean(String key) {
        // Stays false when the package lookup fails, so a failed lookup reads as "flag off".
        boolean result = false;
        try {
            // Reads sContext, so this only works after initialize has assigned it.
            ApplicationInfo ai = Wappier.sContext.getPackageManager().getApplicationInfo(Wappier.sContext.getPackageName(), PackageManager.GET_META_DATA);
            // The null check covers an app with no meta-data; Bundle.getBoolean returns false for
            // a missing key.
            result = ai.metaData != null && ai.metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries the value as a string first and then as an int. A key holding 42 gives null from
     * getString, then "42". An absent key gives null from getString and 0 from getInt, so the
     * result is "0". A null bundle throws inside the try, and the method returns null.
     */
    private String getMetaDataString(String key) {
        String result = null;

        try {
            ApplicationInfo ai = Wappier.sContext.getPackageManager().getApplicationInfo(Wappier.sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            // If the value is of string type
            result = bundle.getString(key);

            if (result != null) return result;

            // If the value is of integer type
            int integer = bundle.getInt(key);

            result = String.valueOf(integer);

        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            // Also reached when the app has no meta-data bundle, or when sContext is still null.
            Logger.error("Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        return result;
    }

    /**
     * Get required things things for creating and delivering event.
     *
     * @param context
     *         Application context, used to discover device data.
     */
    private void initialize(final Context context) {
        Logger.debug("Initialization timestamp: " + String.valueOf(System.currentTimeMillis()));
        // Returning here leaves every static field unassigned, so the later track methods log
        // "Context is null" and flush sends nothing.
        if (context == null) {
            Logger.debug("Application context is null");
            return;
        }

        // Must be assigned before getMetaDataBoolean and the preferences below, because both read
        // it.
        sContext = context;

        // Logging
        Logger.setDebug(getMetaDataBoolean("wappier_debug"));

        // This preferences file holds every persisted key used here: uuid, install_ts, referrer,
        // the registration and first-launch flags, and the store classification flags.
        sSessionHandler = new PreferenceWrapper(sContext.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE));

        // OnResume time
        sOnResumeTime = SystemClock.elapsedRealtime();
        // Resets accumulated foreground time, so time left over from an earlier startSession is
        // dropped; the timer restarts from this initialization, not from a later onResume.
        sTime = 0;

        // Installation time
        setInstallationTime();

        // Is device register
        sDeviceRegistered = sSessionHandler.getBoolean("is device registered", true);

        // Referrer
        sReferrer = sSessionHandler.getString("referrer");

        // Generating UUID
        String uniqueID = sSessionHandler.getString("uuid");
        // The UUID is generated only when none is stored and is saved at once, so it stays the
        // same across launches for as long as the preferences survive.
        if (uniqueID == null) {
            mUUID = new UuidGenerator(sContext).generate().toString();
            sSessionHandler.putString("uuid", mUUID);
        } else {
            mUUID = uniqueID;
        }

        sPackageName = sContext.getPackageName();

        // Last known network location
        try {
            // getLastKnownLocation throws SecurityException when location permission is missing,
            // and can return null when no fix is cached; both cases leave the coordinates at 0.0,
            // so (0, 0) also means "unknown".
            LocationManager mLocationManager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            sLongitude = location == null ? 0.0 : location.getLongitude();
            sLatitude = location == null ? 0.0 : location.getLatitude();
        } catch (SecurityException ex) {
            sLongitude = 0.0;
            sLatitude = 0.0;
        }

        // Carrier from device
        TelephonyManager manager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        sCarrier = manager.getNetworkOperatorName();
        // Language from device
        sLanguage = Locale.getDefault().getLanguage();
        // Country code from device locale
        sCountryCode = Locale.getDefault().getCountry();
        // Device AndroidID
        sAndroidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Device MacAddress
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Taken from the current Wi-Fi connection info.
        sMACAddress = wifiInfo.getMacAddress();
        // Application version
        sAppVersion = AppUtils.getAppVersion(sContext);
        // user agent
        sUserAgent = String.format("EventSDK-%s/Android/%s", "1.3.4", Build.VERSION.RELEASE);

        // Database and flush layer
        mDatabaseLayer = new DatabaseLayer();
        // Created and initialized before trackFirstRun and trackOpen below, because both insert
        // into it.
        mDatabaseLayer.initialize(context);

        mFlushLayer = new EventManager();
        // flush() dereferences this layer, so flush only works after initialize has reached this
        // point.
        mFlushLayer.initialize(context);

        // tracking first run
        trackFirstRun();

        // track open
        trackOpen();

        boolean isReferrerSet = sSessionHandler.getBoolean("referrer_set", false);
        boolean isNoGPStore = sSessionHandler.getBoolean("no_gplay", false);

        // Classifies the install only while neither flag is set; once no_gplay is written, later
        // launches skip this block.
        if (!(isReferrerSet || isNoGPStore)) {
            // install_ts was written by setInstallationTime earlier in this method, so on a first
            // launch sinceInstall is close to 0 and no classification happens.
            long installTime = sSessionHandler.getLong("install_ts");
            Date nowTime = new Date();
            long sinceInstall = nowTime.getTime() - installTime;
            // Example: install_ts at 10:00:00 and a start at 10:06:00 gives 360000 ms, which is
            // above 300000, so no_gplay is set; a start at 10:04:00 gives 240000 ms and leaves
            // both flags unset.
            if (sinceInstall > 300000L) { // if our Receiver didn't run for 5 minutes
                Logger.info("Receiver not run for 300000ms. Classifying traffic as thirdPartyStore...");
                sSessionHandler.putBoolean("no_gplay", true);
            }
        }
    }

    /**
     * Flushes stored events.
     */
    public void flush() {
        Logger.debug("******* Flush events *******");
        // Without a context, nothing is sent.
        if (sContext == null) {
            Logger.debug("Context is null");
        } else if (!sDeviceRegistered) {
            Logger.debug("Device is not registered");
            mFlushLayer.flush(this);
        } else {
            // internet check
            if (!AppUtils.isOnline(sContext)) {
                // When offline, stored events stay in the database for a later flush.
                return;
            }

            // flush
            mFlushLayer.flush(this);
        }
    }

    /**
     * Everything flushed.
     */
    @Override
    public void onCompletedFlush() {
        // Called back by EventManager through FlushListener, with this object passed to
        // mFlushLayer.flush; it only logs.
        Logger.debug("******* Flushed events *******");
    }

    /**
     * Pause tracking.
     */
    public void onPause() {
        // Adds the time since the last resume. Example: resume at 100000 ms and pause at 110000 ms
        // gives sTime 10000, which is not above MIN_TIME, so it is kept. A later session of 8000
        // ms brings it to 18000, which is tracked and then reset. Short sessions therefore add up
        // across pauses, and exactly 15000 is not tracked.
        sTime += SystemClock.elapsedRealtime() - sOnResumeTime;
        if (sTime > MIN_TIME) {
            trackTime(sTime);
            sTime = 0;
        } else {
            Logger.debug("Tracked time: " + String.valueOf(sTime));
            Logger.debug("Tracked time is less than 15 seconds so isn't written to database");
        }
        // Runs on every pause, whether or not time was tracked.
        flush();
    }

    /**
     * Resume tracking.
     */
    public void onResume() {
        // Marks the start of the next measured interval; onPause subtracts this value.
        sOnResumeTime = SystemClock.elapsedRealtime();
        Logger.debug("onResume: " + String.valueOf(sOnResumeTime));
    }

    /**
     * Set user's campaign.
     */
    public void setCampaign(String campaign) {
        Logger.debug("Setting campaign to " + campaign);
        sCampaign = campaign;
    }

    /**
     * Stores the installation time if it is not stored yet.
     */
    public void setInstallationTime() {
        // A stored 0 counts as "not recorded", so the first call writes the current wall-clock ms
        // and later calls keep the original value.
        long timeOfInstall = sSessionHandler.getLong("install_ts");

        if (timeOfInstall == 0) {
            Date myDate = new Date();
            sSessionHandler.putLong("install_ts", myDate.getTime());
        }
    }

    /**
     * Starts the user's session
     */
    public void startSession(final Context context) {
        Logger.info("Environment: https://live.events-sdk.example/sdk/events -- Version: 1.3.4");
        Logger.info("Starting session...");
        // Entry point: tracking and flush depend on the fields that initialize assigns.
        initialize(context);
    }

    /**
     * Checks if Wappier can delivery event
     *
     * @return is possible to delivery it now
     */
    public boolean timeElapsed(final String eventType) {
        long resend_after_period = sSessionHandler.getLong("resend after period");
        // Defaults to true when the key is absent, which turns off the resend throttle below.
        boolean needToBeStored = sSessionHandler.getBoolean("store_not_reged", true);
        Logger.debug("Resend after period: " + String.valueOf(resend_after_period / 1000) + " sec");

        long lastStamp = sSessionHandler.getLong("sent timestamp");
        long endStamp = System.currentTimeMillis();

        long sinceLastSent = endStamp - lastStamp;
        // Throttles only when store_not_reged is false. Example: period 60000, last send at
        // 1000000 and now 1030000 give 30000, which is below 60000, so the method returns false
        // and logs 30 sec.
        if (!needToBeStored && sinceLastSent < resend_after_period) {
            Logger.debug("Event won't be saved. SDK will save events after " + String.valueOf((resend_after_period - sinceLastSent) / 1000) + " sec.");
            return false;
        }

        // PURCHASE and FIRST_RUN pass, and OPEN depends on isFirstOpen. INAPP_ACTION, TIME_SPENT
        // and any other type fall through to false, so for an unregistered device those events are
        // not stored.
        switch (eventType) {
            case "PURCHASE":
            case "FIRST_RUN":
                return true;
            case "OPEN": {
                return sSessionHandler.isFirstOpen();
            }
            case "INAPP_ACTION":
            case "TIME_SPENT":
                break;
        }

        return false;
    }

    /**
     * Put track action invoked to event list. Stored events are sent on flush.
     */
    public void trackAction(final String action) {
        // Locking on the singleton serializes the track methods, because they all lock the same
        // object.
        synchronized (this) {
            Logger.debug("******* Tracking INAPP_ACTION *******");
            if (sContext == null) {
                Logger.debug("Context is null");
            } else if (!sDeviceRegistered) {
                Logger.debug("Device is not registered");
                // An unregistered device goes through timeElapsed first; a registered one inserts
                // directly below.
                if (timeElapsed("INAPP_ACTION")) {
                    if (!TextUtils.isEmpty(action)) {
                        mDatabaseLayer.insertAction(action, sReferrer);
                    } else {
                        Logger.debug("Action is empty");
                    }
                }
            } else {
                if (!TextUtils.isEmpty(action)) {
                    mDatabaseLayer.insertAction(action, sReferrer);
                } else {
                    Logger.debug("Action is empty");
                }
            }
        }
    }

    /**
     * Put track event invoked to event list. Stored events are sent on flush.
     */
    public void trackFirstRun() {
        synchronized (this) {
            // Defaults to true, and the flag is written false before the insert, so FIRST_RUN is
            // recorded once for as long as the preferences survive.
            boolean isFirstLaunched = sSessionHandler.getBoolean("is first launched", true);
            if (isFirstLaunched) {
                Logger.debug("******* Tracking FIRST_RUN *******");
                // This class never writes the "downloaded timestamp" key; the value is read as
                // already stored.
                String downloadTimestamp = sSessionHandler.getString("downloaded timestamp");
                String firstRunTimestamp = String.valueOf(System.currentTimeMillis());
                Logger.debug("Download TimeStamp: " + downloadTimestamp);
                Logger.debug("First run Timestamp: " + firstRunTimestamp);
                sSessionHandler.putBoolean("is first launched", false);
                mDatabaseLayer.insertFirstRun(downloadTimestamp, firstRunTimestamp, sReferrer);
            } else {
                Logger.debug("FIRST_RUN already tracked. No FIRST_RUN is stored.");
            }
        }
    }

    /**
     * Put track event invoked to event list. Stored events are sent on flush.
     */
    public void trackOpen() {
        synchronized (this) {
            Logger.debug("******* Tracking OPEN *******");
            if (sContext == null) {
                Logger.debug("Context is null");
            } else if (!sDeviceRegistered) {
                Logger.debug("Device is not registered");
                // For an unregistered device, OPEN is stored only when isFirstOpen holds, through
                // timeElapsed.
                if (timeElapsed("OPEN")) {
                    mDatabaseLayer.insertOpen(sReferrer);
                }
            } else {
                mDatabaseLayer.insertOpen(sReferrer);
            }
        }
    }

    /**
     * Put track event invoked to event list. Not sending
     */
    public void trackPurchase(final double in_app_price, final String currency, final String google_order_id) {
        // Overloads pass null for the omitted optional fields.
        trackPurchase(in_app_price, currency, google_order_id, null, null, null);
    }

    /**
     * Put track event invoked to event list. Not sending
     */
    public void trackPurchase(final double in_app_price, final String currency, final String google_order_id, final String productId) {
        trackPurchase(in_app_price, currency, google_order_id, productId, null, null);
    }

    /**
     * Put track event invoked to event list. Stored events are sent on flush.
     */
    public void trackPurchase(final double in_app_price, final String currency, final String google_order_id, final String productId, final String purchaseToken, final String packageName) {
        synchronized (this) {
            Logger.debug("******* Tracking PURCHASE *******");

            // Built before validation; org.json's put with a null value removes the key, so a null
            // productId or purchaseToken is left out of the object.
            JSONObject purchaseData = new JSONObject();
            try {
                purchaseData.put("productId", productId);
                purchaseData.put("purchaseToken", purchaseToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (sContext == null) {
                Logger.debug("Context is null");
            } else if (in_app_price <= 0 || TextUtils.isEmpty(currency) || TextUtils.isEmpty(google_order_id)) {
                if (in_app_price <= 0) {
                    Logger.debug("Revenue should be a positive int value.");
                }
                if (TextUtils.isEmpty(currency)) {
                    Logger.debug("Currency code is empty.");
                }
                if (TextUtils.isEmpty(google_order_id)) {
                    Logger.debug("Google order id is empty.");
                }
                if (TextUtils.isEmpty(productId)) {
                    Logger.debug("Verification will not be performed because the ProductId(SKU id) is empty. Please set the ProductId(SKU id) if you want to proceed with the verification(optional)");
                }
                if (TextUtils.isEmpty(purchaseToken)) {
                    Logger.debug("Verification will not be performed because the PurchaseToken is empty. Please set the purchaseToken if you want to proceed with the verification(optional)");
                }
            } else if (!CurrencyValidator.isValid(currency)) {
                Logger.debug("Currency code is not valid.");
            } else if (!sDeviceRegistered) {
                Logger.debug("Device is not registered");
                // For PURCHASE, timeElapsed returns false only while the resend throttle applies.
                if (timeElapsed("PURCHASE")) {
                    mDatabaseLayer.insertPurchase(in_app_price, currency, google_order_id, purchaseData, packageName, sReferrer);
                }
            } else {
                mDatabaseLayer.insertPurchase(in_app_price, currency, google_order_id, purchaseData, packageName, sReferrer);
            }
        }
    }

    /**
     * Put track event invoked to event list. Stored events are sent on flush.
     */
    public void trackTime(final long time) {
        // The duration in ms is stored as its decimal string, for example "18000".
        synchronized (this) {
            Logger.debug("******* Tracking TIME_SPENT *******");
            if (sContext == null) {
                Logger.debug("Context is null");
            } else if (!sDeviceRegistered) {
                Logger.debug("Device is not registered");
                // timeElapsed returns false for TIME_SPENT, so an unregistered device does not
                // store time here.
                if (timeElapsed("TIME_SPENT")) {
                    Logger.debug("Tracking time");
                    Logger.debug("Tracked time: " + String.valueOf(time));
                    mDatabaseLayer.insertTime(String.valueOf(time), sReferrer);
                }
            } else {
                Logger.debug("Tracked time: " + String.valueOf(time));
                mDatabaseLayer.insertTime(String.valueOf(time), sReferrer);
            }
        }
    }
}
