/*
 * Runs on a Looper thread and turns the codes in what into UI work for the game: web panels laid
 * over the activity, a close dialog, an APK download shown in a progress dialog and a status-bar
 * notification, system intents, and calls into the current channel platform from GameManager.
 * Download state carries over between messages. UPDATE_APK creates the dialog and notification and
 * starts DownLoadThread, and UPDATE_PROGRESS_BAR messages with a percent in arg1 then advance both
 * until 100 or an error. The web view and the GPS flag also persist across messages until
 * CLOSE_NOTICE_WEB or setGettingGPSInfo clears them.
 */
package com.meldelia.zhaoqin.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.dialogs.CloseDialog;
import com.meldelia.zhaoqin.dowload.DownLoadThread;
import com.meldelia.zhaoqin.gps.MyLocationListener;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.PlatformType;

import java.io.File;

public class MyHandler extends Handler {
	public final static int OPEN_NOTICE_WEB = 1;
	public final static int CLOSE_NOTICE_WEB = 2;
	public static final int CLOSE_APP = 3;
	public static final int OPEN_UPDATE_WEB = 4;
	public static final int UPDATE_APK = 5;
	public static final int UPDATE_PROGRESS_BAR = 6;
	public static final int APPLY_ALIY_PAY = 7;
	public static final int OPEN_SETTING = 8;
	public static final int OPEN_LOCALPIC = 9;
	public static final int OPEN_PLATFORM_LOGIN_PANEL = 10;
	public static final int OPEN_SDK_PAY = 11;
	public static final int END_LOGIN_PART = 12;
	public static final int Enter_Channel_Center = 13;
	public static final int Show_Browser = 14;
	public static final int Upgrad_Versions = 15;
	public static final int CHOOSE_SERVER = 16;
	public static final int Exit_App = 17;
	
	/**
	 * These are arg1 values for CLOSE_APP, not what codes, so sharing the numbers 1 and 2 with the
	 * web codes causes no clash.
	 */
	public static final int CLOSEDIALOGWITHKEYEVENT = 2;
	public static final int CLOSEDIALOGWITHOUTKEYEVENT = 1;
	/**
	 * Id of the single download notification; every notify call reuses it, so each update replaces
	 * the same entry and deallocMyHandler can cancel it.
	 */
	public static final int DownloadNotificationTag = 0;
	public static final int DownloadNotificationVeiwTag = 200;
	public static final int Enter_Channel_HomePage = 18;
	public static final int Enter_Channel_BBS_Url = 19;
	public static final int Notify_Role_LevelUp = 20;
	public static final int Notify_Role_Create = 21;
	public static final int Switch_Account = 22;
	public static final int OPEN_PLATFORM_ACCOUNT_CENTER = 23;
	public static final int LOGIN_SERVER = 24;
	public static final int START_DETACT_GPS = 25;
	public static final int SDK_FANKUI = 26;

	/**
	 * File name of the downloaded APK at the root of external storage; both installer intents open
	 * this path.
	 */
	public static final String ApkPosition="Zhaoqin.apk";
	/**
	 * Target for dialogs, views and intents; only the Activity constructor sets it.
	 */
	private Activity activity;
	/**
	 * Progress dialog for the APK download. Null means no download has started or the last one
	 * failed, and UPDATE_APK uses this to decide whether to start a new download.
	 */
	private ProgressDialog pBar;
	/**
	 * Created together with manager by initNotification the first time UPDATE_APK starts a
	 * download; the progress case uses both whenever pBar is non-null.
	 */
	private Notification notif;
	private NotificationManager manager;
	/**
	 * View id given to the web panel when it is attached.
	 */
	private static final int webViewId=1000;
	
	public MyHandler(Activity activity) {
		super();
		this.activity = activity;
	}

	public MyHandler(Looper looper) {
		super(looper);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case CLOSE_APP:
			// arg1 picks the dialog: only 2 gives the no-dismiss variant, and any other value,
			// including 0 when unset, gives the dismissing one.
			int dialogTag=msg.arg1;
			CloseDialog  closeDialog;
			if (dialogTag==CLOSEDIALOGWITHKEYEVENT) {
				closeDialog=CloseDialog.createNoDisMissDialog(activity);
			}else {
				closeDialog=CloseDialog.createDisMissDialog(activity);
			}
			closeDialog.create().show();
			break;
		case OPEN_UPDATE_WEB:
		case OPEN_NOTICE_WEB:
			String url = msg.getData().getString("URL");
			// OPEN_UPDATE_WEB sends no size, so its page fills the screen
			int width = msg.getData().getInt("width", FrameLayout.LayoutParams.MATCH_PARENT);
			int height=msg.getData().getInt("height", FrameLayout.LayoutParams.MATCH_PARENT);
			// Only the first open creates and attaches the view, so width and height take effect
			// only then; later messages reuse the view at its existing size and just load the new
			// URL.
			if (webView==null) {
				webView=new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);  
				// Returning true after loading the URL here keeps link clicks inside this view
				// rather than handing them to another app.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
				FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, height);
				params.gravity=Gravity.CENTER;
				webView.setLayoutParams(params);
				webView.setId(webViewId);
				// addContentView lays the web view over the existing content instead of replacing
				// it.
				activity.addContentView(webView, params);
			}
			webView.requestFocus();
			webView.loadUrl(url);
			break;
		case CLOSE_NOTICE_WEB:
			// The view is detached and destroyed, then the field is nulled so the next open builds
			// a fresh one; focus moves to the view with id 8192.
			if (webView!=null) {
				webView.setVisibility(View.GONE);
				webView.clearFocus();
				webView.clearView();
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
				activity.findViewById(8192).requestFocus();
				webView=null;
			}
			break;
		case UPDATE_APK:
			String apk_url = msg.getData().getString("URL");
			System.out.println(apk_url);

			// A dialog whose progress is zero or more means a download was already started, so the
			// dialog is shown again and no second thread is started. Example: after a finished
			// download pBar still reads 100, so another UPDATE_APK goes straight to the install
			// screen.
			if (pBar!=null&&pBar.getProgress()>=0) {
				System.out.println("pBar.getProgress() = "+pBar.getProgress());
				pBar.show();
				if (pBar.getProgress()>=100) {
					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
							ApkPosition)), "application/vnd.android.package-archive");
					activity.startActivity(intent2);
				}
				break;
			}
			
			
			// Notification and dialog are created lazily, and the notification is set to 0% before
			// the thread begins.
			if (manager==null) {
				initNotification();
			}			
			if (pBar==null) {
				pBar=new ProgressDialog(activity); 
			}

			notif.contentView.setImageViewResource(R.id.imageView, R.drawable.icon);
			notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.UpdateText)+"0%");
			notif.contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);
			manager.notify(DownloadNotificationTag, notif);
			
			pBar.setTitle(activity.getText(R.string.UpdateTitle)); 
			pBar.setMessage(activity.getText(R.string.PleaseWait)); 
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
			pBar.show();

			// The download runs on its own thread; this handler only reacts to the
			// UPDATE_PROGRESS_BAR messages it receives.
			new DownLoadThread(apk_url).start();
			break;	
		case UPDATE_PROGRESS_BAR:
			// arg1 is the percent downloaded, and -1 or less signals failure.
			int num = msg.arg1;
			// With no dialog there is no active download, so progress messages are ignored.
			if (pBar==null) {
				System.out.println("pBar is null");
				break;
			}
			// On failure the notification shows the error text with progress -1, and pBar is set
			// to null, so a later UPDATE_APK starts the download over.
			if (num<=-1) {
				notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.DownLoadError));
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, -1, false);
				manager.notify(DownloadNotificationTag, notif);
				pBar.setMessage(activity.getText(R.string.DownLoadError)+"\n"+activity.getText(R.string.PleaseCheckNet));
				pBar.dismiss();
				pBar=null;
				break;
			}
			pBar.setProgress(num);
			// The dialog follows every value, but the notification is refreshed only on multiples
			// of 5, and 100 is left to the completion block. Example: 35 updates both, while 37
			// updates only the dialog.
			if (num%5==0&&num!=100) {
				notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText)+""+num+"%");
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, num, false);
				manager.notify(DownloadNotificationTag, notif);
			}
			// On completion the notification becomes a tap-to-install entry that clears itself
			// when tapped. The dialog is cancelled, but pBar keeps its reference at 100, which the
			// UPDATE_APK branch relies on.
			if (num>=100) {
				//点击安装apk文件
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						ApkPosition)), "application/vnd.android.package-archive");
				PendingIntent pIntent = PendingIntent.getActivity(activity, 0,
						intent2, 0);

				notif.contentIntent = pIntent;
				notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText)+""+num+"%\n"+activity.getText(R.string.UpdateTextEnd));
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, num, false);
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				manager.notify(DownloadNotificationTag, notif);
				pBar.cancel();
			}
			break;
		case APPLY_ALIY_PAY:
			// the same pay flow as JNIListener.applyAlyPay: what 1 with "signedStr" to the main handler
			Message payMsg = Message.obtain(GameManager.getMainHandler(), 1);
			payMsg.setData(msg.getData());
			payMsg.sendToTarget();
			break;
		case OPEN_SETTING:
            // Opens the system wireless settings screen.
            Intent intent = new Intent( android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            activity.startActivity(intent);
            break;
		case OPEN_LOCALPIC:
			// Each of these cases blocks this handler's thread for 100 ms before acting; an
			// interruption only prints a stack trace, and the case continues.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// OPEN_LOCALPIC doubles as the request code, so the activity's result callback can
			// tell that a picked image belongs to this request.
			activity.startActivityForResult(openAlbumIntent, OPEN_LOCALPIC);
			break;
		case OPEN_PLATFORM_LOGIN_PANEL:
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			GameManager.getPlatform().showLoginScene();
			break;
		case OPEN_SDK_PAY:
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Each group of platform types calls the showPayScene form that takes its arguments,
			// read from this bundle by key. HaiWaiHDZ is split by payCode: an empty code uses the
			// serverId, roleId and amountCount form, and a non-empty one uses the serverId, roleId
			// and payCode form.
			Bundle payb = msg.getData();
			// the pay scene signature depends on the channel platform type
			if (GameManager.getPlatform().getPlatformType()==PlatformType.DouWan||
					GameManager.getPlatform().getPlatformType()==PlatformType.KuGou||
					GameManager.getPlatform().getPlatformType()==PlatformType.WuYi||
					GameManager.getPlatform().getPlatformType()==PlatformType.QNM_360||
					GameManager.getPlatform().getPlatformType()==PlatformType.SMZDY_360||
					GameManager.getPlatform().getPlatformType()==PlatformType.QiTian_360) {
				GameManager.getPlatform().showPayScene(
						payb.getString("serverId"),
						payb.getString("roleId"),
						payb.getString("roleName"));
			}else if (GameManager.getPlatform().getPlatformType()==PlatformType.LeDou||
					GameManager.getPlatform().getPlatformType()==PlatformType.PPTV||
					GameManager.getPlatform().getPlatformType()==PlatformType.BaoRuan||
					GameManager.getPlatform().getPlatformType()==PlatformType.QiTian||
					GameManager.getPlatform().getPlatformType()==PlatformType.KeNuo) {
				GameManager.getPlatform().showPayScene(
						payb.getString("serverId"),
						payb.getString("roleId"));
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.PPS){
				GameManager.getPlatform().showPayScene(payb.getString("serverId"),
						payb.getString("roleId"));
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.DK||
					GameManager.getPlatform().getPlatformType()==PlatformType.Gwan){
				GameManager.getPlatform().showPayScene(payb.getString("serverId"),
						payb.getString("roleId"));
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.BaiDu){
				GameManager.getPlatform().showPayScene();
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.XiaoMi
					||(GameManager.getPlatform().getPlatformType()==PlatformType.HaiWaiHDZ&& payb.getString("payCode").isEmpty()) 
					||GameManager.getPlatform().getPlatformType()==PlatformType.A91
					||GameManager.getPlatform().getPlatformType()==PlatformType.AnZhi
					||GameManager.getPlatform().getPlatformType()==PlatformType.MaoPao
					||GameManager.getPlatform().getPlatformType()==PlatformType.Yingyonghui
					||GameManager.getPlatform().getPlatformType()==PlatformType.DangLe
					||GameManager.getPlatform().getPlatformType()==PlatformType.ChangWan
					||GameManager.getPlatform().getPlatformType()==PlatformType.UUCun
					||GameManager.getPlatform().getPlatformType()==PlatformType.NuoErYou
					||GameManager.getPlatform().getPlatformType()==PlatformType.HTC
					||GameManager.getPlatform().getPlatformType()==PlatformType.WanDouJia
					||GameManager.getPlatform().getPlatformType()==PlatformType.ShouMeng
					||GameManager.getPlatform().getPlatformType()==PlatformType.WanDouJia
					||GameManager.getPlatform().getPlatformType()==PlatformType.ShiJia
					||GameManager.getPlatform().getPlatformType()==PlatformType.MobageType){
				GameManager.getPlatform().showPayScene(
						payb.getString("serverId"),
						payb.getString("roleId"),
						payb.getInt("amountCount"));
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.YiWa||
					GameManager.getPlatform().getPlatformType()==PlatformType.HanWen){
				GameManager.getPlatform().showPayScene(payb.getString("serverId"));
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.ChongChong){
				GameManager.getPlatform().showPayScene(payb.getString("serverId"));
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.MM||
					GameManager.getPlatform().getPlatformType()==PlatformType.MM02){
				GameManager.getPlatform().showPayScene(payb.getString("payCode"),payb.getInt("amountCount"),payb.getInt("channelId"));	
			}else if(GameManager.getPlatform().getPlatformType()==PlatformType.YiDongJiDi || 
					(GameManager.getPlatform().getPlatformType()==PlatformType.HaiWaiHDZ&& !payb.getString("payCode").isEmpty())){
				GameManager.getPlatform().showPayScene(payb.getString("serverId"),
						payb.getString("roleId"),
						payb.getString("payCode"));
			}else if (GameManager.getPlatform().getPlatformType()==PlatformType.UniWo) {
				GameManager.getPlatform().showPayScene(payb.getString("serverId"),
						payb.getString("roleId"),
						payb.getString("payCode"));
			}else if (GameManager.getPlatform().getPlatformType()==PlatformType.SSJJSY) {
				GameManager.getPlatform().showPayScene(
						payb.getString("serverId"),
						payb.getString("roleId"),
						payb.getInt("amountCount"),payb.getInt("channelId"));
			}else if (GameManager.getPlatform().getPlatformType()==PlatformType.Sina) {
				GameManager.getPlatform().showPayScene(payb.getString("payCode"));
			}else if (GameManager.getPlatform().getPlatformType()==PlatformType.HuaWei||
					GameManager.getPlatform().getPlatformType()==PlatformType.A9133) {
				GameManager.getPlatform().showPayScene(payb.getString("serverId"),payb.getString("roleId"),payb.getString("roleName"),payb.getInt("amountCount"));
			}else if (GameManager.getPlatform().getPlatformType()==PlatformType.Sohu) {
				// Sohu takes the amount as an int parsed from payCode, so a non-numeric code
				// throws NumberFormatException.
				GameManager.getPlatform().showPayScene(
						payb.getString("serverId"),
						payb.getString("roleId"),
						Integer.parseInt(payb.getString("payCode")));
			}
			else {
				// Any platform type not listed above falls back to the serverId-only form.
				GameManager.getPlatform().showPayScene(payb.getString("serverId"));
			}
			break;
		case END_LOGIN_PART:
			// WuYi passes server id, name and level. The HaiWaiHDZ, MM02 and 360 group also passes
			// the player id, and every other platform passes only the server id.
			Bundle endb = msg.getData();
			if (GameManager.getPlatform().getPlatformType()==PlatformType.WuYi) {
				String serverId = endb.getString("serverId");
				String serverName = endb.getString("serverName");
				String playerLevel = endb.getString("playerLevel");
				String playerId = endb.getString("playerId");				
				GameManager.getPlatform().loginGame(serverId, serverName, playerLevel);
			}
			else if (GameManager.getPlatform().getPlatformType()==PlatformType.HaiWaiHDZ  ||
					GameManager.getPlatform().getPlatformType()==PlatformType.MM02 ||
					GameManager.getPlatform().getPlatformType()==PlatformType.QNM_360 ||
					GameManager.getPlatform().getPlatformType()==PlatformType.SMZDY_360 ||GameManager.getPlatform().getPlatformType()==PlatformType.QiTian_360) {
				String serverId = endb.getString("serverId");
				String serverName = endb.getString("serverName");
				String playerLevel = endb.getString("playerLevel");
				String playerId = endb.getString("playerId");				
				GameManager.getPlatform().loginGame(serverId, serverName, playerLevel,playerId);
			}
			else {
				String serverId = endb.getString("serverId");
				GameManager.getPlatform().loginGame(serverId);
			}
			break;
		case Enter_Channel_Center:
			GameManager.getPlatform().enterChannelCenter();
			break;
		case Show_Browser:
			// Opens the url from the bundle in whatever app handles ACTION_VIEW, started from
			// GameManager's activity rather than the field.
			Bundle b = msg.getData();
			Uri uri = Uri.parse(b.getString("url"));
			Intent i = new Intent(); 
			i.setAction(Intent.ACTION_VIEW); 
			i.setData(uri); 
			GameManager.getActivity().startActivity(i); 
			break;
		case Upgrad_Versions:
			GameManager.getPlatform().upgradVersions();
			break;
		case CHOOSE_SERVER:
			Bundle server = msg.getData();
			String serverId = server.getString("serverId");
			String serverName = server.getString("serverName");
			GameManager.getPlatform().chooseServer(serverId, serverName);
			break;
		case Exit_App:
			// Nothing happens if no GameActivity instance exists.
			GameActivity game=GameActivity.getGameActivity();
			if (game!=null) {
				if (GameManager.getPlatform().getPlatformType()==PlatformType.A91) {
					game.deallocInstance();
				}else {
					game.deallocInstance();
				}
			}
			break;
		case Enter_Channel_HomePage:
			GameManager.getPlatform().enterChannelHomePage();
			break;
		case Enter_Channel_BBS_Url:
			GameManager.getPlatform().enterChannelBBSUrl();
			break;
		case Notify_Role_LevelUp:
			// A missing level reads as 0 from the bundle.
			int level=msg.getData().getInt("level");
			GameManager.getPlatform().onRoleLevelUp(level);
			break;
		case Notify_Role_Create:
			String roleName=msg.getData().getString("roleName");
			GameManager.getPlatform().onRoleCreate(roleName);
			break;
		case Switch_Account:
			GameManager.getPlatform().switchAccount();
			break;
		case OPEN_PLATFORM_ACCOUNT_CENTER:
			GameManager.getPlatform().enterChannelAccountCenter();
			break;
		case LOGIN_SERVER:
			Bundle loginserv = msg.getData();
			String serversId = loginserv.getString("serverId");
			String serversName = loginserv.getString("serverName");
			GameManager.getPlatform().loginServer(serversId, serversName);
			break;
		case START_DETACT_GPS:
			System.out.println("START_DETACT_GPS=================");
			GameActivity activity1=GameActivity.getGameActivity();
			// The flag lets only one location client start. It stays set until setGettingGPSInfo
			// clears it, and after that the next message starts another client.
			if (!isGettingGPSInfo) {
				// Location is requested every 3000 ms with GPS off and caching disabled, and the
				// listener is given the client.
				LocationClient mLocationClient = new LocationClient(activity1);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(false);//false-不允许使用gps
				option.setProdName(activity1.getText(R.string.app_name).toString());
				option.setServiceName("com.baidu.location.service_v2.9");
				option.setScanSpan(3000);//3000-自动定位
				option.disableCache(true);
				mLocationClient.setLocOption(option);
				MyLocationListener myListener = new MyLocationListener(mLocationClient);
				mLocationClient.registerLocationListener(myListener);
				mLocationClient.start();
				mLocationClient.requestLocation();
				isGettingGPSInfo = true;
				}
			break;
		case SDK_FANKUI:
			Bundle fankuib = msg.getData();
			GameManager.getPlatform().enterSdkFanKui(fankuib.getString("url"));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the single notification reused for the whole download, using the custom notification
	 * layout as its view. Tapping it before completion relaunches the activity's own intent, and
	 * the completion step later replaces that intent with the installer.
	 */
	private void initNotification() {
		GameActivity activity = GameActivity.getGameActivity();
		manager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE); 
		CharSequence title = activity.getText(R.string.UpdateTitle); 
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		notif = new Notification(icon, title, when); 
		notif.contentView = new RemoteViews(activity.getPackageName(), R.layout.notification);
		PendingIntent pIntent = PendingIntent.getActivity(activity, 0,
				activity.getIntent(), 0);
		notif.contentIntent=pIntent;
	}
	
	/**
	 * If no download was ever started, manager is null and nothing happens.
	 */
	public void deallocMyHandler() {
		if (manager!=null) {
			manager.cancel(DownloadNotificationTag);
		}
	}
	


	/**
	 * Set when START_DETACT_GPS starts a location client.
	 */
	private boolean isGettingGPSInfo = false;
	/**
	 * Null whenever no web panel is attached; CLOSE_NOTICE_WEB clears it after destroying the
	 * view.
	 */
	public WebView webView;
	public void setGettingGPSInfo(boolean loc) {
		isGettingGPSInfo = loc;
	}
}
