/*
 * Contract for passing game data to the channel, either as role fields or as an event type with
 * its data.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
	void setRoleData(Context context, String addr, String city, String roleId, String roleName,
			String roleLevel);

	void setData(Context context, String eventType, Object data);
}
