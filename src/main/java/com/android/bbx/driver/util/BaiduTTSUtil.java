/*
 * Wraps the Baidu navigation SDK's TTS player in static helpers. init clears the queue, prepares
 * the player and registers a listener that forwards playback and state queries to BNTTSPlayer.
 * Every play overload ends in play(String), which speaks on a new thread and reinitialises the
 * player first when its state reads 0. TTSThread is a separate path: it drains the shared tts list
 * in order and polls faster while items remain, until isStop is true. release, stop and setPhoneIn
 * pass straight to the player.
 */
package com.android.bbx.driver.util;

import android.content.Context;
import android.util.Log;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.dranevo.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度语音播报 工具类
 *
 */
public class BaiduTTSUtil {

	/**
	 * Sleep in milliseconds between TTSThread polls; init and each run of TTSThread reset it to
	 * MIN_TIME.
	 */
	public static int delay_time;
	/**
	 * Poll delay used while more speech is queued, or before anything has been played.
	 */
	public static int MIN_TIME = 100;
	/**
	 * Poll delay used once the queue has just been emptied.
	 */
	public static int MAX_TIME = 500;
	/**
	 * Ends TTSThread's loop when true; init and every play(String) set it back to false.
	 */
	public static boolean isStop = false;
	/**
	 * FIFO queue read by TTSThread: items are taken from index 0.
	 */
	public static List<String> tts = new ArrayList<String>();

	/**
	 * Registered with BNavigatorTTSPlayer so that navigator speech and state queries reach
	 * BNTTSPlayer directly.
	 */
	public static IBNTTSPlayerListener mIbnttsPlayerListener = 
			new IBNTTSPlayerListener(){
		
		@Override
		public int playTTSText(String msg, int bPreempt) {
			Log.e("xxxassss", "bPreempt="+bPreempt);
			int result = BNTTSPlayer.playTTSText(msg, bPreempt);
			Log.e("xxxassss", "a="+result);
			return result;
		}
		
		@Override
		public void phoneHangUp() {
			
		}
		
		@Override
		public void phoneCalling() {
			
		}
		
		@Override
		public int getTTSState() {
			Log.e("xxxassss", "b="+BNTTSPlayer.getTTSState());
			// The logged state and the returned state come from two separate calls, so they can
			// differ.
			return BNTTSPlayer.getTTSState();
		}
	};
	
	/**
	 * 初始化
	 */
	public static void init(){
		tts.clear();
		BNTTSPlayer.initPlayer();
		// Registered after initPlayer; play and TTSThread repeat the same order when they
		// reinitialise.
		BNavigatorTTSPlayer.setTTSPlayerListener(mIbnttsPlayerListener);
		delay_time = MIN_TIME;
		isStop = false;
	}
	
	/**
	 * 播放语音
	 * @param speech
	 */
	public synchronized static void play(String speech){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					if (getState() != 0) {
						Log.e("BNTTSPlayer", "--------BNTTSPlayer1--------------");
						isStop = false;
						// The state is read again here, so a player whose state fell to 0 after
						// the outer check is still reinitialised.
						if (BNTTSPlayer.getTTSState() != 0) {
							// Preempt flag 0 here, whereas TTSThread passes 1.
							int result = BNTTSPlayer.playTTSText(speech, 0);
							Log.e("xxxassss", "c="+result);
							
						}else {
							// 播放器不可用时重新初始化
							BNTTSPlayer.initPlayer();
							BNavigatorTTSPlayer.setTTSPlayerListener(mIbnttsPlayerListener);

							int result = BNTTSPlayer.playTTSText(speech, 0);
							Log.e("xxxassss", "c1="+result);
						}
					} else {
						isStop = false;
						Log.e("BNTTSPlayer", "--------BNTTSPlayer2--------------");
						BNTTSPlayer.initPlayer();
						BNavigatorTTSPlayer.setTTSPlayerListener(mIbnttsPlayerListener);
						BNTTSPlayer.playTTSText(speech, 0);
					}
				
				} catch (Exception e) {
					// Failures are only printed; the caller is never told.
					e.printStackTrace();
				}
			}
		}).start();
		

	}
	
	/**
	 * 播放语音
	 * @param context
	 */
	public static void play(Context context, String speech){
		play(speech);
	}

	public static void play(Context context, String speech,int time){
		// The text is shown as a toast before it is spoken.
		ToastUtil.showToast(context, speech);
		play(context,  speech);
	}
	
	/**
	 * 播放语音
	 * @param context
	 */
	public static void play(Context context, int speechid){
		// Resolves the string resource before delegating.
		String speech = context.getString(speechid);
		play(context, speech);
	}
	
	/**
	 * TTSPlayer状态!!
	 */
	public static int getState() {
		return BNTTSPlayer.getTTSState();
	}
	
	/**
	 * 释放语音
	 */
	public static void release(){
		tts.clear();
		try {
			// Queue is cleared first; any exception from freeing the player is printed and
			// swallowed.
			BNTTSPlayer.releaseTTSPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止语音播报
	 */
	public static void stop() {
		BNTTSPlayer.stopTTS();
	}
	
	/**
	 * 电话状态
	 */
	public static void setPhoneIn(boolean isPhoneIn) {
		BNTTSPlayer.setPhoneIn(isPhoneIn);
	}
	
	public static class TTSThread extends Thread{

		@Override
		public synchronized void run() {
			try {
				delay_time = MIN_TIME;
				while (!isStop) {
					
					if(!tts.isEmpty()){
						String speech = tts.get(0);
						tts.remove(0);
						
						if (BNTTSPlayer.getTTSState() != 0) {
							// Preempt flag 1, unlike play(String).
							int result = BNTTSPlayer.playTTSText(speech, 1);
							Log.e("xxxassss", "c="+result);
						}else {
							// 播放器不可用时重新初始化
							BNTTSPlayer.initPlayer();
							BNavigatorTTSPlayer.setTTSPlayerListener(mIbnttsPlayerListener);
							
							int result = BNTTSPlayer.playTTSText(speech, 1);
							Log.e("xxxassss", "c1="+result);
						}
						
						// 队列还有语音时不等待，直接播放下一条
						if(!tts.isEmpty()){
							delay_time = MIN_TIME;
							continue;
						}
						delay_time = MAX_TIME;
					}
					
					// An empty queue at the top keeps the last delay: MIN_TIME before any speech,
					// MAX_TIME after a drain.
					Thread.sleep(delay_time);
				}
			} catch (Exception e) {
				
			}
		}
	}
}
