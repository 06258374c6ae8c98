/*
 * Engine stand-in: a plain replacement for the Cocos2d-x activity, which is not rebuilt here.
 * It only puts the engine view (id 8192) into the content, as the game's code expects.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setId(8192);
		glSurfaceView.setFocusable(true);
		frameLayout.addView(glSurfaceView);
		setContentView(frameLayout);
	}
}
