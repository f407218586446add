/*
 * Downloads the file named by the mogo_link extra on the IntentService worker thread, saves it as
 * <mogo_title>.apk in the app's external files dir, and opens the package installer on it.
 */
package com.adsmogo.controller.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.io.File;
import java.io.IOException;

/**
 * <p>Title: UpdateService</p>
 * <p>Description: 下载热区窗口中的安装包并打开安装程序。</p>
 */
public class UpdateService extends IntentService {

	public UpdateService() {
		super("UpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File file = new File(getExternalFilesDir(null), intent.getStringExtra("mogo_title") + ".apk");
		try {
			AdsMogoUtilTool.saveToFile(intent.getStringExtra("mogo_link"), file);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is needed because a Service, not an Activity, starts the
			// installer. A title of "APK" gives APK.apk. On IOException only a log line is written
			// and no installer opens.
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "download err:" + e);
		}
	}
}
