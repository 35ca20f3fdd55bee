/*
 * Handles the Play Store install-referrer broadcast, pulling the utm_campaign and utm_content
 * values out of the ampersand-separated referrer string and saving them to private shared
 * preferences, with a flag marking that a referrer was stored. Any failure is caught and printed,
 * so the broadcast never crashes the app.
 */
package sdk.wappier.com.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import sdk.wappier.com.PreferenceWrapper;
import sdk.wappier.com.logging.Logger;

public class WappierReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d("wappier SDK", "******* Wappier receiver *******");
            Log.d("wappier SDK", "App is first launched");
            Logger.debug("WappierReceiver timestamp: " + String.valueOf(System.currentTimeMillis()));
            try {
                Bundle extras = intent.getExtras();
                // Touching the extras forces them to be unparcelled; bail out if that fails
                if (extras != null
                        && extras.containsKey(null)) {
                }
            } catch (Exception exception) {
                return;
            }

            // Other actions are ignored; a null action throws here and lands in the outer catch.
            if (!intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
                return;

            String referrer = intent.getStringExtra("referrer");
            String[] referrers = referrer.split("&");
            String utmCampaign = null;
            String utmContent = null;
            // A repeated key keeps its last value, and a missing key stays null; for example,
            // "utm_campaign=x&utm_content=y" yields x and y.
            for (String r : referrers) {
                if (r.startsWith("utm_campaign="))
                    utmCampaign = r.substring("utm_campaign=".length());
                else if (r.startsWith("utm_content="))
                    utmContent = r.substring("utm_content=".length());
            }

            Log.d("wappier SDK", "utmCampaign: " + utmCampaign);
            Log.d("wappier SDK", "utmContent: " + utmContent);

            // The campaign is stored under "referrer" and the content under "downloaded
            // timestamp".
            PreferenceWrapper prefs = new PreferenceWrapper(context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE));
            prefs.putString("referrer", utmCampaign);
            prefs.putBoolean("referrer_set", true);
            prefs.putString("downloaded timestamp", utmContent);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
