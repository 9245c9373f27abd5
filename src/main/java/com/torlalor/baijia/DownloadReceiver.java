/*
 * Listens for the client-update library's download broadcasts and mirrors them into the manager.
 * Progress updates the host activity's loading indicator. Status changes store the current
 * Download and its id in one of three slots, chosen by substring tests on the source key in a
 * fixed order: the appsearch key first, then this app's package name, then the manager's
 * statusText. Cancellation shows the file name, and a failed signature check shows a warning
 * toast.
 */
package com.torlalor.baijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.xutils.x;

// 自定义的广播接收器
class DownloadReceiver extends BroadcastReceiver {

	final ClientUpdateManager host;

	DownloadReceiver(ClientUpdateManager host){
		super();
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
			// 依据传过来的 Intent 获得下载进度
			int progress = intent.getIntExtra("progress", 0);
			// The progress extra defaults to 0 when absent, and the indicator shows it as text
			// such as "45%".
			host.activity.showLoading(600000, progress + "%", null);
			Download download = (Download) intent
					.getSerializableExtra("download");
			if (download.mSourceKey.contains("com.baidu.appsearch")
					|| download.mSourceKey.contains(x.app()
							.getApplicationContext().getPackageName())
					|| !download.mSourceKey.contains(host.statusText)) {
			}
		} else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent
				.getAction())) {
			// 获取下载后的 Download 对象
			Download download = (Download) intent
					.getSerializableExtra("download");
			// On FINISH the loading indicator is hidden first, and a finished appsearch download
			// is not stored, unlike in the DOWNLOADING and PAUSE branches.
			if (DownloadState.FINISH == download.getState()) {
				host.activity.hideLoading(0);
				if (download.mSourceKey.contains("com.baidu.appsearch")) {
				} else if (download.mSourceKey.contains(x.app().getApplicationContext().getPackageName())) {
					host.ruleDownload = download;
					host.ruleDownloadId = download.mId;
				} else {
					// A download that matches neither earlier key is stored as the update download
					// only if its key contains statusText; otherwise it is ignored.
					if (download.mSourceKey.contains(host.statusText)) {
					 host.updateDownload = download;
						host.updateDownloadId = download.mId;
					}
				}
			} else if (DownloadState.DOWNLOADING == download.getState()) {
				if (download.mSourceKey.contains("com.baidu.appsearch")) {
					host.apkDownload = download;
					 host.apkDownloadId = download.mId;
				} else if (download.mSourceKey.contains(x.app()
						.getApplicationContext().getPackageName())) {
					host.ruleDownload = download;
					host.ruleDownloadId = download.mId;
				} else {
					if (download.mSourceKey.contains(host.statusText)) {
						host.updateDownload = download;
						 host.updateDownloadId = download.mId;
					}
				}
			} else if (DownloadState.PAUSE == download.getState()) {
				if (download.mSourceKey.contains("com.baidu.appsearch")) {
					host.apkDownload = download;
					host.apkDownloadId = download.mId;
				} else if (download.mSourceKey.contains(x.app()
						.getApplicationContext().getPackageName())) {
					host.ruleDownload = download;
					host.ruleDownloadId = download.mId;
				} else {
					if (download.mSourceKey.contains(host.statusText)) {
						host.updateDownload = download;
						host.updateDownloadId = download.mId;
					}
				}
			} else if (DownloadState.CANCEL == download.getState()) {
				// Cancellation hides the indicator and shows the file name; concatenating with an
				// empty string turns a null name into the text "null" instead of throwing.
				host.activity.hideLoading(9910);
				Toast.makeText(x.app(),
						download.mFileName+"", Toast.LENGTH_LONG).show();
			}
		} else if ("com.baidu.clientupdate.download.STATUS_MERGE".equals(intent
				.getAction())) {

			Download download = (Download) intent
					.getSerializableExtra("download");
			if (DownloadState.MEAGESTART == download.getState()) {

			} else if (DownloadState.MEAGEEND == download.getState()) {

			}
		} else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(intent
				.getAction())) {
			// Sent when the package's RSA check fails; the toast tells the user the package was
			// deleted as a hijack risk.
			Toast.makeText(x.app(),
					"安装包存在被劫持风险，已删除", Toast.LENGTH_LONG).show();
		}
	}
}
