/*
 * Holds the current role and zone data as one lazily created shared instance, used by payment and
 * by role reporting. parseRoleInfo fills it from a JSON string, overwriting only the keys present,
 * and normalizes the two times to 13-character millisecond strings. Fixed constructor defaults
 * hold until then. The level time is reset to the current time whenever the JSON lacks it.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfo {
	private static GameInfo instance = null;

	// 上传给游戏数据
	String roleId;
	String roleName;
	String roleLevel;
	String zoneId;
	String zoneName;
	String createTime;
	String levelMTime;
	// 其他数据
	private String balance;
	private String partyName;
	private String vip;

	/**
	 * These defaults hold until parseRoleInfo runs, so a payment made before any role event sends
	 * role id "1".
	 */
	private GameInfo() {
		roleId = "1";
		roleName = "001";
		roleLevel = "0";
		zoneId = "0";
		zoneName = "001";
		createTime = "1480747870001";
		levelMTime = "" + System.currentTimeMillis();

		balance = "0";
		partyName = "test_请检查setData接口";
		vip = "0";
	}
	
	public static void parseRoleInfo(Object obj) {
		if(instance == null){
			instance = new GameInfo();
		}
		try {
			// A non-string obj throws a ClassCastException, which the JSONException catch does not
			// handle, so it reaches the caller. Invalid JSON is logged and leaves the instance as
			// it was.
			JSONObject object = new JSONObject((String) obj);
			if (object.has("roleId")) {
				instance.roleId = object.getString("roleId");
			}
			if (object.has("roleName")) {
				instance.roleName = object.getString("roleName");
			}
			if (object.has("roleLevel")) {
				instance.roleLevel = object.getString("roleLevel");
			}
			if (object.has("zoneId")) {
				instance.zoneId = object.getString("zoneId");
			}
			if (object.has("zoneName")) {
				instance.zoneName = object.getString("zoneName");
			}
			if (object.has("roleCTime")) {
				String createtime = object.getString("roleCTime");
				Log.e("sfwarning", createtime);
				instance.createTime = normalizeTime(createtime);
			}
			// Without this key the level time becomes now, so each event that lacks it moves the
			// time forward.
			if (object.has("roleLevelMTime")) {
				instance.levelMTime = normalizeTime(object.getString("roleLevelMTime"));
			} else {
				instance.levelMTime = String.valueOf(System.currentTimeMillis());
			}
			if (object.has("vip")) {
				instance.vip = object.getString("vip");
			}
			if (object.has("balance")) {
				instance.balance = object.getString("balance");
			}
			if (object.has("partyName")) {
				instance.partyName = object.getString("partyName");
			}
		} catch (JSONException e) {
			Log.e("sfwarning", "gameInfo_error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the length is checked: "1480747870" (10 characters) becomes "1480747870000", a
	 * 13-character string is returned as it is, and "123" becomes the current time. A 13-character
	 * non-numeric string passes here and later fails Long.parseLong.
	 */
	private static String normalizeTime(String time) {
		String now = String.valueOf(System.currentTimeMillis());
    	int len = time.length();
		if (len == 10) {
			time += "000";
		} else if (len == 13) {
			// 需要是13位的time
			return time;
		} else {
			// 取当前时间
			return now;
		}
	    return time;
	}

	public static GameInfo getInstance() {
		if(instance == null){
			instance = new GameInfo();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "GameInfo [roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", zoneId=" + zoneId
				+ ", zoneName=" + zoneName + ", CTime=" + createTime
				+ ", LTime=" + levelMTime + ", Balance=" + balance + ", vip="
				+ vip + ", partyName=" + partyName + "]";
	}
}
