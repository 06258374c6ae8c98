/*
 * Drives GameActivity through the static Test entry points and checks the effects it leaves. These
 * cover head-picture picking and scaling, cached file lookup, directory scanning, back-key and
 * exit dialogs, started intents, and how channel calls are routed to the platform. The native
 * Test.safeFileInfo is shadowed, and a recording AbstractPlatform is installed after each launch,
 * so every callback lands in the shared calls list as an Arrays.toString string. Calls made on the
 * main thread are drained with idle before asserting.
 */
package com.meldelia.zhaoqin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.youai.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJoinsTest.NativeTest.class)
public class GameJoinsTest {
	/**
	 * Static so the static shadow method and the platform can both append; cleared before each
	 * test.
	 */
	static List<String> calls = new ArrayList<>();
	GameActivity a;
	Rec p = new Rec();

	/**
	 * Replaces the native safeFileInfo on the Test class so scan results are recorded instead of
	 * crossing into native code.
	 */
	@Implements(Test.class)
	public static class NativeTest {
		@Implementation
		protected static void safeFileInfo(int id, String name, String time) {
			r(id, name, time);
		}
	}

	static void r(Object... o) {
		calls.add(Arrays.toString(o));
	}

	/**
	 * Records every platform hook with its arguments, and lets each test choose getPlatformType
	 * through type.
	 */
	static class Rec extends AbstractPlatform {
		int type;
		public int getPlatformType() { return type; }
		public void showLoginScene() { r("login"); }
		public void enterChannelAccountCenter() { r("account"); }
		public void loginServer(String s, String n) { r("server", s, n); }
		public void chooseServer(String s, String n) { r("choose", s, n); }
		public void switchAccount() { r("switch"); }
		public void enterChannelCenter() { r("center"); }
		public void enterChannelHomePage() { r("home"); }
		public void enterChannelBBSUrl() { r("bbs"); }
		public void showPayScene() { r("pay"); }
		public void showPayScene(String s) { r("pay", s); }
		public void showPayScene(String c, int m, int ch) { r("pay", c, m, ch); }
		public void showPayScene(String s, String r) { r("pay", s, r); }
		/**
		 * The "payI" tag tells this (String, String, int) overload apart from the (String, String,
		 * String) one, which prints the same way.
		 */
		public void showPayScene(String s, String r, int m) { r("payI", s, r, m); }
		public void showPayScene(String s, String r, String n) { r("pay", s, r, n); }
		public void showPayScene(String s, String r, int m, int ch) { r("pay", s, r, m, ch); }
		public void showPayScene(String s, String r, String n, int m) { r("pay", s, r, n, m); }
		public void loginGame(String s) { r("log", s); }
		public void loginGame(String s, String n, String l) { r("log", s, n, l); }
		public void loginGame(String s, String n, String l, String id) { r("log", s, n, l, id); }
		public void onRoleLevelUp(int l) { r("level", l); }
		public void onRoleCreate(String n) { r("create", n); }
		public void upgradVersions() { r("upgrade"); }
		public void enterSdkFanKui(String u) { r("fankui", u); }
		public void destroy() { r("destroy"); }
	}

	public static class Pics extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			if (!u.getPath().equals("/empty")) c.addRow(new Object[] {u.getPath().equals("/null") ? null : u.getPath()});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void launch() {
		calls.clear();
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Set after launch so the activity's own platform setup does not replace the recorder.
		GameManager.setPlatform(p);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts a pick for head id 7, checks the ACTION_PICK intent and request code 9, then feeds
	 * back a pics URI for f. It returns the headPath the activity set, or null when it set none.
	 */
	String pick(File f) {
		Test.pickLocalPic(7);
		idle();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, r.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, r.intent.getData());
		assertEquals(9, r.requestCode);
		Cocos2dxGLSurfaceView v = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView();
		// Reset so a failed pick shows up as null instead of an earlier path.
		v.headPath = null;
		shadowOf(a).receiveResult(r.intent, GameActivity.RESULT_OK, new Intent().setData(Uri.parse("content://pics" + f)));
		return v.headPath;
	}

	File png(int w, int h) throws Exception {
		File f = new File(a.getCacheDir(), "in.png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}

	void assertSize(String path, int w, int h) {
		Bitmap b = BitmapFactory.decodeFile(path);
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}

	@org.junit.Test
	public void pickedPictureIsShrunkTo640SavedAndHandedToTheEngine() throws Exception {
		Robolectric.setupContentProvider(Pics.class, "pics");
		String head = pick(png(1000, 500));
		// The id passed to pickLocalPic names the output, head7.png, in the playerHead cache
		// folder.
		assertEquals(a.getExternalCacheDir().getAbsolutePath() + "/playerHead/head7.png", head);
		// A 1000x500 source is saved as 640x640.
		assertSize(head, 640, 640);
	}

	@org.junit.Test
	public void smallPictureKeepsItsSizeAndNoImageShowsTheTip() throws Exception {
		Robolectric.setupContentProvider(Pics.class, "pics");
		// A 300x200 source is below the limit and keeps its size.
		assertSize(pick(png(300, 200)), 300, 200);
		// Without this, Robolectric would decode the text file as an image and the failure path
		// would not run.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File f = new File(a.getCacheDir(), "x.png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write("no image".getBytes());
		}
		assertNull(pick(f));
		assertEquals(a.getText(R.string.imageisnotrightformedtips), ShadowToast.getTextOfLatestToast());
	}

	@org.junit.Test
	public void pickWithNoPathOrNoSuffixShowsTheTip() {
		Robolectric.setupContentProvider(Pics.class, "pics");
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// These three cases cover no row, a null path, and a path with no file suffix.
		for (String f : new String[] {"/empty", "/null", "/nodot"}) {
			ShadowToast.reset();
			assertNull(pick(new File(f)));
			assertEquals(a.getText(R.string.imageisnotrightformedtips), ShadowToast.getTextOfLatestToast());
		}
	}

	@org.junit.Test
	public void cachedHeadAndVoiceFilesAreFoundAndReported() throws Exception {
		String dir = a.getExternalCacheDir().getAbsolutePath();
		// Storage is not mounted yet, so the path is empty and the no-SD-card dialog is shown.
		assertEquals("", Test.getHeadPath());
		assertEquals(a.getText(R.string.NoSdCard), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(dir + "/playerHead/", Test.getHeadPath());
		new File(dir, "playerHead/h.png").createNewFile();
		new File(dir, "playerVoice").mkdir();
		new File(dir, "playerVoice/v.amr").createNewFile();
		// Types 0 and 5 both resolve to the playerHead folder, and type 1 to playerVoice.
		assertEquals(dir + "/playerHead/h.png", Test.checkFileExist("h.png", 0));
		assertEquals(dir + "/playerHead/h.png", Test.checkFileExist("h.png", 5));
		assertEquals(dir + "/playerVoice/v.amr", Test.checkFileExist("v.amr", 1));
		// A voice file is not found when looked up as a head file.
		assertNull(Test.checkFileExist("v.amr", 0));
		File d = new File(dir, "scan");
		// This makes a directory named like a picture, which must not be reported.
		new File(d, "diy_1_2.png").mkdirs();
		for (String n : new String[] {"diy_12_345.png", "diy_12_346_hd.png", "diy_8_9.amr", "other.png", "diy.txt"})
			new File(d, n).createNewFile();
		Test.TraversalAllFilesFromDir(d.getPath());
		// Sorted because directory listing order is not fixed.
		Collections.sort(calls);
		// Each diy_ file gives its first number, the name without extension and the second number.
		// diy_12_346_hd.png gives 346, and other.png, diy.txt and the diy_1_2.png directory give
		// nothing.
		assertEquals("[[12, diy_12_345, 345], [12, diy_12_346_hd, 346], [8, diy_8_9, 9]]", calls.toString());
	}

	@org.junit.Test
	public void backKeyAsksAndSureEndsTheGame() {
		KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		p.type = 3;
		// Platform type 3 takes the back key without showing the exit dialog.
		a.onKeyDown(4, k);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		p.type = 0;
		a.onKeyDown(4, k);
		idle();
		// The renderer received both presses, one for each platform type.
		assertEquals("[4, 4]", Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getCocos2dxRenderer().keysDown.toString());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getText(R.string.SureToExitTitle), shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).isCancelable());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming exit destroys the platform, leaves notification alarms scheduled and kills
		// the process.
		assertEquals("[[destroy]]", calls.toString());
		assertFalse(shadowOf(a.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@org.junit.Test
	public void askedExitCancelsToLoginAndExitAppEndsTheGame() {
		a.onAskToExitGame();
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The asked-exit dialog cannot be dismissed by back, so only its buttons decide.
		assertFalse(shadowOf(d).isCancelable());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button returns to the login scene without killing the process.
		assertEquals("[[login]]", calls.toString());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Test.exitApp();
		idle();
		assertEquals("[[login], [destroy]]", calls.toString());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@org.junit.Test
	public void settingsAndBrowserAreStarted() {
		Test.goToSetting();
		Test.showBrowser("http://127.0.0.1/x");
		idle();
		// The shadow hands back the most recent start first, so the browser intent comes before
		// the settings one.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://127.0.0.1/x", i.getDataString());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@org.junit.Test
	public void channelCallsReachThePlatform() {
		Test.gotoSDKLogIn();
		Test.gotoSDKAccountCenter();
		Test.loginServer("s", "n");
		Test.chooseServer("s2", "n2");
		Test.switchAccount();
		Test.enterChannelCenter();
		Test.enterChannelHomePage();
		Test.enterChannelBBSUrl();
		Test.gotoSDKPay("s", "r", "n", 6, "7", 8);
		Test.notifyLoginGame("s", "n", "l", "i");
		Test.notifyRoleLevelUp(5);
		Test.notifyRoleCreate("n");
		Test.upgradVersions();
		Test.enterFanKuiCenter("u");
		idle();
		// With platform type 0, pay uses the single-string overload with the first argument, and
		// login uses the single-string overload.
		assertEquals("[[login], [account], [server, s, n], [choose, s2, n2], [switch], [center], [home], [bbs], [pay, s], "
				+ "[log, s], [level, 5], [create, n], [upgrade], [fankui, u]]", calls.toString());
	}

	@org.junit.Test
	public void payAndLoginPickTheOverloadByPlatformType() {
		// Rows are platform type, fifth gotoSDKPay argument and expected record, with the call
		// ("s","r","n",6,fifth,8). For example, 52 with "" uses the int overload with 6, while 52
		// with "7" passes "7" as a string. Type 45 reaches the int overload with 7, and type 38
		// passes "7", 6 and 8.
		Object[][] pay = {{14, "7", "[pay, s, r, n]"}, {6, "7", "[pay, s, r]"}, {12, "7", "[pay]"},
				{27, "7", "[payI, s, r, 6]"}, {52, "", "[payI, s, r, 6]"}, {52, "7", "[pay, s, r, 7]"},
				{38, "7", "[pay, 7, 6, 8]"}, {9, "7", "[pay, s, r, 6, 8]"}, {35, "7", "[pay, 7]"},
				{46, "7", "[pay, s, r, n, 6]"}, {45, "7", "[payI, s, r, 7]"}};
		for (Object[] t : pay) {
			calls.clear();
			p.type = (Integer) t[0];
			Test.gotoSDKPay("s", "r", "n", 6, (String) t[1], 8);
			idle();
			assertEquals("type " + t[0], "[" + t[2] + "]", calls.toString());
		}
		// Type 16 uses the three-string login and type 60 the four-string one.
		Object[][] log = {{16, "[log, s, n, l]"}, {60, "[log, s, n, l, i]"}};
		for (Object[] t : log) {
			calls.clear();
			p.type = (Integer) t[0];
			Test.notifyLoginGame("s", "n", "l", "i");
			idle();
			assertEquals("type " + t[0], "[" + t[1] + "]", calls.toString());
		}
	}
}
