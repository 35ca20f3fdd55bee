/*
 * Stand-in for the Downjoy sign-in and payment SDK, which is not rebuilt here. It logs what it is
 * given under the tag "Downjoy" and answers its dialogs at once with what the test or run has
 * chosen: the signed-in account (none: cancelled), paid or not (default: unpaid), and the exit
 * choice (default: leave the game).
 */
package com.downjoy;

import android.app.Activity;
import android.util.Log;

public class Downjoy {
    public static final int SUCCESS = 2000;
    public static final int FAILED = 2001;
    public static final int CANCEL = 2002;
    private static final String TAG = "Downjoy";
    private static final Downjoy instance = new Downjoy();

    private CallbackListener logoutListener;
    private LoginInfo account;
    private boolean pays;
    private int exitChoice = SUCCESS;

    public static Downjoy getInstance() {
        return instance;
    }

    /** The user's sign-in in the login dialog; null: the user cancels it. */
    public void signIn(String umid, String userName, String token) {
        account = umid == null ? null : new LoginInfo(umid, userName, token, "login success");
    }

    /** Whether the payment dialog's user pays. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    /** The status the exit dialog answers: SUCCESS to leave the game, CANCEL to stay. */
    public void setExitChoice(int status) {
        exitChoice = status;
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        Log.i(TAG, "showDownjoyIconAfterLogined " + show);
    }

    public void setInitLocation(int location) {
        Log.i(TAG, "setInitLocation " + location);
    }

    public void setLogoutListener(CallbackListener listener) {
        Log.i(TAG, "setLogoutListener " + listener.getClass().getName());
        logoutListener = listener;
    }

    public void resume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getName());
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void openLoginDialog(Activity activity, CallbackListener listener) {
        Log.i(TAG, "openLoginDialog " + (account == null ? "cancelled" : account.getUmid()));
        if (account != null) {
            listener.callback(SUCCESS, account);
        } else {
            listener.callback(CANCEL, new LoginInfo(null, null, null, "login cancelled"));
        }
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        account = null;
        if (logoutListener != null) {
            logoutListener.callback(SUCCESS, null);
        }
    }

    public void openPaymentDialog(Activity activity, float money, String productName,
            String body, String transNo, String serverOrderNo, String zoneId, String zoneName,
            String roleId, String roleName, String sign,
            CallbackListener listener) {
        Log.i(TAG, "openPaymentDialog money=" + money + " productName=" + productName
                + " body=" + body + " transNo=" + transNo + " serverOrderNo=" + serverOrderNo
                + " zoneId=" + zoneId + " zoneName=" + zoneName + " roleId=" + roleId
                + " roleName=" + roleName + " sign=" + sign
                + " paid=" + pays);
        if (pays) {
            listener.callback(SUCCESS, transNo);
        } else {
            listener.callback(FAILED, "unpaid");
        }
    }

    public void openExitDialog(Activity activity, CallbackListener listener) {
        Log.i(TAG, "openExitDialog " + exitChoice);
        listener.callback(exitChoice, null);
    }

    public void submitGameRoleData(String zoneId, String zoneName, String roleId,
            String roleName, long createTime, long levelTime, String roleLevel,
            ResultListener listener) {
        Log.i(TAG, "submitGameRoleData zoneId=" + zoneId + " zoneName=" + zoneName
                + " roleId=" + roleId + " roleName=" + roleName + " createTime=" + createTime
                + " levelTime=" + levelTime + " roleLevel=" + roleLevel);
        listener.onResult("true");
    }
}
