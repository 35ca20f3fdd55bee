/*
 * Stand-in for the Downjoy SDK (not rebuilt here): what its login dialog answers with.
 */
package com.downjoy;

public class LoginInfo {
    private final String umid;
    private final String userName;
    private final String token;
    private final String msg;

    public LoginInfo(String umid, String userName, String token, String msg) {
        this.umid = umid;
        this.userName = userName;
        this.token = token;
        this.msg = msg;
    }

    public String getUmid() {
        return umid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }
}
