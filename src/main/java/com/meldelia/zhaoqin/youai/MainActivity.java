/*
 * Binds the YouAi channel to the game. Both fields are built along with the activity on the main
 * thread, so the Handler's no-argument constructor ties it to the main looper. onCreate then
 * registers both with GameManager once GameActivity's setup is done.
 */
package com.meldelia.zhaoqin.youai;

import android.os.Bundle;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.Platform;
import com.meldelia.zhaoqin.youai.message.MainHandler;
import com.meldelia.zhaoqin.youai.platform.YouAiPlatform;

public class MainActivity extends GameActivity {

	// 有爱sdk
	private Platform platform = new YouAiPlatform();
	//消息处理
	private MainHandler mainHandler = new MainHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GameManager.setPlatform(platform);
		GameManager.setMainHandler(mainHandler);
		
	}

}
