/*
 * Robolectric tests of SFOnlineHelper login and logout. Downjoy.getInstance().signIn picks what
 * the login dialog answers. Each callback of the listener registered before every test is written
 * as one string into heard, so the assertions check both the text and the order of the callbacks.
 */
package com.belsanex.cn.ganga.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.downjoy.Downjoy;

import fennenex.com.splashsdk.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds one entry per callback, in the order the callbacks arrive.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void signInListener() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SFOnlineHelper.setLoginListener(activity, new SFOnlineLoginListener() {
            @Override
            public void onLoginSuccess(SFOnlineUser user, Object extra) {
                heard.add("success " + user.getChannelUserId() + " " + user.getUserName() + " "
                        + user.getToken() + " " + extra);
            }

            @Override
            public void onLoginFailed(String message, Object extra) {
                heard.add("failed " + message + " " + extra);
            }

            @Override
            public void onLogout(Object extra) {
                heard.add("logout " + extra);
            }
        });
    }

    @Test
    public void loginAnswersWithTheSignedInAccountOrTheCancel() {
        Downjoy.getInstance().signIn("10001", "player", "tok");
        SFOnlineHelper.login(activity, "extra");
        // A null user id makes the login dialog answer CANCEL with the message login cancelled,
        // which reaches onLoginFailed.
        Downjoy.getInstance().signIn(null, null, null);
        SFOnlineHelper.login(activity, "again");

        assertEquals("success 10001 player tok extra", heard.get(0));
        assertEquals("failed login cancelled again", heard.get(1));
    }

    @Test
    public void logoutReachesTheGameOnTheMainThread() {
        Downjoy.getInstance().signIn("10001", "player", "tok");
        SFOnlineHelper.login(activity, null);
        heard.clear();

        SFOnlineHelper.logout(activity, null);
        // Nothing is heard yet because the logout callback is posted to the main looper instead of
        // being made during the call.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();

        // List.toString would join separate entries with commas, so this is a single onLogout call
        // whose extra is the text logout success.
        assertEquals("[logout logout success]", heard.toString());
    }
}
