/*
 * Gives every Platform method a default body, so a channel class only overrides the calls it uses.
 * Nearly all methods do nothing. getPlatformType returns -1, onKeyDown returns false, and
 * switchAccount falls back to showLoginScene.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public abstract class AbstractPlatform implements Platform {
	@Override
	public int getPlatformType() {
		// PlatformType codes start at 0, so -1 matches no channel constant and marks a type that
		// was never set.
		return -1;
	}

	@Override
	public void initSDK(Context context) {
	}

	@Override
	public void upgradVersions() {
	}

	@Override
	public void loginGame(String pServerId) {
	}

	@Override
	public void chooseServer(String pServerId, String pRoleId) {
	}

	@Override
	public void loginServer(String pServerId, String pRoleId) {
	}

	@Override
	public void loginGame(String pServerId, String pRoleId, String pRoleName) {
	}
	@Override
	public void loginGame(String pServerId, String pRoleId,
			String pRoleName, String openId) {
	}

	@Override
	public void showLoginScene() {
	}

	@Override
	public void enterChannelAccountCenter() {
	}

	@Override
	public void enterChannelCenter() {
	}
	@Override
	public void enterChannelHomePage() {
	}

	@Override
	public void enterChannelBBSUrl() {
	}

	@Override
	public void showPayScene(int pAmount) {
	}

	@Override
	public void showPayScene() {
	}

	@Override
	public void showPayScene(String pServerId) {
	}
	
	@Override
	public void showPayScene(String pOrderId,int pPayType,int pAmount) {
	}
	

	@Override
	public void showPayScene(String pServerId, String pRoleId) {
	}

	@Override
	public void showPayScene(String pServerId, String pRoleId, int pAmount) {
	}

	@Override
	public void showPayScene(String pServerId, String pRoleId,
			String pRoleName) {
	}
	@Override
	public void showPayScene(String pServerId, String pRoleId,
			int pAmount, int channid) {
	}

	@Override
	public void showPayScene(String pServerId, String pRoleId,
			String pRoleName, int pAmount) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void onRoleLevelUp(int level) {
	}

	@Override
	public void switchAccount() {

		// Switching account reuses the login flow. A subclass that overrides only showLoginScene
		// gets account switching through that same code.
		showLoginScene();
	}

	@Override
	public void onRoleCreate(String rolename) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		// Returning false reports the key as not consumed, so the caller can go on with its own
		// handling of the event.
		return false;
	}

	@Override
	public void enterSdkFanKui(String url) {
	}

}
