/*
 * Reports role data to Downjoy when the game sends a createrole, levelup or enterServer event,
 * matched without regard to case. The data is parsed into the shared GameInfo, which is then
 * submitted. Other event types, and setRoleData, do nothing.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.content.Context;
import android.util.Log;

import com.downjoy.Downjoy;
import com.belsanex.cn.ganga.base.IExtend;

public final class DownjoyExtend implements IExtend {
	@Override
	public final void setRoleData(Context context, String addr, String city,
			String roleId, String roleName, String roleLevel) {
	}

	@Override
	public final void setData(Context context, String eventType, Object data) {
		if (eventType.equalsIgnoreCase("createrole")
				|| eventType.equalsIgnoreCase("levelup")
				|| eventType.equalsIgnoreCase("enterServer")) {
			try {
				GameInfo.parseRoleInfo(data);
				GameInfo gameInfo = GameInfo.getInstance();
				Log.e("sfwarning", gameInfo.toString());
				// Long.parseLong throws on non-numeric times, and non-string data throws a
				// ClassCastException from parseRoleInfo. Both are caught and logged below, and the
				// submit is skipped.
				Downjoy.getInstance().submitGameRoleData(gameInfo.zoneId,
						gameInfo.zoneName, gameInfo.roleId, gameInfo.roleName,
						Long.parseLong(gameInfo.createTime),
						Long.parseLong(gameInfo.levelMTime),
						gameInfo.roleLevel, new RoleDataResultListener(this));
			} catch (Exception e) {
				Log.e("sfwarning", "sendExtendData error: " + e.toString());
				e.printStackTrace();
			}
		}
	}
}
