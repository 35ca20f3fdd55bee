package sdk.wappier.com;

import android.content.SharedPreferences;

/**
 * Typed access to the SDK's shared preferences.
 */
public class PreferenceWrapper {
    private final SharedPreferences preferences;

    public PreferenceWrapper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * @return the stored string, or null when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * @return the stored long, or 0 when the key is absent.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so reads see the
        // value straight away.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * @return true the first time it is asked only.
     */
    public boolean isFirstOpen() {
        // Existing installs have stored this exact key, spaces included; renaming it makes every
        // install read as first open again.
        boolean firstOpen = getBoolean("is first open", true);
        // The flag is written only while it is still true, so later calls read false without
        // writing.
        if (firstOpen) {
            putBoolean("is first open", false);
        }
        return firstOpen;
    }
}
