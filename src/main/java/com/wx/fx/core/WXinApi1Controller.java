/*
 * Supplies the base FX controller with its three settings: the game id, game secret and platform
 * id strings declared below, a host built from BuildConfig.HOST_CONFIG, and a debug config that
 * receives the application context together with BuildConfig's debug host map and build type.
 */
package com.wx.fx.core;

import android.content.Context;

import com.torritor.fx.sdk.core.AbstractFxSdkController;
import com.torritor.fx.sdk.core.FxDebugConfigImpl;
import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;

public class WXinApi1Controller extends AbstractFxSdkController {
    public static final String WX_FX_CHANNEL_ID = "J_CHANNEL_ID";
    public static final String WX_FX_GAME_ID = "XX_GAME_ID";
    public static final String WX_FX_GAME_SECRET = "XX_GAME_SECRET";


    @Override
    protected FxParamsKey getParams() {
        return new FxParamsKey()
                .setGameId(WX_FX_GAME_ID)
                .setGameSecret(WX_FX_GAME_SECRET)
                .setPlatformId(WX_FX_CHANNEL_ID);
    }

    @Override
    protected HostConfig host() {
        // HOST_CONFIG holds a config name, a sort key and FX_SERVER, whose value is the same
        // string as APP_HOST.
        return new HostConfig(BuildConfig.HOST_CONFIG);
    }


    @Override
    protected DebugConfig debugConfig(Context context) {
        return new FxDebugConfigImpl(context,BuildConfig.DEBUG_HOST_CONFIG_MAP,BuildConfig.BUILD_TYPE);
    }

}
