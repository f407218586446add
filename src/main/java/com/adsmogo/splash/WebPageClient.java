/*
 * Hides the loading indicator when a page finishes and lets the window decide, per URL, whether
 * the WebView loads it.
 */
package com.adsmogo.splash;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>Title: WebPageClient</p>
 * <p>Description: 重定向热区链接。</p>
 */
final class WebPageClient extends WebViewClient {
	
	
	private AdsMogoSplashWebView webView;
	
	/**
	 * 构造函数。
	 * 由于该扩展类是不提供外部引用调用的私有类，故在声明主界面控制类变量时不检验其有效性。
	 * 
	 * @param webView 热区窗口实例引用。
	 */
	WebPageClient(AdsMogoSplashWebView webView) {
		this.webView = webView;
	}

	/**
	 * 当前页面完成载入的处理方法
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		webView.dismissLoading();
		super.onPageFinished(view, url);
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		int openWhich = webView.resolveUrlAction(url);
		// Result 0 returns true, so the WebView does not load the URL. Result 1 returns false, so
		// it does. Any other value defers to WebViewClient's default, which also loads it.
		if(openWhich==0){
			return true;
		}else if(openWhich==1){
			return false;
		}else{
			return super.shouldOverrideUrlLoading(view, url);
		}
		
	}
}
