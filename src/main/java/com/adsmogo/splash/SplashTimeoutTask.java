package com.adsmogo.splash;

import android.os.Message;

import java.util.TimerTask;

/**
 * <p>Title: SplashTimeoutTask</p>
 * <p>Description: 定时关闭开屏广告。</p>
 */
final class SplashTimeoutTask extends TimerTask {
	
	private SplashLoader task;
	
	SplashTimeoutTask(SplashLoader local_handler_thread) {
		this.task = local_handler_thread;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 5;
		task.handler.sendMessage(msg);
		
	}

}
