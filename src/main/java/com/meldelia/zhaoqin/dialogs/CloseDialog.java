package com.meldelia.zhaoqin.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.Platform;

/**
 * Factory for the exit confirmation dialogs; platform type 47 routes exit through an extra dialog
 * instead of ending the scene directly.
 */
public class CloseDialog extends AlertDialog.Builder {

	public CloseDialog(Context arg0) {
		super(arg0);
	}

	/**
	 * Not cancelable, so the dialog closes only through its buttons; the key listener returns
	 * false and never consumes Back.
	 */
	public static CloseDialog createNoDisMissDialog(Context arg0) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(arg0);
		
		builder.setTitle(arg0.getText(R.string.SureToExitTitle))
		.setMessage(arg0.getText(R.string.SureToExitMsg))
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(arg0.getText(R.string.Sure),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				// Type 47 shows the login-time SDK exit dialog instead of releasing the game scene
				// straight away.
				if(platform.getPlatformType() == 47) {
					CloseDialog exitDialog = CloseDialog.createSDKExitDialogAtLogIn(GameActivity.getGameActivity());
					exitDialog.show();
				} else {
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(arg0.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Cancelling from this dialog goes back to the login scene rather than just
				// closing.
				GameManager.getPlatform().showLoginScene();
			}
		});
		return builder;
	}
	
	/**
	 * Cancelable variant: Back or an outside touch just dismisses it, and the negative button does
	 * nothing.
	 */
	public static CloseDialog createDisMissDialog(Context arg0) {

		CloseDialog builder=new CloseDialog(arg0);
		
		builder.setTitle(arg0.getText(R.string.SureToExitTitle))
		.setMessage(arg0.getText(R.string.SureToExitMsg))
		.setPositiveButton(arg0.getText(R.string.Sure),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				if(platform.getPlatformType() == 47) {
					// Same branch as the login version, but this opens the in-game SDK exit
					// dialog.
					CloseDialog exitDialog = CloseDialog.createSDKExitDialog(GameActivity.getGameActivity());
					exitDialog.show();
				} else {
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(arg0.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return builder;
	}

	public static CloseDialog createSDKExitDialogAtLogIn(Context arg0) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back with no repeat hands off to the activity handler (what 3, arg1 2) and is
				// consumed; with no activity or handler, Back falls through unhandled.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					GameActivity activity=GameActivity.getGameActivity();
					MyHandler hander=activity!=null?activity.getHandler():null;
					if(activity!=null&&hander!=null){
						Message msg=new Message();
						msg.what=3;
						msg.arg1=2;
						hander.sendMessage(msg);
						return true;
					}
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(arg0);
		
		builder.setTitle(arg0.getText(R.string.GoToSDKExitTitle))
		.setMessage(arg0.getText(R.string.GOTOSDKExitMsg))
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(arg0.getText(R.string.YES),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				// On type 47, Yes opens the forum page in a browser and then releases the scene;
				// on other types Yes does nothing.
				if(platform.getPlatformType() == 47) {
					Intent showBrowserIntent = new Intent();
					showBrowserIntent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse("http://bbs.gameforum.example/forum.php?gid=69");
					showBrowserIntent.setData(content_url);
					GameManager.getActivity().startActivity(showBrowserIntent);
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(arg0.getText(R.string.NO), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// No still exits: it releases the scene without opening the browser.
				GameActivity.myGameScene.deallocInstance();
			}
		});
		return builder;
	}
	
	public static CloseDialog createSDKExitDialog(Context arg0) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					GameActivity activity=GameActivity.getGameActivity();
					MyHandler hander=activity!=null?activity.getHandler():null;
					if(activity!=null&&hander!=null){
						Message msg=new Message();
						msg.what=3;
						// Same as the login variant except arg1 is 1, which lets the handler tell
						// the two cases apart.
						msg.arg1=1;
						hander.sendMessage(msg);
						return true;
					}
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(arg0);
		
		builder.setTitle(arg0.getText(R.string.GoToSDKExitTitle))
		.setMessage(arg0.getText(R.string.GOTOSDKExitMsg))
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(arg0.getText(R.string.YES),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				if(platform.getPlatformType() == 47) {
					Intent showBrowserIntent = new Intent();
					showBrowserIntent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse("http://bbs.gameforum.example/forum.php?gid=69");
					showBrowserIntent.setData(content_url);
					GameManager.getActivity().startActivity(showBrowserIntent);
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(arg0.getText(R.string.NO), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GameActivity.myGameScene.deallocInstance();
			}
		});
		return builder;
	}
	
	/**
	 * Uses the caller's title and text, and has only a positive button, so with
	 * setCancelable(false) the only way out is the exit path.
	 */
	public static CloseDialog createExitDialog(Context arg0,String title,String content) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(arg0);
		
		builder.setTitle(title)
		.setMessage(content)
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(arg0.getText(R.string.Sure),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				if(platform.getPlatformType() == 47) {
					CloseDialog exitDialog = CloseDialog.createSDKExitDialogAtLogIn(GameActivity.getGameActivity());
					exitDialog.show();
				} else {
					GameActivity.myGameScene.deallocInstance();
				}
			}
		});
		return builder;

		
	}

}
