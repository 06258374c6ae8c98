package com.meldelia.zhaoqin.youai.platform;

import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.platform.PlatformType;

/**
 * 有爱平台; every hook other than the type keeps AbstractPlatform's behaviour.
 */
public class YouAiPlatform extends AbstractPlatform {

	@Override
	public int getPlatformType() {
		// This type alone sets this channel apart from the default.
		return PlatformType.Youai;
	}
}
