/*
 * Exposes one permission name as a compile-time String constant.
 */
package fennenex.com.splashsdk;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.crazysports.hero.permission.C2D_MESSAGE";
    }
}
