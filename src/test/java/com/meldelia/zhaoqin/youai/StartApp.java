package com.meldelia.zhaoqin.youai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meldelia.zhaoqin.platform.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app as Android does (application, then the launcher activity through
 * create, start and resume) under Robolectric, and prints what it shows. Run by the README's
 * start command only; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Unlike setup(), this chain skips postCreate.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
		// Runs the tasks posted to the main looper during launch before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		View engine = activity.findViewById(8192);
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("app name:    " + activity.getText(R.string.app_name));
		System.out.println("engine view: " + engine.getClass().getName() + " id " + engine.getId()
				+ (engine.isShown() ? " shown" : " hidden"));
		System.out.println("platform:    " + GameManager.getPlatform().getClass().getSimpleName()
				+ " type " + GameManager.getPlatform().getPlatformType());
	}
}
