/*
 * Dispatches splash events by message code on its Looper's thread. Code 1 reports success, 2
 * reports an error using msg.obj as the text, 3 adds the ad image to the container at full size,
 * and 5 cancels the close timer and reports closing. Other codes are ignored.
 */
package com.adsmogo.splash;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * <p>Title: SplashHandler</p>
 * <p>Description:  开屏广告图片控制类。</p>
 */
final class SplashHandler extends Handler {

		private SplashLoader loader;

		/**
		 * 构造函数。
		 * 由于该处理类是不提供外部引用调用的私有类，故在声明主界面控制类变量时不检验其有效性。
		 * 
		 * @param loader  主界面控制类对象。
		 */
		SplashHandler(SplashLoader loader) {
			this.loader = loader;
		}

		/**
		 * 根据不同的消息识别符（what）来控制和更新主界面的样式。
		 * 
		 * @param msg  消息。
		 */
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				AdsMogoSplash.listener
						.onSplashSucceed();
				break;
			case 2:
				// msg.obj must be non-null here; SplashLoader sets it to a fixed string.
				AdsMogoSplash.listener
						.onSplashError(msg.obj.toString());
				break;
			case 3:
				loader.container.addView(loader.adImageView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
				break;
			case 5:

				if (loader.splash.timer != null && loader.splash.closeTask != null) {
					loader.splash.timer.cancel(); //关掉定时器
				}
				AdsMogoSplash.listener
						.onSplashClose();
				break;
			default:
				break;
			}
		}
}
