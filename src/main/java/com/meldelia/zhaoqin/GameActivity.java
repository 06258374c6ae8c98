/*
 * Hosts the Cocos2d-x game in an Android activity that loads the native library and publishes the
 * live instance through a static field for other code to reach. Lifecycle calls, back and menu
 * keys, and activity results are forwarded to the platform object from GameManager. An image
 * picked from the gallery is shrunk to at most 640x640, saved as a PNG under the external cache,
 * and handed to the GL view as the player head. On destroy it reads the remaining game timers from
 * the GL view and schedules NotifyReceiver alarms. The next onCreate cancels alarms and
 * notifications with request codes 0 to 4, so onCreate must run before the handlers or the static
 * instance are used.
 */
package com.meldelia.zhaoqin;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.meldelia.zhaoqin.message.ErrorMsgHandler;
import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.notification.NotifyReceiver;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.PlatformType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity{

    /**
     * Created in onCreate; null before that and again after deallocInstance.
     */
    private MyHandler handler;
    private ErrorMsgHandler errorHandler;
    /**
     * Set in onCreate and cleared in deallocInstance; getGameActivity reads it.
     */
    public static GameActivity myGameScene;
    /**
     * Gates all alarm scheduling in onDestroy; no code here sets it to false.
     */
    private boolean isNeedPush = true;	//是否需要推送消息
    /**
     * Must be true for the free-card alarm (type 2) in onDestroy to be scheduled.
     */
    private boolean isNeedFreeCardPush = false;
    public MyHandler getHandler() {
    	return handler;
    }
    
    public ErrorMsgHandler getErrorMsgHandler() {
    	return errorHandler;
    }
    
	/**
	 * Returns null until onCreate has stored the instance, so callers must check for null.
	 */
	public static GameActivity getGameActivity() {
		if (myGameScene == null) {
			System.out.println("myGameScene is null game Activity is not initial yet\ufffd\ufffd\ufffd\ufffd");
			return null;
		} else {
			return myGameScene;
		}
	}
    
	static {
		// Runs once when the class is initialised, before any activity method, so the native code
		// is loaded before the GL view calls into it.
		System.loadLibrary("ZhaoQin_Android");
		System.out.println("end load library===========");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GameManager.getPlatform().stop();
	}
	
	/**
	 * Names the saved head file, so the default 0 gives head0.png.
	 */
	private int playerId = 0;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("=========================================onCreate!!!!!!!!!!!!!!");
        // Stored first so getGameActivity returns this instance from here on.
        myGameScene = this;
        
        errorHandler = new ErrorMsgHandler();
        handler = new MyHandler(this);

		// Hands the activity to GameManager before any getPlatform call in the later lifecycle
		// methods.
		GameManager.setActivity(this);

		System.out.println(getText(R.string.app_name).toString());
		Cocos2dxGLSurfaceView.setAppName(getText(R.string.app_name).toString());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //清空所有上次没清除的notifications
		cancleAllAlarms();
    }

    @Override
    protected void onResume() {
    	super.onResume();
		GameManager.getPlatform().resume();
    }

    @Override
    protected void onPause() {
    	super.onPause();
		GameManager.getPlatform().pause();
    }

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
        // Only back and menu take the custom path; every other key falls through to the default
        // handling at the end.
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                // The renderer receives the key first, whichever branch follows.
                Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getCocos2dxRenderer().handleKeyDown(pKeyCode);
                GameActivity gameActivity = GameActivity.getGameActivity();
            	MyHandler handler_ = gameActivity != null ? gameActivity.getHandler() : null;
                // Before onCreate or after deallocInstance there is no activity or handler, so the
                // default handling is used.
                if (gameActivity != null && handler_ != null) {
                	int type = GameManager.getPlatform().getPlatformType();
                	// platform type A91 handles the key itself
                	if (type == PlatformType.A91) {
                    	// A true result from the platform consumes the key; false falls back to
                    	// the default handling.
                    	return (GameManager.getPlatform().onKeyDown(pKeyCode, pKeyEvent) ? true: super.onKeyDown(pKeyCode, pKeyEvent));
                	} else {
                		// The key sends CLOSEDIALOGWITHOUTKEYEVENT; onAskToExitGame sends
                		// CLOSEDIALOGWITHKEYEVENT.
                		Message msg = new Message();
                		msg.what = MyHandler.CLOSE_APP;
                		msg.arg1 = MyHandler.CLOSEDIALOGWITHOUTKEYEVENT;
                		// On other platforms a CLOSE_APP request is queued, the platform's return
                		// value is ignored, and the key is always consumed.
                		handler_.sendMessage(msg);
                		GameManager.getPlatform().onKeyDown(pKeyCode, pKeyEvent);
                		return true;
                	}
                } else {
                	return super.onKeyDown(pKeyCode, pKeyEvent);
                }
        }
        return super.onKeyDown(pKeyCode, pKeyEvent);

    }
    
    //接收activity结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The platform sees every result, including image picks, before the code below.
    	GameManager.getPlatform().onActivityResult(requestCode, resultCode, data);
    	
    	// Request code OPEN_LOCALPIC is the image-pick result. The platform sees every result first.
    	if (requestCode == MyHandler.OPEN_LOCALPIC && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
            	System.out.println("=============== Error: selectedImage");
            	Toast.makeText(GameActivity.this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();
            }
            else {
	            // The MediaStore DATA column holds a file path that BitmapFactory can read.
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };
	            Cursor cursor = this.getContentResolver()
	                    .query(selectedImage, filePathColumn, null, null, null);
	            // A null or empty cursor means no path could be resolved, so the user gets the
	            // bad-format toast.
	            if (cursor == null || !cursor.moveToFirst()) {
	            	System.out.println("=============== Error: cursor");
	            	if (cursor != null) cursor.close();
	            	Toast.makeText(GameActivity.this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();
	            	
	            }
	            else {
		            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		            // This can be null; the suffix code and decodeFile below must cope with that.
		            String picturePath = cursor.getString(columnIndex);
		
		            cursor.close();
		            
		            System.out.println("picture Path = " + picturePath);
		            // 文件名后缀..
		            int dot = picturePath == null ? -1 : picturePath.lastIndexOf(".");
		            // For "/a/b.jpg", lastIndexOf gives 4 and surFix is ".jpg"; a path with no dot
		            // gives "". The value is only logged.
		            String surFix = dot < 0 ? "" : picturePath.substring(dot, picturePath.length());
		            System.out.println("surfix = " + surFix);
		            // decode bitmap
		            Bitmap BitmapOrg = BitmapFactory.decodeFile(picturePath);
		            System.out.println("decodeFile Done");
		            // A null bitmap means the file could not be decoded; the 100 ms sleep runs on
		            // the UI thread before the toast.
		            if (BitmapOrg == null) {
		            	try {
		            		Thread.sleep(100);
		            		System.out.println("image is not in right form");
		            	} catch (InterruptedException e) {
		            		e.printStackTrace();
		            	}
		            	Toast.makeText(GameActivity.this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();
		            } else {
			            int width = BitmapOrg.getWidth();  
			            int height = BitmapOrg.getHeight();  
			            // 设置想要的大小
			            int newWidth = 640;  
			            int newHeight = 640;
			            Bitmap resizedBitmap;

			            // Scales only when a side exceeds 640, and each axis is scaled on its own,
			            // so the aspect ratio is not kept: 1280x960 gives factors 0.5 and about
			            // 0.667, and 1280x320 gives 0.5 and 2.0; both end up 640x640.
			            if (width > newWidth || height > newHeight) {
				            // 计算缩放比例  
				            float scaleWidth = ((float) newWidth) / width;  
				            float scaleHeight = ((float) newHeight) / height;  
				            // 取得想要缩放的matrix参数  
				            Matrix matrix = new Matrix();  
				            // The two factors come from the integer sizes cast to float, so
				            // 640/width is not cut to zero.
				            matrix.setScale(scaleWidth, scaleHeight);
				            // 得到新的图片   
				            resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,  
				                    height, matrix, true);
			            } else {
			            	// Images within 640x640 on both sides, such as 300x200, are saved
			            	// unscaled.
			            	resizedBitmap = BitmapOrg;
			            }
			            //得到缓存文件夹
			            if (GameActivity.getGameActivity().getExternalCacheDir() == null) {
			            	// A null external cache directory means no external storage is
			            	// available, so the method stops without saving.
			            	Toast.makeText(GameActivity.this, getText(R.string.NoSdCard).toString(), Toast.LENGTH_SHORT).show();
			            	return;
			            }
			            final String dirPathForPlayerHead = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath()
			                    + "/playerHead/";
			            
			            //创建该缓存文件夹
			            new File(dirPathForPlayerHead).mkdir();
			            
			            //得到玩家头像PNG文件
			            String cachePath = dirPathForPlayerHead + "head" + playerId + ".png";
			        	System.out.println("cachePath = " + cachePath);
			            // The name depends only on playerId, so a new pick for the same player
			            // overwrites the earlier file.
			            File mFile = new File(cachePath);
			        	try {
			        		// This returns false when the file already exists; FileOutputStream
			        		// then truncates it anyway.
			        		mFile.createNewFile();
			        		FileOutputStream mFileOutputStream = new FileOutputStream(mFile);
			        		// PNG is lossless, so the quality value 100 has no effect on the
			        		// output.
			        		if (resizedBitmap.compress(CompressFormat.PNG, 100, mFileOutputStream)) {
			        			mFileOutputStream.flush();
			        			mFileOutputStream.close();
                                // The GL view gets the path only after the PNG has been fully
                                // written and the stream closed.
                                Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updateHead(cachePath);
			        		} else {
			        			System.out.println("can't compress bmp");
			        			mFileOutputStream.close();
			        		}
			        	} catch (Exception e) {
			        		// On any I/O failure the trace is printed and the head is left
			        		// unchanged.
			        		e.printStackTrace();
			        	}
		            }
	            }
            }
        }
    }
    
    public int getPlayerId() {
    	return playerId;
    }
    
    /**
     * Must be set before an image is picked, because onActivityResult reads it to name the head
     * file.
     */
    public void setPlayerId(int pid) {
    	playerId = pid;
    }
    
    /**
     * Sends CLOSEDIALOGWITHKEYEVENT, while the key path in onKeyDown sends
     * CLOSEDIALOGWITHOUTKEYEVENT, so MyHandler can tell the two sources apart.
     */
    public void onAskToExitGame() {
		GameActivity gameActivity = GameActivity.getGameActivity();
		MyHandler handler = gameActivity != null ? gameActivity.getHandler() : null;
		if (gameActivity != null && handler != null) {
	    		Message msg1 = new Message();
	    		msg1.what = MyHandler.CLOSE_APP;
	    		msg1.arg1 = MyHandler.CLOSEDIALOGWITHKEYEVENT;
	    		handler.sendMessage(msg1);

		}
	}
    
    /**
     * Order matters: the platform is destroyed, then onDestroy runs and schedules the alarms, then
     * the handler is released and the process is killed.
     */
    public void deallocInstance() {
    	GameManager.getPlatform().destroy();
        if (myGameScene != null) {
        	// Called directly so the alarm scheduling in onDestroy happens before killProcess ends
        	// the process.
        	myGameScene.onDestroy();
        	myGameScene = null;
        }
		
		handler.deallocMyHandler();
		handler = null;
		android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onDestroy() {
    	// The timers are read before super.onDestroy while the GL view is still available; they
    	// are in seconds, since each is multiplied by 1000 below.
    	int leftTiliRecoverTime = Cocos2dxGLSurfaceView.getPlayerLeftTiliTime();
    	int leftNeiliRecoverTime = Cocos2dxGLSurfaceView.getPlayerLeftNeiLiTime();
    	int leftFirstFreeCardTime = Cocos2dxGLSurfaceView.getFirstFreeCardTime();
    	int leftFirstMijiCombineTime = Cocos2dxGLSurfaceView.getFastestCombineMijiTime();
    	System.out.println("leftFirstFreeCardTime = " + leftFirstFreeCardTime);
    	System.out.println("leftFirstMijiCombineTime = " + leftFirstMijiCombineTime);
    	String postNotifyUrl = Cocos2dxGLSurfaceView.getPostNotifyUrl();
		super.onDestroy();
        // Milliseconds added to every timer alarm so it fires one second after its timer reaches
        // zero.
        int delayTime = 1000;
		if (isNeedPush) {

			Calendar c = Calendar.getInstance();
	    	AlarmManager am = (AlarmManager) GameActivity.this.getSystemService(Context.ALARM_SERVICE);
	    	Intent i;
	    	PendingIntent pi;
	    	
	    	//保存当前的versionCode以及推送URL
	    	SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(this);
	    	SharedPreferences.Editor editor = sharedPre.edit();
	    	int versionCode = Cocos2dxGLSurfaceView.getVersionCode();
	    	System.out.println("versionCode = " + versionCode);
	    	editor.putInt("versionCode", versionCode);
	    	editor.putString("postNotifyURL", postNotifyUrl);
	    	editor.commit();
	    	
			//1小时后发送推送消息
	    	i = new Intent(GameActivity.this, NotifyReceiver.class);
			i.putExtra("notifyType", 0);
			i.putExtra("title", getText(R.string.app_name).toString());
			i.putExtra("content", "contentString");
			i.setAction("POST_NOTIFICATION");
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent with code 0, so there is one
			// reminder one hour (3,600,000 ms) from now.
			pi = PendingIntent.getBroadcast(GameActivity.this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			
			
			//一个小时后提示
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + 1000 * 60 * 60, pi);

			// Fires when the slower of the two resources is full: with tili 120 and neili 300 the
			// alarm is at now + 300 * 1000 + 1000 = 301,000 ms.
			if ((leftNeiliRecoverTime > 0) || (leftTiliRecoverTime > 0)) {
		    	//满体力以及满耐力推送消息
				i = new Intent(GameActivity.this, NotifyReceiver.class);
		    	
		    	Bundle bundle = new Bundle();
		    	bundle.putInt("notifyType", 1);
		    	bundle.putString("title", getText(R.string.app_name).toString());
		    	bundle.putString("content", getText(R.string.tilineilifull).toString());
		    	i.putExtras(bundle);
		    	i.setAction("POST_NOTIFICATION");
		    	
		    	int alarmSecond = (leftNeiliRecoverTime > leftTiliRecoverTime ? leftNeiliRecoverTime : leftTiliRecoverTime);
		    	pi = PendingIntent.getBroadcast(GameActivity.this, 1, i, PendingIntent.FLAG_CANCEL_CURRENT);
				// alarmSecond * 1000 is int arithmetic, so timers must stay below 2,147,484
				// seconds for the offset to stay positive.
				am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + alarmSecond * 1000 + delayTime, pi);
        	}
		
	    	// Uses >= 0, so a timer already at zero still schedules an alarm one second from now.
	    	if (leftFirstFreeCardTime >= 0 && isNeedFreeCardPush) {
	    			System.out.println("leftFirstFreeCardTime>=0");
		    		i = new Intent(GameActivity.this, NotifyReceiver.class);
	    	    	
		    		Bundle bundle = new Bundle();
	    	    	bundle.putInt("notifyType", 2);
	    	    	bundle.putString("title", getText(R.string.app_name).toString());
	    	    	bundle.putString("content", getText(R.string.cangetfreecard).toString());
	    	    	i.putExtras(bundle);
	    	    	i.setAction("POST_NOTIFICATION");
	    	    	
	    	    	int alarmSecond = leftFirstFreeCardTime;
	    	    	pi = PendingIntent.getBroadcast(GameActivity.this, 2, i, PendingIntent.FLAG_CANCEL_CURRENT);
	    	    	am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + alarmSecond * 1000 + delayTime, pi);
	    	}

	    	// Unlike the free-card check, a zero timer schedules nothing here.
	    	if (leftFirstMijiCombineTime > 0) {
	    		i = new Intent(GameActivity.this, NotifyReceiver.class);
		    	
	    		Bundle bundle = new Bundle();
		    	bundle.putInt("notifyType", 3);
		    	bundle.putString("title", getText(R.string.app_name).toString());
		    	bundle.putString("content", getText(R.string.cangetmiji).toString());
		    	i.putExtras(bundle);
		    	i.setAction("POST_NOTIFICATION");
		    	
		    	int alarmSecond = leftFirstMijiCombineTime;
		    	pi = PendingIntent.getBroadcast(GameActivity.this, 3, i, PendingIntent.FLAG_CANCEL_CURRENT);
		    	am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + alarmSecond * 1000 + delayTime, pi);
	    	}
	    	
	    	// Defaults to false when the key is absent, so the morning alarm is scheduled on the
	    	// first destroy only, then the flag is stored as true.
	    	boolean isFirstTimeOpen = sharedPre.getBoolean("isFirstTimeOpen", false);
	    	System.out.println("isFirstTimeOpen=" + isFirstTimeOpen);
	    	if (!isFirstTimeOpen) {
            	int hour = c.get(Calendar.HOUR_OF_DAY);
            	int minute = c.get(Calendar.MINUTE);
            	
            	// At 14:25, hoursToNext24 is 10 and hourDueTime is 19; 19 h minus 25 min gives 18
            	// h 35 min, which lands at 09:00 the next day (seconds are not subtracted).
            	int hoursToNext24 = 24 - hour;
            	int hourDueTime = hoursToNext24 + 9;	//早上9点
            	
				i = new Intent(GameActivity.this, NotifyReceiver.class);
		    	
				Bundle bundle = new Bundle();
				bundle.putInt("notifyType", 5);
                bundle.putString("title", getText(R.string.goodmorning).toString());
		    	bundle.putString("content", getText(R.string.goodmorningtips).toString());
		    	i.putExtras(bundle);
		    	i.setAction("POST_NOTIFICATION");
		    	
		    	// Uses request code 5 with flags 0, unlike the other alarms.
		    	pi = PendingIntent.getBroadcast(GameActivity.this, 5, i, 0);
		    	am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + 60 * 60 * 1000 * hourDueTime - (60*1000*minute), pi);
		    	
			    //设置已经第一次打开游戏
			    editor.putBoolean("isFirstTimeOpen", true);
			    // A second commit is needed because the first commit ran before this change was
			    // made.
			    editor.commit();
	    	}
	    	
	    	//添加两天后推送
	    	i = new Intent(GameActivity.this, NotifyReceiver.class);

			Bundle bundle = new Bundle();
	    	bundle.putInt("notifyType", 4);
	    	bundle.putString("title", getText(R.string.app_name).toString());
	    	bundle.putString("content", getText(R.string.twodaynologin).toString());
	    	i.putExtras(bundle);
	    	i.setAction("POST_NOTIFICATION");
	    	
	    	// Request code 4 with FLAG_CANCEL_CURRENT keeps a single two-day reminder, replaced on
	    	// each destroy.
	    	pi = PendingIntent.getBroadcast(GameActivity.this, 4, i, PendingIntent.FLAG_CANCEL_CURRENT);
	    	// 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, which still fits in an int.
	    	am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + 1000 * 60 * 60 * 24 * 2, pi);
		}
    }
    
	/**
	 * Rebuilds intents with the same component and action as onDestroy; extras do not take part in
	 * PendingIntent matching, so request codes 0 to 4 find the scheduled alarms.
	 */
	private void cancleAllAlarms() {
    	PendingIntent pi;
    	// The alarms in onDestroy set "POST_NOTIFICATION", and the action takes part in
    	// PendingIntent matching, so this intent carries the same action.
    	Intent i = new Intent(GameActivity.this, NotifyReceiver.class);
    	i.setAction("POST_NOTIFICATION");
    	// Flags 0 creates the pending intent if none exists, and cancelling an alarm that was
    	// never set has no effect.
    	pi = PendingIntent.getBroadcast(GameActivity.this, 0, i, 0);
    	PendingIntent pi2 = PendingIntent.getBroadcast(GameActivity.this, 2, i, 0);
    	PendingIntent pi3 = PendingIntent.getBroadcast(GameActivity.this, 3, i, 0);
    	PendingIntent pi1 = PendingIntent.getBroadcast(GameActivity.this, 1, i, 0);
    	PendingIntent pi4 = PendingIntent.getBroadcast(GameActivity.this, 4, i, 0);
    	AlarmManager am = (AlarmManager) GameActivity.this.getSystemService(Context.ALARM_SERVICE);
    	am.cancel(pi);
    	am.cancel(pi2);
    	am.cancel(pi3);
    	am.cancel(pi1);
    	am.cancel(pi4);
    	
    	// Also removes any posted notifications with ids 0 to 4.
    	NotificationManager nm = (NotificationManager)GameActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
    	nm.cancel(0);
    	nm.cancel(2);
    	nm.cancel(3);
    	nm.cancel(1);
    	nm.cancel(4);
	}

}
