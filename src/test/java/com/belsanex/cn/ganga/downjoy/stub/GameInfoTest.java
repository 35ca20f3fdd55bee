/*
 * Checks how GameInfo.parseRoleInfo turns role times into millisecond strings: a ten-digit seconds
 * value gains three zeros, and a thirteen-digit value is kept as it is. The second parse expects
 * any other length, eight and fifteen digits here, to be replaced by the current time, so clock
 * readings are taken just before and just after it.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    @Test
    public void timesBecomeMilliseconds() {
        GameInfo.parseRoleInfo("{\"roleCTime\":\"1480747870\",\"roleLevelMTime\":\"1480747870123\"}");
        assertEquals("1480747870000", GameInfo.getInstance().createTime);
        assertEquals("1480747870123", GameInfo.getInstance().levelMTime);

        long before = System.currentTimeMillis();
        GameInfo.parseRoleInfo("{\"roleCTime\":\"14807478\",\"roleLevelMTime\":\"148074787012345\"}");
        long after = System.currentTimeMillis();
        for (String time : new String[] {GameInfo.getInstance().createTime, GameInfo.getInstance().levelMTime}) {
            // The time string is the assertion message, so a failure shows the value that was
            // produced.
            assertTrue(time, Long.parseLong(time) >= before && Long.parseLong(time) <= after);
        }
    }
}
