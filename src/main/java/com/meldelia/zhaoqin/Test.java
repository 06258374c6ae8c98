/*
 * Static entry points that turn calls into work on the Android side. Most methods fetch the
 * current GameActivity and its MyHandler. If both exist, they queue a Message whose what code
 * names the action and whose Bundle carries the arguments under fixed string keys; the handler
 * does the work later, when it processes the queue. The audio methods instead go straight to the
 * AudioRecordManager singleton, and getPlatformType asks GameManager. The path helpers build
 * folders under the external cache directory, and TraversalAllFilesFromDir parses cached file
 * names and hands each one to native code through safeFileInfo.
 */
package com.meldelia.zhaoqin;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.meldelia.zhaoqin.audiorecord.AudioRecordManager;
import com.meldelia.zhaoqin.dialogs.CloseDialog;
import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;

import java.io.File;

public class Test {
	/**
	 * Packs the address and size under the keys "URL", "width" and "height". Keys are
	 * case-sensitive, so whatever reads this message must use the same spelling.
	 */
	public static void showWebView(String URL, int width, int height) {
		GameActivity activity = GameActivity.getGameActivity();
		// The ternary avoids calling getHandler on a null activity. If either the activity or the
		// handler is missing, nothing is sent and the call is lost without an error.
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("URL", URL);
			b.putInt("width", width);
			b.putInt("height", height);
			msg.setData(b);
			msg.what = MyHandler.OPEN_NOTICE_WEB;
			// sendMessage only queues the message, so this method returns before the web view work
			// has run.
			handler.sendMessage(msg);
		}
	}
		/**
		 * Uses the lowercase key "url", unlike the "URL" key in showWebView, showUpdateWebView and
		 * updateApp. The nested null checks behave the same as the combined guard used elsewhere.
		 */
		public static void showBrowser(String URL) {
			GameActivity activity = GameActivity.getGameActivity();
			if (activity != null) {
				MyHandler handler = activity.getHandler();
				if (handler != null) {
					Message msg = new Message();
					Bundle bundle=new Bundle();
					bundle.putString("url",URL);
					msg.setData(bundle);
					msg.what=MyHandler.Show_Browser;
					handler.sendMessage(msg);
				}
			}

	}

	/**
	 * Carries no bundle; the what code alone identifies the request.
	 */
	public static void removeWebView() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.CLOSE_NOTICE_WEB;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Same shape as showWebView, but it sends only the "URL" key, with no size, under a different
	 * what code.
	 */
	public static void showUpdateWebView(String URL) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("URL", URL);
			msg.setData(b);
			msg.what = MyHandler.OPEN_UPDATE_WEB;
			handler.sendMessage(msg);
		}
	}

	public static void updateApp(String URL) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("URL", URL);
			msg.setData(b);
			msg.what = MyHandler.UPDATE_APK;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The signed string goes into the bundle unchanged under "signedStr"; no check or parsing
	 * happens here.
	 */
	public static void applyAlyPay(String signedStr) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("signedStr", signedStr);
			msg.setData(b);
			msg.what = MyHandler.APPLY_ALIY_PAY;
			handler.sendMessage(msg);
		}
	}

	public static void goToSetting() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.OPEN_SETTING;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The player id is stored on the activity rather than in the message bundle. Setting it before
	 * sendMessage means it is already in place when the message is processed.
	 */
	public static void pickLocalPic(int playerId) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			activity.setPlayerId(playerId);
			msg.what = MyHandler.OPEN_LOCALPIC;
			handler.sendMessage(msg);
		}
	}

	public static void gotoSDKLogIn() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.OPEN_PLATFORM_LOGIN_PANEL;
			handler.sendMessage(msg);
		}
	}

	public static void gotoSDKAccountCenter() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER;
			handler.sendMessage(msg);
			// Logs the message's string form after it has been queued.
			System.out.println(msg);
		}
	}
	/**
	 * Sends the same "serverId" and "serverName" keys as chooseServer; only the what code tells
	 * the two requests apart.
	 */
	public static void loginServer(String serverId, String serverName){
		System.out.println("loginServer "+serverId+","+serverName);
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.LOGIN_SERVER;
			Bundle b = new Bundle();
			b.putString("serverId", serverId);
			b.putString("serverName", serverName);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}
	public static void chooseServer(String serverId, String serverName){
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.CHOOSE_SERVER;
			Bundle b = new Bundle();
			b.putString("serverId", serverId);
			b.putString("serverName", serverName);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	public static void switchAccount() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.Switch_Account;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Like the other no-argument senders, it carries only a what code. enterChannelHomePage and
	 * enterChannelBBSUrl follow the same pattern.
	 */
	public static void enterChannelCenter(){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg=new Message();
				msg.what=MyHandler.Enter_Channel_Center;
				handler.sendMessage(msg);
			}
		}
	}
	public static void enterChannelHomePage(){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg=new Message();
				msg.what=MyHandler.Enter_Channel_HomePage;
				handler.sendMessage(msg);
			}
		}
	}
	public static void enterChannelBBSUrl(){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg=new Message();
				msg.what=MyHandler.Enter_Channel_BBS_Url;
				handler.sendMessage(msg);
			}
		}
	}
	/**
	 * amountCount and channelId travel as ints, and the other four arguments as strings. printf
	 * adds no newline, so the banner lines run into the next output.
	 */
	public static void gotoSDKPay(String serverId, String roleId, String roleName,int amountCount, String payCode, int channelId) {
		System.out.printf("----------------java gotoSDKPay-----------------------");
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			System.out.println("Test::gotoSDKPay serverId="+serverId+" roleId="+roleId+" roleName="+roleName+"amountCount="+amountCount+" payCode="+payCode+" channelId="+channelId);
			Message msg = new Message();
			msg.what = MyHandler.OPEN_SDK_PAY;
			Bundle b = new Bundle();
			b.putString("serverId", serverId);
			b.putString("roleId", roleId);
			b.putString("roleName", roleName);
			b.putInt("amountCount", amountCount);
			b.putString("payCode", payCode);
			b.putInt("channelId", channelId);
			msg.setData(b);
			handler.sendMessage(msg);
		}else{
			// This is the only sender that logs when there is no activity or handler.
			System.out.printf("----------------activity==null||handler==null-----------------------");
		}
	}
	/**
	 * Delegates directly and, unlike the senders, has no null guard on the activity.
	 */
	public static int getPlatformType(){
		return GameManager.getPlatform().getPlatformType();
	}

	/**
	 * All four values travel as strings, including playerLevel. The log line below prints three of
	 * them but leaves out playerId.
	 */
	public static void notifyLoginGame(String serverId, String serverName,
			String playerLevel,String playerId) {
	
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			System.out.println("serverId in NotifyLoginGame = " + serverId+"serverName="+serverName+"playerLevel="+playerLevel);
			b.putString("serverId", serverId);
			b.putString("serverName", serverName);
			b.putString("playerLevel", playerLevel);
			b.putString("playerId", playerId);
			msg.setData(b);
			msg.what = MyHandler.END_LOGIN_PART;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Example: if the cache directory is "/c", the method returns "/c/playerVoice/" with a
	 * trailing slash, ready for a file name to be appended. When storage is not mounted it returns
	 * "" instead.
	 */
	public static String getVoicePath() {
		String voicePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath();
			String voiceStr=path+"/playerVoice/";
			File mDir = new File(voiceStr);
			if(!mDir.exists()){
				// mkdir creates only the last folder, so this relies on the cache directory itself
				// already existing.
				mDir.mkdir();
			}
			voicePath=mDir.getAbsolutePath() + "/";
		} else {
			GameActivity activity = GameActivity.getGameActivity();
			// When external storage is not mounted, an exit dialog built from string resources is
			// shown and the caller still gets "".
			CloseDialog.createExitDialog(activity, activity.getText(R.string.SureToExitTitle).toString(),
					activity.getText(R.string.NoSdCard).toString()).show();
		}
		
		return voicePath;
	}
	
	/**
	 * Mirrors getVoicePath, using the "playerHead" folder under the same storage check and the
	 * same "" result when storage is missing.
	 */
	public static String getHeadPath() {
		String headPath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath();
			String headStr=path+"/playerHead/";
			File mDir = new File(headStr);
			if(!mDir.exists()){
				mDir.mkdir();
			}
			headPath=mDir.getAbsolutePath() + "/";
		} else {
			GameActivity activity = GameActivity.getGameActivity();
			CloseDialog.createExitDialog(activity, activity.getText(R.string.SureToExitTitle).toString(),
					activity.getText(R.string.NoSdCard).toString()).show();
		}
		
		return headPath;
	}

	// Returns the cached file's path, or null if it does not exist.
	public static String checkFileExist(String filePath,int pathType) {
		String headPath = "";
		
		String headOrVoice ="";
		// pathType 0 selects the head folder and 1 the voice folder; any other value falls back to
		// the head folder.
		switch (pathType) {
			case 0:
				headOrVoice ="/playerHead/";
				break;
			case 1:
				headOrVoice ="/playerVoice/";
				break;
			default:
				headOrVoice ="/playerHead/";
				break;
		}
		String path = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath();
		// Example: checkFileExist("a.amr", 1) checks "/c/playerVoice/a.amr" when the cache
		// directory is "/c". Unlike the getters above, this method neither checks storage state
		// nor creates the folder.
		String voiceStr=path+ headOrVoice +filePath;
		File mDir = new File(voiceStr);
		if(!mDir.exists()){
			headPath = null;
		}else {
			headPath=voiceStr;
		}
		return headPath;
	}
	
	// Reports each cached "diy" image or voice file found in the directory to native code.
	public static void TraversalAllFilesFromDir(String filePath){
		
		File filePathDir = new File(filePath);
		
		// listFiles returns null when the path is not a readable directory. In that case the
		// method returns without reporting anything.
		File[] file = filePathDir.listFiles();
		if (file == null) {
			return;
		}
		
		for (int i = 0; i < file.length; i++) {
			// Subdirectories are skipped, not searched, so only files directly in this folder are
			// reported.
			if (!file[i].isDirectory()) {
				
				
				System.out.println(file[i].getAbsolutePath());
				
				String fullName = file[i].getName();
				
				// Both tests are plain substring checks, so "diy" and ".png" may appear anywhere
				// in the name.
				if (fullName.contains("diy") && fullName.contains(".png")) {
					
					if (fullName.contains("_hd")) {
						
						// Example: "diy_123_456_hd.png" splits into ["diy","123","456","hd.png"],
						// giving playerId "123", timeStamp "456" and base name "diy_123_456_hd".
						// The name needs at least three underscore-separated fields, or the array
						// index throws.
						String[] nameComponent = fullName.split("_");
						String playerId = nameComponent[1];
						String timeStamp = nameComponent[2];
						
						String newFullName = fullName.substring(0, fullName.lastIndexOf(".png"));
						
						int _playerId = Integer.parseInt(playerId);
						safeFileInfo(_playerId,newFullName,timeStamp);

					}else{
						
						// Example: "diy_123_456.png" gives playerId "123" (between the first and
						// last underscore), timeStamp "456" and base name "diy_123_456". With more
						// underscores, the playerId text keeps the middle parts.
						String playerId = fullName.substring(fullName.indexOf("_") + 1, fullName.lastIndexOf("_"));
						String timeStamp = fullName.substring(fullName.lastIndexOf("_") + 1, fullName.lastIndexOf(".png"));
						String newFullName = fullName.substring(0, fullName.lastIndexOf(".png"));
						
						System.out.println("fullName = " + newFullName + " playerId = " + playerId + " timeStamp = " + timeStamp);
						
						// A non-numeric playerId makes parseInt throw NumberFormatException. It is
						// not caught here, so it stops the scan.
						int _playerId = Integer.parseInt(playerId);
						safeFileInfo(_playerId,newFullName,timeStamp);

						
					}
					
					
					
				}
				
				
				// This is a separate if rather than an else, so a name that meets both the image
				// and the voice tests is reported twice. Example: "diy_7_1001.amr" gives playerId
				// 7, timeStamp "1001" and base name "diy_7_1001".
				if (fullName.contains("diy") && fullName.contains("amr")) {
					
					String playerId = fullName.substring(fullName.indexOf("_") + 1, fullName.lastIndexOf("_"));
					String timeStamp = fullName.substring(fullName.lastIndexOf("_") + 1, fullName.lastIndexOf(".amr"));
					String newFullName = fullName.substring(0, fullName.lastIndexOf(".amr"));
					
					System.out.println("fullName = " + newFullName + " playerId = " + playerId + " timeStamp = " + timeStamp);
					
					int _playerId = Integer.parseInt(playerId);
					safeFileInfo(_playerId,newFullName,timeStamp);

					
				}
			}
			
		}
		
	}
	
	public static  void upgradVersions(){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message=new Message();
				message.what=MyHandler.Upgrad_Versions;
				handler.sendMessage(message);
			}
		}	
	}
	public static  void exitApp() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message=new Message();
				message.what=MyHandler.Exit_App;
				handler.sendMessage(message);
			}
		}	
	}
	
	/**
	 * The level travels as an int under "level", while notifyLoginGame sends its level as a
	 * string.
	 */
	public static void notifyRoleLevelUp(int level){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message=new Message();
				Bundle b = new Bundle();
				b.putInt("level", level);
				message.setData(b);
				message.what=MyHandler.Notify_Role_LevelUp;
				handler.sendMessage(message);
				
			}
		}
	}
	
	public static void notifyRoleCreate(String roleName){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message=new Message();
				Bundle b = new Bundle();
				b.putString("roleName", roleName);
				message.setData(b);
				message.what=MyHandler.Notify_Role_Create;
				handler.sendMessage(message);
				
			}
		}
	}
	
	// Implemented in native code.
	public static native void safeFileInfo(int playerId,String newFullName,String timeStamp);

	/**
	 * The recording helpers all share the AudioRecordManager singleton; startRec passes the player
	 * id through as a string.
	 */
	public static void recording(){
		AudioRecordManager.getInstance().recording();
	}
	public static void stopRec(){
		AudioRecordManager.getInstance().stopRecord();
	}

	public static void startRec(String playerId){
		AudioRecordManager.getInstance().startRecord(playerId);
	}
	
	/**
	 * Returns the manager's int result unchanged.
	 */
	public static  int playVoiceWithFile(String fileName){
		return AudioRecordManager.getInstance().playVoice(fileName);
	}
	public static void stopPlayVoice(){
		AudioRecordManager.getInstance().stopPlayVoice();
	}
	
	public static void  startDetactGPS(){
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message=new Message();
				message.what=MyHandler.START_DETACT_GPS;
				handler.sendMessage(message);
				
			}
			
		}
	}
	
	/**
	 * Sends the feedback address under the lowercase "url" key, as showBrowser does.
	 */
	public static void enterFanKuiCenter(String url) {		
		GameActivity activity = GameActivity.getGameActivity();
		if (activity!=null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message=new Message();
				Bundle b = new Bundle();
				b.putString("url", url);
				message.setData(b);
				message.what=MyHandler.SDK_FANKUI;
				handler.sendMessage(message);
			}
			
		}
		
	}
	
	
	
	
}
