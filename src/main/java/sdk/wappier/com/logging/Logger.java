package sdk.wappier.com.logging;

import android.util.Log;

/**
 * The SDK's log; debug lines are written only when debug is set.
 */
public final class Logger {
    private static final String TAG = "wappier SDK";
    /**
     * Debug is off until setDebug(true); info and error are always written.
     */
    private static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
