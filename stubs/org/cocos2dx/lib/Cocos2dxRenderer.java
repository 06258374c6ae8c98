/*
 * Engine stand-in: the native renderer is not rebuilt; this keeps the keys that Java hands to it
 * so that a run can read them back.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxRenderer {

	public final List<Integer> keysDown = new ArrayList<Integer>();

	/**
	 * This stub only records the code; the Cocos2d-x renderer passes it to native code.
	 */
	public void handleKeyDown(int keyCode) {
		keysDown.add(keyCode);
	}
}
