/*
 * Entry point the host app constructs to run a splash. The constructor records the listener, a
 * weak reference to the activity and the appid, builds a SplashLoader, and queues a
 * SplashStartTask on a one-thread scheduler, so the constructor itself only queues that work.
 * show() posts the loader to the Handler created here. That Handler is bound to the looper of the
 * thread that constructs the splash.
 */
package com.adsmogo.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <p>Title: AdsMogoSplash</p>
 * <p>Description: 开屏广告入口类，须在主线程创建。</p>
 */
public class AdsMogoSplash {

	/** 应用的回调。 */
	static AdsMogoSplashListener listener;

	/**
	 * Weak, so the splash does not keep the activity alive; get() returns null once the activity
	 * is collected.
	 */
	private WeakReference activityReference;
	AdsMogoConfigCenter configCenter;
	Handler handler = new Handler();
	Timer timer = new Timer();
	TimerTask closeTask;
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	private SplashLoader loader;

	/** 缓存的开屏设置，由SplashConfigLoader读入。 */
	public String link;
	public String rationNid;
	public String rationType;
	public String clickData;
	public String exmetUrl;
	public long closeDelay;
	public boolean expired;

	/**
	 * 构造函数。
	 * 
	 * @param activity  Activity
	 * @param appid     AppID
	 * @param parent    宣传素材容器
	 * @param width     宽度
	 * @param height    高度
	 * @param listener  回调
	 */
	public AdsMogoSplash(Activity activity, String appid, ViewGroup parent, int width, int height,
			AdsMogoSplashListener listener) {
		// Static and overwritten by every new instance, so code that reads AdsMogoSplash.listener,
		// such as ConfigFetchTask, reaches the most recently constructed splash's listener.
		AdsMogoSplash.listener = listener;
		activityReference = new WeakReference(activity);
		configCenter = new AdsMogoConfigCenter();
		configCenter.setAppid(appid);
		loader = new SplashLoader(this, this, activity, appid, parent, width, height);
		scheduler.execute(new SplashStartTask(this));
	}

	public AdsMogoConfigCenter getAdsMogoConfigCenter() {
		return configCenter;
	}

	public WeakReference getActivityReference() {
		return activityReference;
	}

	/** 在主线程显示缓存的开屏图片。 */
	public void show() {
		handler.post(loader);
	}

	/** exmet上报失败时发送统计数据。 */
	public void sendExmetCount(Object[] params) {
		// Passes the params to the count endpoint, using the activity from the weak reference as
		// the Context.
		SplashCore.sendCount(params, (Context) activityReference.get());
	}
}
