package sdk.wappier.com;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Makes the device's UUID from its Android id, or a random one when the device has none.
 */
public class UuidGenerator {
    private final Context context;

    public UuidGenerator(Context context) {
        this.context = context;
    }

    public UUID generate() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            // A random UUID differs on every call, so a caller has to store it to keep it stable.
            return UUID.randomUUID();
        }
        // This is a name-based (version 3) UUID, so the same Android id always gives the same
        // UUID.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
    }
}
