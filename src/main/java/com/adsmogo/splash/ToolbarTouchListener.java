/*
 * Gives toolbar buttons a pressed background while touched. On release, it runs the web view
 * action chosen by the button's view id: 1 back, 2 forward, 3 reload, 4 copy link, 5 close and 6
 * stop loading.
 */
package com.adsmogo.splash;

import android.view.MotionEvent;
import android.view.View;

/**
 * <p>Title: ToolbarTouchListener</p>
 * <p>Description: 控制热区窗口的动作。</p>
 */
final class ToolbarTouchListener implements View.OnTouchListener {
	
	private AdsMogoSplashWebView webView;
	
	/**
	 * 构造函数。由于该扩展类是不提供外部引用的私有类，故在声明变量时不检验其有效性。
	 * 
	 * @param webView 窗口实例引用。
	 */
	public ToolbarTouchListener(AdsMogoSplashWebView webView) {
		this.webView = webView;
		
	}

	/**
	 * 在触屏的发生时进行的操作。
	 * 
	 * @param view 当前触摸到的视图。
	 * @param evt  触屏所产生的事件。
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent evt) {

		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundDrawable(webView.pressedBackground);
			
		} else if (evt.getAction() == MotionEvent.ACTION_UP) {

			view.setBackgroundDrawable(webView.normalBackground);
			
			// When browser is null, no action runs, though the background still resets.
			if(webView.browser!=null){
				
				int viewID = view.getId();	
				if (viewID == 1) {
					webView.browser.goBack();
				} else if (viewID == 2) {
					webView.browser.goForward();
				} else if (viewID == 3) {
					webView.browser.reload();
				} else if(viewID == 6){
					webView.browser.stopLoading();
					webView.hideProgress();
				} else if (viewID == 5) {
					
					// The close callback fires only for windows opened from the splash, which are
					// marked by splashTag.
					if(AdsMogoSplash.listener!=null&&webView.splashTag!=null){
						AdsMogoSplash.listener.onSplashClose();
					}
					
					webView.finish();
				}else if (viewID == 4) {
					webView.copyLink();
				}
			}
		}
		// Returning true consumes every event, so these views never get click callbacks.
		return true;
	}
}
