/*
 * Two device queries: the app's version name, which is null when the package manager cannot find
 * the package, and whether an active network is connected.
 */
package sdk.wappier.com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppUtils {

    /**
     * @return the app's version name, or null when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo gives null when no network is active, and that case counts as
        // offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
