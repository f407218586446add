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
	
	private SplashLoader task;
	
	SplashClickListener(SplashLoader local_handler_thread) {
		this.task = local_handler_thread;
	}

	@Override
	public final void onClick(View v) {
		
		try {
			if (task.splash.timer != null && task.splash.closeTask != null) {
				task.splash.timer.cancel(); //关掉定时器
			}

			Intent intent = new Intent(task.activity, AdsMogoSplashWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", task.splash.link);
			bundle.putString("sendClickSingleton","");
			bundle.putString("isSplash","Splash");
			intent.putExtras(bundle);
			task.activity.startActivity(intent);
			Ration ration=new Ration();
			ration.nid=task.splash.rationNid;
			ration.type=Integer.parseInt(task.splash.rationType);
			new Thread(new ClickCountTask(task.splash,ration,task.splash.clickData)).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Please add AdsMogoSplashWebView Activity");
			Message msg = new Message();
			msg.what = 5;
			task.handler.sendMessage(msg);
			
		}
	}
}
