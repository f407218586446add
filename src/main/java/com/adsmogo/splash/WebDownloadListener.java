/*
 * Turns any download started in the landing page into an UpdateService start carrying the link and
 * the title "APK". It then finishes the window, first notifying the splash listener when the
 * window belongs to a splash.
 */
package com.adsmogo.splash;

import android.content.Intent;
import android.webkit.DownloadListener;

import com.adsmogo.controller.service.UpdateService;

/**
 * <p>Title: WebDownloadListener</p>
 * <p>Description: 控制热区窗口的下载操作。</p>
 */
final class WebDownloadListener implements DownloadListener {
	
	private AdsMogoSplashWebView webView;
	
	/**
	 * 构造函数。
	 * 由于该扩展类是不提供外部引用的私有类，故在声明主界面控制类变量时，不检验其有效性。
	 * 
	 * @param webView 窗口实例引用。
	 */
	WebDownloadListener(AdsMogoSplashWebView webView) {
		this.webView = webView;
	}

	/**
	 * 启动下载服务并关闭热区窗口。
	 */
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent updateIntent = new Intent(webView, UpdateService.class);
		updateIntent.putExtra("mogo_title", "APK");
		updateIntent.putExtra("mogo_link", url);
		webView.startService(updateIntent);
		// This is the same guard as the toolbar close button: a listener must exist and splashTag
		// must be set.
		if(AdsMogoSplash.listener!=null&&webView.splashTag!=null){
			AdsMogoSplash.listener.onSplashClose();
		}
		webView.finish();
	}
}
