/*
 * Engine stand-in: the Cocos2d-x view and the native game behind it are not rebuilt. The values
 * that the native game would report are held in the public static fields below, where a run or a
 * test sets them; what Java hands to the engine is kept in the public fields, where it can be read
 * back.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
	public static String appName;

	// What the native game reports: seconds left on each timer, and the notice server's URL.
	public static int playerLeftTiliTime;
	public static int playerLeftNeiLiTime;
	public static int firstFreeCardTime;
	public static int fastestCombineMijiTime;
	public static String postNotifyUrl;

	// What Java handed to the engine.
	public String headPath;
	public int yuyinPlayEndCount;
	public double latitude;
	public double longitude;

	private final Cocos2dxRenderer mCocos2dxRenderer = new Cocos2dxRenderer();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mCocos2dxGLSurfaceView = this;
	}

	public static void setAppName(String name) {
		appName = name;
	}

	public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
		return mCocos2dxGLSurfaceView;
	}

	public Cocos2dxRenderer getCocos2dxRenderer() {
		return mCocos2dxRenderer;
	}

	public void updateHead(String path) {
		headPath = path;
	}

	public void notifyYuyinPlayEnd() {
		yuyinPlayEndCount++;
	}

	public void updateLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static int getPlayerLeftTiliTime() {
		return playerLeftTiliTime;
	}

	public static int getPlayerLeftNeiLiTime() {
		return playerLeftNeiLiTime;
	}

	public static int getFirstFreeCardTime() {
		return firstFreeCardTime;
	}

	public static int getFastestCombineMijiTime() {
		return fastestCombineMijiTime;
	}

	public static String getPostNotifyUrl() {
		return postNotifyUrl;
	}

	public static int getVersionCode() {
		Context context = mCocos2dxGLSurfaceView.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
