/*
 * Records voice clips to .amr files under Test.getVoicePath() and plays voice files back, through
 * one shared AudioRecorder and one MediaPlayer reached via getInstance. startRecord creates the
 * recorder and sets the static state to recording. recording is polled to enforce the time limit,
 * and stopRecord, called directly or by that limit, stops and clears the recorder. Misuse and
 * timeouts are reported as ErrorMsgHandler messages to the game activity. playVoice starts a file
 * only when nothing is marked as playing, and its completion listener tells the Cocos2dx view that
 * playback ended.
 */
package com.meldelia.zhaoqin.audiorecord;

import android.media.MediaPlayer;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.message.ErrorMsgHandler;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AudioRecordManager {

	private final int LIMITEDTIME = 20 ; //限制录音时长
	private static int RECORD_ING = 1 ;
	private static int RECODE_ED = 2 ;
	private static int RECODE_STATE = 0 ;
	private static AudioRecordManager audioRecordManager = null ;
	/**
	 * Set only while empty, so the first startRecord call fixes the path and later calls reuse it
	 * whatever playerid they pass; for example, a first call with "p1" gives <voicePath>p1.amr for
	 * every later recording.
	 */
	String recordFileName = "";
	
	//recorder
	AudioRecorder mr = null;
	
	//player
	private MediaPlayer mediaPlayer = null;
	
	/**
	 * Once recording() runs, this holds elapsed milliseconds, not seconds.
	 */
	float recordTime = 0.0f;
	
	long startRecTime = 0 ;
	
	/**
	 * True from a successful playVoice start until completion or stopPlayVoice; while it is true,
	 * playVoice refuses every file and returns 0.
	 */
	boolean playState = false;

	public static AudioRecordManager getInstance(){
		if(audioRecordManager==null){
			audioRecordManager = new AudioRecordManager();
		}
		return audioRecordManager;
	}
	
	public AudioRecordManager()
	{

	}
	
	public void startRecord(String playerid)
	{
		// Any clip still playing is stopped before recording begins.
		stopPlayVoice();
		String filePath = Test.getVoicePath();
		if(recordFileName.isEmpty()) {
			recordFileName = filePath + playerid + ".amr";
		}
		
		System.out.println("recordFileName = " + recordFileName);
		File fi = new File(recordFileName);
		// Any earlier recording here is removed before a new one starts; a running one is kept.
		if(mr == null && fi.exists()) {
			fi.delete();
		}
		
		// A non-null mr means a recording is already running; a second start is refused and
		// reported through STARTRECERROR.
		if(mr == null) {
			//创建音频录取实例
			mr = new AudioRecorder();
			//创建录音文件 准备录制
			try {
				// State and start time are set before mr.start; if start throws, both are undone.
				RECODE_STATE = RECORD_ING;
				recordTime = 0.0f;
				startRecTime = System.currentTimeMillis();
				mr.start(recordFileName);
			}catch (IOException e) {
				e.printStackTrace();
				RECODE_STATE = RECODE_ED;
				mr = null;
			}
		} else {
			Message msg = new Message();
			msg.what = ErrorMsgHandler.STARTRECERROR;
			GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
		}
	}

	/**
	 * Polled while recording; after LIMITEDTIME seconds (20 s = 20000 ms) it stops the recording
	 * itself and sends ENDRECTIMEERROR.
	 */
	public void recording() 
	{
		recordTime = System.currentTimeMillis() - startRecTime;
		if(recordTime > LIMITEDTIME*1000) {
			if( RECODE_STATE == RECORD_ING ) {
				stopRecord();
				Message msg = new Message();
				msg.what = ErrorMsgHandler.ENDRECTIMEERROR;
				GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
			}
		} else {
			// Under the limit, a recording state with no recorder is reported as RECORDINGERROR.
			if( RECODE_STATE == RECORD_ING ) {
				if(mr != null) {
					RECODE_STATE = RECORD_ING;
				} else {
					Message msg = new Message();
					msg.what = ErrorMsgHandler.RECORDINGERROR;
					GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
				}
			}
		}
	}

	/**
	 * 录制结束
	 */

	public void stopRecord() 
	{
		// With no recording in progress this does nothing. An IOException from stop is only
		// printed, and the state is still reset, so a later startRecord can create a new recorder.
		if(RECODE_STATE == RECORD_ING) {
			if(mr != null) {
				try {
					mr.stop();
				} catch (IOException e) {
					e.printStackTrace();
				}
				RECODE_STATE = RECODE_ED ;
				recordTime = 0.0f;
				mr = null;
			} else {
				Message msg = new Message();
				msg.what = ErrorMsgHandler.ENDRECERROR;
				GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
			}
			
		}

	}
	
	public int playVoice(String fileName){
		int retTime = 0;
		File fi = new File(fileName);
		
		System.out.println("playVoice file name = " + fileName);
		
		if(!fi.exists()) return retTime;
		if(playState) return retTime;
		
		fileName = "file://"+fileName;
		try{ 
			// The previous player is released only here, because stopPlayVoice stops it without
			// releasing it.
			if(mediaPlayer != null) mediaPlayer.release();
			mediaPlayer = new MediaPlayer(); 
			mediaPlayer.setDataSource(fileName); 
			mediaPlayer.prepare(); 
			mediaPlayer.start();
			// getDuration is in milliseconds, so integer division yields whole seconds; for
			// example, 4500 ms returns 4. A missing file or any caught exception leaves 0.
			retTime = mediaPlayer.getDuration()/1000;
			playState = true;
			
			//播放完毕事件
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The playState check means only playback still marked as playing is released
					// and reported to the native side.
					if(playState) {
						playState = false;
						mp.release();
						mediaPlayer = null;
						Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().notifyYuyinPlayEnd();
						//发送notify java -->c++
					}
				}
			 });
		} catch(IllegalArgumentException e){ 
			e.printStackTrace(); 
		} catch (IllegalStateException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return retTime;
	}
	
	public void stopPlayVoice() {
		if(mediaPlayer!=null){
			if(playState){
				// Both branches clear playState; the player object stays until the next playVoice
				// releases it.
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
					playState = false;
				}else{
					playState = false;
				}
			}
		} 
	}

}
