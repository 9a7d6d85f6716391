/*
 * Service with two roles. Started with a download URL, it fetches the APK on a worker thread and
 * streams it into a package-installer session. Started again by the installer with a status extra,
 * it either opens the confirmation screen or stops itself. The commit's PendingIntent targets this
 * same service, which is how the status comes back to onStartCommand.
 */
package com.android.bbx.driver.services;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.util.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本（intent_url）并打开安装界面
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class UpgradeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (intent.hasExtra(PackageInstaller.EXTRA_STATUS)) {
				// 安装器的回调：需要用户确认时打开确认界面
				int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
				if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
					Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
					if (confirm != null) {
						confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
						startActivity(confirm);
					}
				} else {
					Logs.e("-------UpgradeService----install status:" + status);
					// Any final status, success or failure, ends the service.
					stopSelf();
				}
			} else {
				final String url = intent.getStringExtra("intent_url");
				final String version = intent.getStringExtra("intent_version");
				if (!TextUtils.isEmpty(url)) {
					// Network and file work run off the main thread; any exception stops the
					// service.
					new Thread() {
						@Override
						public void run() {
							try {
								File apk = download(url, version);
								install(apk);
							} catch (Exception e) {
								e.printStackTrace();
								stopSelf();
							}
						}
					}.start();
				}
			}
		}
		// The service is not restarted if killed, so an interrupted download is not retried.
		return START_NOT_STICKY;
	}

	private File download(String url, String version) throws Exception {
		File dir = new File(CommValues.UPDATA_PATH);
		dir.mkdirs();
		// The file name carries the version: version 3.2 writes official_driver_3.2.apk, and a
		// later download of the same version overwrites it.
		File apk = new File(dir, "official_driver_" + version + ".apk");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(apk);
		try {
			copy(in, out);
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		return apk;
	}

	private void install(File apk) throws Exception {
		PackageInstaller installer = getPackageManager().getPackageInstaller();
		int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
		PackageInstaller.Session session = installer.openSession(sessionId);
		// Declaring the size up front lets the installer reserve space for the APK.
		OutputStream out = session.openWrite("upgrade.apk", 0, apk.length());
		InputStream in = new FileInputStream(apk);
		try {
			copy(in, out);
			// fsync ensures the written bytes reach storage before commit.
			session.fsync(out);
		} finally {
			in.close();
			out.close();
		}
		// The installer adds status extras to the intent, so the PendingIntent must be mutable.
		// From API 31 mutability has to be stated explicitly.
		int flag = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
		PendingIntent pi = PendingIntent.getService(this, 0, new Intent(this, UpgradeService.class), flag | PendingIntent.FLAG_UPDATE_CURRENT);
		session.commit(pi.getIntentSender());
		session.close();
	}

	private void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int len;
		// read returns -1 at end of stream, and each chunk of up to 8192 bytes is written as it is
		// read.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
