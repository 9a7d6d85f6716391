/*
 * Wires the push client to in-app observers. init() creates the publisher, registers
 * GMsgBroadcastReceiver for its TAG action, and starts the client with a GMsgListener, so each
 * message flows from the client to a broadcast, then to a GMsg, the publisher and its observers.
 * init() must run before login, request or keepAlive, which do nothing while mClient is null. The
 * receiver publishes through SDK.ins, so the instance should come from GetSDK().
 */
package com.dranevo.api.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.dranevo.api.gclient.GMsgBroadcastReceiver;
import com.dranevo.api.gclient.GMsgListener;
import com.dranevo.api.gclient.GMsgPublisher;
import com.dranevo.api.gclient.Observer;
import com.gim.client;

import java.io.File;
import java.io.IOException;

/**
 * 业务sdk
 */
public class SDK  {

	public GMsgPublisher publisher;
	
	private GMsgListener listener;
	
	public static SDK ins ;
	
	public static String VER = "android";
	
	public client mClient = null;
	
	public String serviceLogPath = null;
	
	public static SDK GetSDK() {
		if(ins == null)
			ins = new SDK();
		return ins;
	}
	
	public void init(final Context context) {
		// A new publisher replaces any earlier one and drops observers added before. Calling init
		// again also registers a second receiver.
		this.publisher = new GMsgPublisher();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GMsgBroadcastReceiver.TAG);
		// The receiver gets maximum priority. On API 33 and up it is registered as not exported,
		// so other apps cannot deliver to it, while the listener's package-scoped broadcasts still
		// arrive.
		filter.setPriority(Integer.MAX_VALUE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(new GMsgBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(new GMsgBroadcastReceiver(), filter);
		}
		
		listener = new GMsgListener(context);
		mClient = new client();
		mClient.init(listener);
		
		//日志路径
		final String SDCARD_PATH =  Environment.getExternalStorageDirectory().toString();
		serviceLogPath = SDCARD_PATH + "/bbxpc/clientsdklog.log";
		File file = new File(serviceLogPath);
		// The directory and file are created only when missing. An IOException is only printed,
		// and the path is still handed to the client below.
		if(!file.exists()){
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}			
		client.setLogpath(serviceLogPath);
	}
	/**
	 * 加密秘钥
	 */
	public static String encrypt(String data) {
		return client.encrypt(data);
	}
	/**
	 * 解密秘钥
	 */
	public static String decrypt(String data) {
		return client.decrypt(data);
	}
	
	//aes解密
	public static String aesDecrypt(String data){
		return client.aesDecrypt(data);
	}
	
	//aes加密
	public static String aesEncrypt(String srcBuf){
		return client.aesEncrypt(srcBuf);
	}
	
	
	/**
	 * The observer methods are no-ops until init() has created the publisher.
	 */
	public void addObs(Observer obs) {
		if(publisher != null)
		publisher.addOb(obs);
	}
	
	public void removeObs(Observer obs) {
		if(publisher != null)
		publisher.removeOb(obs);		
	}
	public void clearObs() {
		if(publisher != null)
		publisher.clear();
	}
	
	/**
	 * 建立连接
	 */
	public void login(String uid,String token) {
		if(mClient != null){
			// The push address is read from Config at call time. The literal 1 and Config.DEFAULT
			// are passed through unchanged, and the log level is set only after login is called.
			mClient.login(Config.getInstance().IP, Config.getInstance().PORT, SDK.VER, 1, uid, Config.DEFAULT, token);
			client.loglevel(1);
		}
	}
	
	public void disconnect(String uid) {
		if(mClient != null ){
			mClient.disconnect(uid);
		}
	}
	
	public void request(String uid,String sn,int serType,String json) {
		if(mClient != null ){
			mClient.request(uid,sn,serType,json);
		}
	}
	
	/**
	 * 刷新心跳包
	 */
	public int keepAlive(String uid,String sn,int serType) {
		if(mClient != null ){
			return mClient.keepAlive(uid,sn,serType);
		}
		// -1 means init() has not yet created a client.
		return -1;
	}

	public String getServiceLogPath() {
		return serviceLogPath;
	}

	public void setServiceLogPath(String serviceLogPath) {
		this.serviceLogPath = serviceLogPath;
		// Unlike init(), this creates neither the file nor its directory.
		client.setLogpath(serviceLogPath);
	}
	
	
}
