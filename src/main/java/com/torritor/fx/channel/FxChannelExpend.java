/*
 * Supplies one shared PlatformInterface, a WxSyPlatform built when the private enum is first
 * initialized, which the JVM does once and thread-safely.
 */
package com.torritor.fx.channel;

import com.torritor.fx.platform.wx.WxSyPlatform;
import com.torritor.fx.sdk.core.plugin.PlatformInterface;

public final class FxChannelExpend {
    public static PlatformInterface getInstance() {
        return SingleEnum.Single.instance;
    }

    private enum SingleEnum {
        Single;
        private final PlatformInterface instance;

        SingleEnum() {
            instance = new WxSyPlatform();
        }
    }
}
