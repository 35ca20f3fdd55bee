/*
 * Logs the result of the Downjoy role data submission and logs again when it equals "true"; the
 * result is cast to String, so a non-string result throws.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.util.Log;

import com.downjoy.ResultListener;

final class RoleDataResultListener implements ResultListener {

	RoleDataResultListener(DownjoyExtend downjoyExtend) {}

	@Override
	public final void onResult(Object obj) {
		Log.e("sfwarning", "上传角色result:" + obj);
		String param = (String) obj;
		if (param.equals("true")) {
			Log.e("sfwarning", "上传角色信息接口调用成功！");
		}
	}
}
