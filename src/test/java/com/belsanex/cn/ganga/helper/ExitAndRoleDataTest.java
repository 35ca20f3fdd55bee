/*
 * Runs exit and setData through SFOnlineHelper against the Downjoy SDK under Robolectric, with the
 * main looper advanced by hand. The exit test expects an answer one second after the call: true
 * for choice 2000, false for 2002, and no answer at all for 2001. The role-data test expects the
 * enterServer event to log one submitGameRoleData line with both role times in milliseconds, and
 * the payment event to log none.
 */
package com.belsanex.cn.ganga.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.downjoy.Downjoy;

import fennenex.com.splashsdk.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExitAndRoleDataTest {
    /**
     * Collects each answer the exit listener receives, in order, across all three exits.
     */
    private final List<Boolean> exits = new ArrayList<>();

    private void exitWith(Activity activity, int choice) {
        Downjoy.getInstance().setExitChoice(choice);
        SFOnlineHelper.exit(activity, new SFOnlineExitListener() {
            @Override
            public void onSDKExit(boolean exit) {
                exits.add(exit);
            }
        });
        // Runs the looper for 999 ms, 1 ms short of when the answer is due, so the caller can
        // check that nothing has arrived yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
    }

    @Test
    public void exitAnswersTheUsersChoiceOneSecondLater() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        exitWith(activity, 2000);
        assertEquals(0, exits.size());
        // The last millisecond brings the answer that is due one second after exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[true]", exits.toString());

        exitWith(activity, 2002);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[true, false]", exits.toString());

        // Choice 2001 gets no answer even after two more seconds, so the list stays at two
        // entries.
        exitWith(activity, 2001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[true, false]", exits.toString());
    }

    @Test
    public void roleDataOfTheThreeEventsReachesDownjoy() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The times are given in seconds and in milliseconds; the expected log line shows both as
        // millisecond values.
        SFOnlineHelper.setData(activity, "enterServer", "{\"roleId\":\"r7\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"east\","
                + "\"roleCTime\":\"1480747870\",\"roleLevelMTime\":\"1480747870123\"}");
        SFOnlineHelper.setData(activity, "payment", "{\"roleId\":\"r8\"}");

        // Reads the lines logged under the Downjoy tag; the last one must be the submission made
        // for enterServer.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Downjoy");
        assertEquals("submitGameRoleData zoneId=3 zoneName=east roleId=r7 roleName=hero "
                + "createTime=1480747870000 levelTime=1480747870123 roleLevel=12",
                logs.get(logs.size() - 1).msg);
        // Exactly one submission, so the payment event added no submitGameRoleData line.
        assertEquals(1, logs.stream().filter(item -> item.msg.startsWith("submitGameRoleData")).count());
    }
}
