/*
 * Handles a tap on the splash image by stopping the auto-close timer, opening AdsMogoSplashWebView
 * on the ad link and reporting the click on a new thread. If any step throws, message 5 is sent,
 * so SplashHandler closes the splash.
 */
package com.adsmogo.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

/**
 * <p>Title: SplashClickListener</p>
 * <p>Description: 开屏广告图片的点击处理，打开热区窗口并上报点击。</p>
 */
final class SplashClickListener implements View.OnClickListener{
	
	private SplashLoader loader;
	
	SplashClickListener(SplashLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onClick(View v) {
		
		try {
			// Cancelling the Timer keeps SplashTimeoutTask from closing the splash while the
			// landing page is open.
			if (loader.splash.timer != null && loader.splash.closeTask != null) {
				loader.splash.timer.cancel(); //关掉定时器
			}

			Intent intent = new Intent(loader.activity, AdsMogoSplashWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", loader.splash.link);
			bundle.putString("sendClickSingleton","");
			bundle.putString("isSplash","Splash");
			intent.putExtras(bundle);
			loader.activity.startActivity(intent);
			Ration ration=new Ration();
			ration.nid=loader.splash.rationNid;
			// A non-numeric type throws NumberFormatException after the web view was already
			// started, and the catch still sends the close message.
			ration.type=Integer.parseInt(loader.splash.rationType);
			new Thread(new ClickCountTask(loader.splash,ration,loader.splash.clickData)).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Please add AdsMogoSplashWebView Activity");
			Message msg = new Message();
			msg.what = 5;
			loader.handler.sendMessage(msg);
			
		}
	}
}
