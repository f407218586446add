package com.adsmogo.splash;

import java.util.TimerTask;

/**
 * <p>Title: WebViewTimeoutTask</p>
 * <p>Description: 定时结束热区窗口的加载状态。</p>
 */
final class WebViewTimeoutTask extends TimerTask {
	
	private AdsMogoSplashWebView webView;
	
	/**
	 * 构造函数。
	 * 由于该扩展类是不提供外部引用调用的私有类，故在声明主界面控制类变量时不检验其有效性。
	 * 
	 * @param webView 热区窗口实例引用。
	 */
	WebViewTimeoutTask(AdsMogoSplashWebView webView) {
		this.webView = webView;
	}

	/**
	 * 调用热区窗口结束加载状态的方法。
	 */
	@Override
	public final void run() {
		webView.dismissLoading();
	}
}
