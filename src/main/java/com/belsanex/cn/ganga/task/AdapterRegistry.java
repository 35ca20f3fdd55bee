/*
 * Process-wide holder of the channel adapter: getInstance creates the registry lazily, factory()
 * builds an AdapterFactory on first use, and each accessor returns one part from it. activityStub
 * also records the activity it is given. onActivityDestroyed drops both the factory and that
 * activity only when the destroyed activity is the same one, so the next call builds a fresh
 * factory. destroy, pay, charge and exit post a task to a main-looper Handler instead of running
 * at once, so work from any thread runs on the main thread in posting order.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.downjoy.stub.AdapterFactory;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * Holds the channel adapter's parts and runs the tasks on the main thread. The parts are let go
 * when the activity they serve is destroyed, so the next onCreate starts afresh.
 */
public final class AdapterRegistry {
	private static AdapterRegistry instance;

	final String tag = "SFOnlineHelper";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IAdapterFactory factory;
	/**
	 * Set only by activityStub and compared by reference in onActivityDestroyed.
	 */
	private Activity activity;

	public static synchronized AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new AdapterRegistry();
		}
		return instance;
	}

	/**
	 * Not synchronized; the factory is built on whichever thread asks for it first.
	 */
	private IAdapterFactory factory() {
		if (factory == null) {
			factory = new AdapterFactory();
		}
		return factory;
	}

	public IActivityStub activityStub(Activity activity) {
		this.activity = activity;
		return factory().activityStub();
	}

	public ICharger charger(Context context) {
		return factory().charger();
	}

	public IExiter exiter(Activity activity) {
		return factory().exiter();
	}

	public IUserManager userManager(Activity activity) {
		return factory().userManager();
	}

	public IExtend extend(Context context) {
		return factory().extend();
	}

	/**
	 * A destroyed activity other than the recorded one leaves the factory and the record
	 * untouched.
	 */
	void onActivityDestroyed(Activity activity) {
		if (activity == this.activity) {
			factory = null;
			this.activity = null;
		}
	}

	public void destroy(Activity activity) {
		handler.post(new DestroyTask(this, activity));
	}

	public void pay(Context context, PayInfo payInfo) {
		handler.post(new PayTask(this, context, payInfo));
	}

	public void charge(Context context, PayInfo payInfo) {
		handler.post(new ChargeTask(this, context, payInfo));
	}

	public void exit(Activity activity, SFOnlineExitListener listener) {
		handler.post(new ExitTask(this, activity, listener));
	}
}
