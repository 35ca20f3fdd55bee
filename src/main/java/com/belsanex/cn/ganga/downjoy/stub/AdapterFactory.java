/*
 * Hands out the Downjoy implementations of the base adapter interfaces, creating each one on first
 * request and returning the same object afterward. The charger, exiter, user manager, extend and
 * activity stub therefore keep their state for as long as this factory lives.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {
	private ActivityStub activityStubImpl;
	/**
	 * Because one charger is reused, its payInfo and context are always those of the latest pay or
	 * charge call.
	 */
	private DownjoyCharger chargerImpl;
	private DownjoyExtend extend;
	private DownjoyExiter exiterImpl;
	private DownjoyUserManager userManagerImpl;

	@Override
	public ICharger charger() {
		if (chargerImpl == null) {
			chargerImpl = new DownjoyCharger();
		}
		return chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {
		if (activityStubImpl == null) {
			activityStubImpl = new ActivityStub();
		}
		return activityStubImpl;
	}

	@Override
	public IExiter exiter() {
		if (exiterImpl == null) {
			exiterImpl = new DownjoyExiter();
		}
		return exiterImpl;
	}

	@Override
	public IUserManager userManager() {
		if (userManagerImpl == null) {
			userManagerImpl = new DownjoyUserManager();
		}
		return userManagerImpl;
	}

	@Override
	public IExtend extend() {
		if (extend == null) {
			extend = new DownjoyExtend();
		}
		return extend;
	}
}
