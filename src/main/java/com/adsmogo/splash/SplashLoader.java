/*
 * Shows the cached splash image and then starts fetching fresh configuration. A non-expired splash
 * with a decodable cached image posts messages 1 and 3 to SplashHandler, fades the image in and
 * fires an exmet report when a URL is set. An expired splash with a cached image posts error
 * message 2 instead. Every path schedules SplashTimeoutTask, then replaces the splash's config
 * center and queues ConfigFetchTask with zero delay.
 */
package com.adsmogo.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.adsmogo.controller.CountryHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

/**
 * <p>Title: SplashLoader</p>
 * <p>Description: 开屏广告图片线程处理类，具备缓存机制。</p>
 */
class SplashLoader implements Runnable{
	
	AdsMogoSplash splash;
	
	/** Activity上下文引用。 */
	final Activity activity;
	
	/** AppID。 */
	private String appId;
	
	/** 宣传素材容器。 */
	ViewGroup container;
	
	/** 控制程序行为的Handler。 */
	public Handler handler;
	
	/** 宣传素材ImageView。 */
	ImageView adImageView;
	private int width;
	private int height;
	
	/**
	 * 构造函数。
	 * 
	 * @param context  上下文引用。
	 * @param appid    AppID。
	 * @param parent   宣传素材容器
	 */
	public SplashLoader(AdsMogoSplash splash, AdsMogoSplash splash1,  Activity context,
			String appid, ViewGroup parent, int width, int height) {
		this.splash = splash;
		// A Handler built with no Looper argument binds to the constructing thread, so handler
		// work runs there, not on the thread executing run.
		handler = new SplashHandler(this);
		this.activity = context;
		this.appId = appid;
		this.container = parent;
		this.width = width;
		this.height = height;
	}

	/**
	 * 从本地缓存读取开屏图片，读取失败时返回null。
	 */
	private Bitmap loadCachedBitmap(String appid) {
		Bitmap bitmap = null;
		String filePath = "/data/data/" + GetUserInfo.getPackageName(activity)
		+ "/" + AdsMogoUtilTool.toFileName(appid);
		try {
			FileInputStream fileInputStream = new FileInputStream(
					filePath);
			bitmap = BitmapFactory
					.decodeStream(fileInputStream);
			fileInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 定时执行广告关闭操作。
	 */
	private void scheduleClose() {
		// splash.timer must already exist; Timer.schedule takes closeDelay in milliseconds.
		splash.closeTask = new SplashTimeoutTask(this);
		splash.timer.schedule(splash.closeTask,
				splash.closeDelay);
	}

	/**
	 * 启动开屏广告图片载入线程。
	 */
	@Override
	public final void run() {
		
		if(!splash.expired){
			adImageView = new ImageView(activity);
			// Without a link, the image gets no click listener and taps do nothing.
			if (!TextUtils.isEmpty(splash.link)) {
				adImageView
						.setOnClickListener(new SplashClickListener(this));
			}
			Bitmap bitmap = loadCachedBitmap(appId);
			if (bitmap != null) {
				Message msg = new Message();
				// Success is reported before message 3 attaches the image; both go through one
				// handler queue, so they run in that order.
				msg.what = 1;
				handler.sendMessage(msg);
				adImageView
						.setScaleType(ImageView.ScaleType.FIT_XY);
				adImageView.setImageBitmap(bitmap);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
				alphaAnimation.setDuration(500L);
				adImageView.startAnimation(alphaAnimation);

				Message msg2 = new Message();
				msg2.what = 3;
				handler.sendMessage(msg2);
				if (!TextUtils.isEmpty(splash.exmetUrl)) {
					new Thread(new ExmetRequestTask(splash, splash.exmetUrl,
							new Object[] { appId, splash.rationNid, splash.rationType })).start();
				}
				scheduleClose();
			}else{
				scheduleClose();
			}
		}else{
			// When the splash is expired and nothing is cached, no error is reported; only the
			// close timer runs.
			if (loadCachedBitmap(appId) == null) {
			} else {
				L.e("AdsMOGO SDK",
						"MOGO Splash ad expired.");
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "MOGO Splash ad expired.";
				handler.sendMessage(msg);
			}
			scheduleClose();
		}
		
		// The next fetch uses ad type 32 with express mode on, plus this loader's size and app id
		// and the device's country and PNG size.
		splash.configCenter = new AdsMogoConfigCenter();
		splash.configCenter.setWidth(width);
		splash.configCenter.setHeight(height);
		splash.configCenter.setAppid(appId);
		splash.configCenter.setAdType(32);
		splash.configCenter.setExpressMode(true);
		splash.configCenter.setCountryCode(CountryHelper.getCountryCode(activity));
		splash.configCenter.setPngSize(AdsMogoScreenCalc
				.getPngSize(activity));
		//请求配置信息并初始化广告
		splash.scheduler.schedule(new ConfigFetchTask(splash),0L,TimeUnit.SECONDS);

	}

}
