/*
 * Launches MainActivity under Robolectric and checks what setup leaves behind: GameManager holds
 * this activity, a YouAiPlatform of type 0 and a MainHandler, the activity has both of its
 * handlers, and the window shows the engine.
 */
package com.meldelia.zhaoqin.youai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.youai.message.MainHandler;
import com.meldelia.zhaoqin.youai.platform.YouAiPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchRegistersTheYouaiChannelAndShowsTheEngine() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertSame(activity, GameManager.getActivity());
		assertTrue(GameManager.getPlatform() instanceof YouAiPlatform);
		assertEquals(0, GameManager.getPlatform().getPlatformType());
		assertTrue(GameManager.getMainHandler() instanceof MainHandler);
		assertNotNull(activity.getHandler());
		assertNotNull(activity.getErrorMsgHandler());
		assertTrue(activity.findViewById(8192) instanceof Cocos2dxGLSurfaceView);
		// The window must keep the screen on, and the orientation must stay portrait.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}
}
