/*
 * Runs Launcher.run, which opens the splash, lets it time out and takes the game activity it
 * starts through its whole life. The test then checks the log: the splash reports FTB
 * onSplashStop, and Downjoy logs exactly these calls in exactly this order.
 */
package fennenex.com.splashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void splashOpensTheGameActivityWhoseLifeReachesDownjoy() throws Exception {
        Launcher.run();

        assertTrue(messages("MySplashActivity").contains("FTB onSplashStop"));
        // This compares whole lists, so any extra Downjoy call, such as a login dialog, or any
        // change of order fails the test.
        assertEquals(Arrays.asList(
                "showDownjoyIconAfterLogined true",
                "setInitLocation 1",
                "setLogoutListener com.belsanex.cn.ganga.downjoy.stub.LogoutListener",
                "resume fennenex.com.splashsdk.MainActivity",
                "pause",
                "destroy"), messages("Downjoy"));
    }
}
