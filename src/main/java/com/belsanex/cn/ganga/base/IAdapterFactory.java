package com.belsanex.cn.ganga.base;

/**
 * Hands out the parts of one channel adapter.
 */
public interface IAdapterFactory {
	/**
	 * AdapterRegistry keeps one factory until its activity is destroyed, then builds another.
	 */
	ICharger charger();

	IActivityStub activityStub();

	IExiter exiter();

	IUserManager userManager();

	IExtend extend();
}
