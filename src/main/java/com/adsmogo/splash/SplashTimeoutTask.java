/*
 * Runs on the Timer's background thread and posts message 5, so SplashHandler cancels the timer
 * and reports closing on its own thread.
 */
package com.adsmogo.splash;

import android.os.Message;

import java.util.TimerTask;

/**
 * <p>Title: SplashTimeoutTask</p>
 * <p>Description: 定时关闭开屏广告。</p>
 */
final class SplashTimeoutTask extends TimerTask {
	
	private SplashLoader loader;
	
	SplashTimeoutTask(SplashLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 5;
		loader.handler.sendMessage(msg);
		
	}

}
