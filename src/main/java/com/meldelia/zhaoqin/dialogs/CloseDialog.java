/*
 * Builds exit confirmation dialogs as AlertDialog builders, which callers then show. Confirming an
 * exit either releases the game scene through GameActivity.myGameScene.deallocInstance or, when
 * GameManager's platform type is QiTian, shows one of two SDK exit dialogs. On those SDK dialogs,
 * Back posts a CLOSE_APP message to the activity handler. The variants differ in whether they can
 * be cancelled, what the Cancel button does and which SDK dialog they chain to.
 */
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
import com.meldelia.zhaoqin.platform.PlatformType;

/**
 * Factory for the exit confirmation dialogs; platform type QiTian routes exit through an extra
 * dialog instead of ending the scene directly.
 */
public class CloseDialog extends AlertDialog.Builder {

	public CloseDialog(Context context) {
		super(context);
	}

	/**
	 * Cannot be cancelled. Cancel calls the platform's showLoginScene, and Sure on QiTian chains
	 * to createSDKExitDialogAtLogIn.
	 */
	public static CloseDialog createNoDisMissDialog(Context context) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The Back test has no body and the listener returns false, so Back is left to the
				// dialog itself; setCancelable(false) keeps Back from dismissing it.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(context);
		
		builder.setTitle(context.getText(R.string.SureToExitTitle))
		.setMessage(context.getText(R.string.SureToExitMsg))
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(context.getText(R.string.Sure),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				// QiTian shows the login-time SDK exit dialog instead of releasing the game scene
				// straight away.
				if(platform.getPlatformType() == PlatformType.QiTian) {
					// The new dialog is built from the activity returned by
					// GameActivity.getGameActivity(), not from this dialog's context argument.
					CloseDialog exitDialog = CloseDialog.createSDKExitDialogAtLogIn(GameActivity.getGameActivity());
					exitDialog.show();
				} else {
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Cancel asks the platform to show its login scene instead of only closing the
				// dialog.
				GameManager.getPlatform().showLoginScene();
			}
		});
		return builder;
	}
	
	/**
	 * Cancellable variant: there is no setCancelable call, so Back can dismiss it as the builder
	 * default allows. Sure on QiTian chains to createSDKExitDialog rather than the login-time
	 * variant.
	 */
	public static CloseDialog createDisMissDialog(Context context) {

		CloseDialog builder=new CloseDialog(context);
		
		builder.setTitle(context.getText(R.string.SureToExitTitle))
		.setMessage(context.getText(R.string.SureToExitMsg))
		.setPositiveButton(context.getText(R.string.Sure),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				if(platform.getPlatformType() == PlatformType.QiTian) {
					CloseDialog exitDialog = CloseDialog.createSDKExitDialog(GameActivity.getGameActivity());
					exitDialog.show();
				} else {
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
			
			// The empty handler still lets the button close the dialog, as AlertDialog buttons do
			// by default, and nothing else happens.
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return builder;
	}

	/**
	 * Reached on QiTian from createNoDisMissDialog and createExitDialog. It cannot be cancelled,
	 * so it closes through Yes, No or the Back handler below; No releases the scene whatever the
	 * platform type.
	 */
	public static CloseDialog createSDKExitDialogAtLogIn(Context context) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back with no repeat hands off to the activity handler (CLOSE_APP,
				// CLOSEDIALOGWITHKEYEVENT) and is
				// consumed; with no activity or handler, Back falls through unhandled.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					GameActivity activity=GameActivity.getGameActivity();
					MyHandler handler=activity!=null?activity.getHandler():null;
					if(activity!=null&&handler!=null){
						Message msg=new Message();
						msg.what=MyHandler.CLOSE_APP;
						msg.arg1=MyHandler.CLOSEDIALOGWITHKEYEVENT;
						handler.sendMessage(msg);
						return true;
					}
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(context);
		
		builder.setTitle(context.getText(R.string.GoToSDKExitTitle))
		.setMessage(context.getText(R.string.GOTOSDKExitMsg))
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(context.getText(R.string.YES),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				// On QiTian, Yes opens the forum page in a browser and then releases the scene;
				// on other types Yes does nothing.
				if(platform.getPlatformType() == PlatformType.QiTian) {
					// The browser intent goes out through GameManager.getActivity() before the
					// scene is released.
					Intent showBrowserIntent = new Intent();
					showBrowserIntent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse("http://bbs.gameforum.example/forum.php?gid=69");
					showBrowserIntent.setData(content_url);
					GameManager.getActivity().startActivity(showBrowserIntent);
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(context.getText(R.string.NO), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// No skips the browser step but releases the scene regardless of platform type.
				GameActivity.myGameScene.deallocInstance();
			}
		});
		return builder;
	}
	
	/**
	 * Reached on QiTian from createDisMissDialog. It has the same title, message and buttons as
	 * createSDKExitDialogAtLogIn and differs only in the arg1 value sent when Back is pressed.
	 */
	public static CloseDialog createSDKExitDialog(Context context) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					GameActivity activity=GameActivity.getGameActivity();
					MyHandler handler=activity!=null?activity.getHandler():null;
					if(activity!=null&&handler!=null){
						Message msg=new Message();
						msg.what=MyHandler.CLOSE_APP;
						// Same as the login variant except arg1 is CLOSEDIALOGWITHOUTKEYEVENT,
						// which lets the handler tell
						// the two cases apart.
						msg.arg1=MyHandler.CLOSEDIALOGWITHOUTKEYEVENT;
						handler.sendMessage(msg);
						return true;
					}
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(context);
		
		builder.setTitle(context.getText(R.string.GoToSDKExitTitle))
		.setMessage(context.getText(R.string.GOTOSDKExitMsg))
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(context.getText(R.string.YES),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				if(platform.getPlatformType() == PlatformType.QiTian) {
					Intent showBrowserIntent = new Intent();
					showBrowserIntent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse("http://bbs.gameforum.example/forum.php?gid=69");
					showBrowserIntent.setData(content_url);
					GameManager.getActivity().startActivity(showBrowserIntent);
					GameActivity.myGameScene.deallocInstance();
				}
			}
		}).setNegativeButton(context.getText(R.string.NO), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GameActivity.myGameScene.deallocInstance();
			}
		});
		return builder;
	}
	
	/**
	 * The caller supplies the title and message. The single Sure button follows the same
	 * QiTian-or-release split as createNoDisMissDialog. With setCancelable(false) and no other
	 * button, the dialog closes only through Sure.
	 */
	public static CloseDialog createExitDialog(Context context,String title,String content) {

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// As in createNoDisMissDialog, Back is not consumed, and the non-cancellable
				// setting keeps it from closing the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
				}
				return false;
			}
		};

		CloseDialog builder=new CloseDialog(context);
		
		builder.setTitle(title)
		.setMessage(content)
		.setOnKeyListener(keylistener).setCancelable(false)
		.setPositiveButton(context.getText(R.string.Sure),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform=GameManager.getPlatform();
				if(platform.getPlatformType() == PlatformType.QiTian) {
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
