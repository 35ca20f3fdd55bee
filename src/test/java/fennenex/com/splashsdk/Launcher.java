package fennenex.com.splashsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the host. Run it with mvn -B -q test -Dtest=Launcher; the app's log
 * goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Robolectric's log output is sent to standard output instead of being kept only in
        // memory.
        ShadowLog.stream = System.out;
        run();
    }

    /**
     * Launches the manifest's launcher activity, lets the splash run out, and takes the activity
     * that it opens through create, resume, pause, stop and destroy.
     */
    static void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the intent for the manifest's launcher activity, the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launch), launch).setup();
        // idleFor moves Robolectric's clock forward, so the splash's delayed step runs without
        // real waiting.
        idleFor(SFOnlineSplashActivity.SPLASH_TIME);
        // This is null if the splash started nothing; activityClass then throws.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();

        ActivityController<? extends Activity> game = Robolectric.buildActivity(activityClass(next), next).setup();
        idleFor(1000);
        game.pause().stop().destroy();
        // This runs whatever was posted while the game activity was being destroyed.
        idleFor(0);
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // This throws ClassCastException if the component is not an Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
