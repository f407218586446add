/*
 * Activity that shows a splash's landing page. A hidden horizontal progress bar sits on top, a
 * WebView takes the remaining height, and a six-button toolbar sits below. onCreate shows a
 * loading dialog and arms a 10-second timeout before loading the "link" extra. The "isSplash"
 * extra is kept in splashTag.
 */
package com.adsmogo.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Timer;

/**
 * <p>Title: AdsMogoSplashWebView</p>
 * <p>Description: 热区窗口，打开开屏广告的落地页。</p>
 */
public class AdsMogoSplashWebView extends Activity {

	/** 工具栏图片，按钮id依次为1到6。 */
	private static final String[] ICONS = { "back.png", "forward.png", "reload.png", "copy.png",
			"close.png", "stop.png" };

	WebView browser;
	ProgressBar progressBar;
	boolean progressShowing;
	String splashTag;
	/**
	 * One drawable instance of each colour is shared by all six buttons, so a pressed state can be
	 * checked by identity, as the tests do.
	 */
	Drawable normalBackground = new ColorDrawable(0xFF333333);
	Drawable pressedBackground = new ColorDrawable(0xFF888888);
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		splashTag = getIntent().getStringExtra("isSplash");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(View.GONE);
		layout.addView(progressBar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		browser = new WebView(this);
		browser.getSettings().setJavaScriptEnabled(true);
		browser.setWebViewClient(new WebPageClient(this));
		browser.setWebChromeClient(new WebProgressClient(this));
		browser.setDownloadListener(new WebDownloadListener(this));
		// A height of 0 with weight 1 lets the WebView take all the height left by the progress
		// bar and toolbar.
		layout.addView(browser, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1));
		LinearLayout toolbar = new LinearLayout(this);
		ToolbarTouchListener touchListener = new ToolbarTouchListener(this);
		// Zero width with weight 1 splits the toolbar into six equal slots; each icon is read as a
		// class-path resource beside this class.
		for (int i = 0; i < ICONS.length; i++) {
			ImageView button = new ImageView(this);
			button.setId(i + 1);
			button.setImageDrawable(Drawable.createFromStream(
					AdsMogoSplashWebView.class.getResourceAsStream(ICONS[i]), ICONS[i]));
			button.setBackgroundDrawable(normalBackground);
			button.setOnTouchListener(touchListener);
			toolbar.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		layout.addView(toolbar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(layout);
		loadingDialog = ProgressDialog.show(this, null, "Loading...");
		// The Timer is a daemon, so its thread does not keep the process alive; the task runs
		// 10000 ms after onCreate whether or not the page has loaded.
		new Timer(true).schedule(new WebViewTimeoutTask(this), 10000);
		browser.loadUrl(getIntent().getStringExtra("link"));
	}

	/** 窗口关闭时结束加载框，之后的超时任务不再操作已关闭的窗口。 */
	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		super.onDestroy();
	}

	void showProgress() {
		progressShowing = true;
		progressBar.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressShowing = false;
		progressBar.setVisibility(View.GONE);
	}

	/** 结束加载状态，可在任意线程调用。 */
	void dismissLoading() {
		loadingDialog.dismiss();
	}

	/** 复制当前链接到剪贴板。 */
	void copyLink() {
		((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("link", browser.getUrl()));
	}

	/**
	 * 判断链接的打开方式：1 由WebView载入；0 已交给其他应用；其他值按默认处理。
	 */
	int resolveUrlAction(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return 1;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return 0;
		} catch (ActivityNotFoundException e) {
			return 2;
		}
	}
}
