/*
 * Shows a long toast on the game activity for each recording error code carried in what: three
 * codes use fixed English text and the too-long case uses a string resource. Any other code is
 * ignored.
 */
package com.meldelia.zhaoqin.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;

public class ErrorMsgHandler extends Handler{
	public static final int STARTRECERROR = 4096;
	public static final int ENDRECERROR = 12288;
	public static final int ENDRECTIMEERROR = 16384;
	public static final int RECORDINGERROR = 8192;
	
	
	@Override
	public void handleMessage(Message msg) {
		// The activity is fetched from GameActivity's static accessor on every message, so this
		// handler keeps no reference of its own.
		GameActivity activity = GameActivity.getGameActivity();
		switch (msg.what) {
		case STARTRECERROR:
			Toast.makeText(activity, "now is Recording,please wait till next time", Toast.LENGTH_LONG).show();
			break;
		case ENDRECERROR:
			Toast.makeText(activity, "record ended but no instance of AudioRecorder -_-!", Toast.LENGTH_LONG).show();	
			break;
		case RECORDINGERROR:
			Toast.makeText(activity, "recording but no instance of AudioRecorder -_-!", Toast.LENGTH_LONG).show();
			break;
		case ENDRECTIMEERROR:
			Toast.makeText(activity,activity.getText(R.string.rectoolong).toString(), Toast.LENGTH_LONG).show();
			
		default:
			break;
		}
	}
	
}
