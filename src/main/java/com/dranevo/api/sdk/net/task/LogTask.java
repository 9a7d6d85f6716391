/*
 * Uploads the log file at path in batches on a background thread, using a Handler to start a fresh
 * LogTask for the next batch. Each run reads at most Config.UP_LOG_MAX_LINE + 1 lines and wraps
 * them with the uid and app version in encoded JSON. It POSTs that JSON to HttpComm.API_LOG_UP
 * and, on a reply with status 0, removes those lines from the head of the file. The next run
 * follows after 1 s for a large batch, or after 10 minutes for a small batch or an empty file.
 * Nothing is scheduled when the network is down, uid is empty, the request fails, the status is
 * not 0, or trimming fails.
 */
package com.dranevo.api.sdk.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.base.Log;
import com.dranevo.api.sdk.net.base.HttpComm;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LogTask extends Thread {
	public Context context;
	public String uid;
	public String path;
	public String version;
	private final int LOGSEND_MESSAGE = 1200;
	public int count_line = 0;

	/**
	 * Bound to the Looper of the thread that constructs this task, so construction needs a Looper
	 * thread. Follow-up tasks are built inside handleMessage on that same thread, which keeps
	 * every later handler there too.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGSEND_MESSAGE:
				// The follow-up copies context, uid and path only. Its count_line is set again by
				// getLogLines.
				LogTask nextTask = new LogTask(context, uid, path);
				nextTask.start();
				break;
			default:
				break;
			}
		}

	};

	public LogTask(Context context) {
		this.context = context;
	}
	
	public LogTask(Context context, String uid, String path) {
		this.context = context;
		this.uid = uid;
		this.path = path;
	}
	
	@Override
	public void run() {
		File f = new File(path);
		try {
			// Called for its side effect: a missing log file is created empty so the reads below
			// do not fail. The returned size is discarded.
			getFileSize(f);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Without a network the run ends with no follow-up, so uploads stop until a new task
			// is started.
			if(!SystemUtil.getNetworkStatus(context)){
				return;
			}
			Log log = new Log();
			log.uid = uid;

			if (TextUtils.isEmpty(log.uid)) {
				return;
			}
			log.version = SystemUtil.getAppVersionName(context);
			log.data = getLogLines();
			if(log.data == null || TextUtils.isEmpty(log.data)){
				// An empty or unreadable file waits 10 minutes (600000 ms) before the next
				// attempt.
				handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 10 * 60 * 1000);
				return;
			}
			log.encode();
			
			String json = new JsonBuild().setModel(log).getJsonString();

			String back = getContentWithPOST(json);
			// A failed or timed-out request ends the run like a missing network does.
			if (back == null) {
				return;
			}
			// the response may come back encrypted
			try {
				// Parsing serves as a test: valid JSON is kept as is, and anything else goes
				// through SDK.decrypt and is parsed again below.
				new JSONObject(back);
			} catch (Exception e) {
				back = SDK.decrypt(back);
				e.printStackTrace();
			}
			JSONObject jsonData = new JSONObject(back);

			if (jsonData.has("status")) {
				int code = jsonData.getInt("status");
				if (code == 0) {
					try {
						// Removes the head lines that getLogLines read. A false return schedules
						// nothing.
						boolean delFlag = deleteLine(count_line);
						if (delFlag) {// 提交成功
							// Example: a 201-line batch retries after 1 s, while a 50-line batch
							// waits 10 minutes.
							if (count_line >= 190) {
								handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 1000);
							} else {
								handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 10 * 60 * 1000);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						del();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reached when the reply is not JSON even after decryption, or its status is not an
			// integer. The log file is then emptied and no follow-up is scheduled.
			del();
		}
		super.run();
	}
	
	/**
	 * Truncates an existing log to zero length, or creates it empty if missing. Write errors are
	 * only printed.
	 */
	private void del(){
		// del
		File f = new File(path);
		if (f != null && f.exists()) {
			FileWriter fw;
			try {
				fw = new FileWriter(f);
				fw.write("");
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			newLogFile();
		}
	}

	public void newLogFile() {
		try {
			File f = new File(path);
			if (!f.exists()) {
				f.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads up to UP_LOG_MAX_LINE + 1 lines, appending "\n" to each, and leaves their count in
	 * count_line for run. With a limit of 3 and a 10-line file it returns 4 lines and count_line
	 * is 4. A missing file yields "" with count 0.
	 */
	public synchronized String getLogLines() {
		StringBuffer sb = new StringBuffer();
		try {
			File file = new File(path);
			BufferedReader br = new BufferedReader(new FileReader(file));// 构造一个BufferedReader类来读取文件
			String s = null;
			count_line = 0;
			while ((s = br.readLine()) != null) {// 使用readLine方法，一次读一行
				sb.append(s).append("\n");
				count_line++;
				if(count_line > Config.UP_LOG_MAX_LINE){
					break;
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public synchronized boolean deleteLine(int indexLine) {
		boolean success = true;
		int counter = 1;
		StringBuffer tempTxt = new StringBuffer();
		try {
			File file = new File(path);
			FileReader freader = new FileReader(file);
			BufferedReader buffReader = new BufferedReader(freader);
			// skip the uploaded lines and keep the rest
			while (buffReader.ready()) {
				if (counter > Config.UP_LOG_MAX_LINE + 1) {
					tempTxt.append(buffReader.readLine()).append("\n");
					continue;
				}
				buffReader.readLine();
				counter++;
			}
			buffReader.close();
			FileWriter writer = new FileWriter(file);

			writer.write(tempTxt.toString());
			writer.close();
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Returns the byte count from available(), or 0 after creating a missing file. A creation
	 * failure propagates to run, which prints it.
	 */
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = fis.available();
		} else {
			f.createNewFile();
		}
		return size;
	}

	protected String getContentWithPOST(String json) {
		try {
			StringEntity requestEntity = new StringEntity(json, "UTF-8");
			HttpPost hp = new HttpPost(HttpComm.API_LOG_UP);
			hp.setEntity(requestEntity);

			HttpClient hc = new DefaultHttpClient();
			hc.getParams().setParameter("Accept-Encoding", "gzip, deflate");
			hc.getParams().setParameter("http.connection.timeout", 20000); // 连接超时时间
																			// 20s
			hc.getParams().setParameter("http.socket.timeout", 20000); // 请求超时时间
																		// 20s
			HttpResponse hr = hc.execute(hp);
			int responseCode = hr.getStatusLine().getStatusCode();
			LogUtils.debug("[responseCode:]->[" + responseCode + "]");
			android.util.Log.e("lbb", "[responseCode:]->[" + responseCode + "]");
			HttpEntity responseEntity = hr.getEntity();

			// The body is returned whatever the HTTP status. Any exception yields null, which run
			// treats as a failed upload.
			return EntityUtils.toString(responseEntity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
