package com.adsmogo.splash;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * <p>Title: WebProgressClient</p>
 * <p>Description: 控制进度条加载的逻辑操作。</p>
 */
final class WebProgressClient extends WebChromeClient {
	
	private AdsMogoSplashWebView webView;

	/**
	 * 构造函数。
	 * 由于该扩展类是不提供外部引用的私有类，故在声明主界面控制类变量时，不检验其有效性。
	 * 
	 * @param webView 窗口实例引用。
	 */
	WebProgressClient(AdsMogoSplashWebView webView) {
		this.webView = webView;
	}

	/**
	 * 控制进度条加载进度的逻辑处理。
	 * 
	 * @param view        当前热区窗口视图引用。
	 * @param newProgress 当前进度条的进度值。
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress > 0) {
			webView.progressBar.setProgress(newProgress);
			if (newProgress < 100) {
				if(!webView.progressShowing){
					webView.showProgress(); //玩命的显示进度条
				}
			} else {
				webView.hideProgress();
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
