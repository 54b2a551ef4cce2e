package com.torritor.fx.sdk.core;

import android.content.Context;

import com.torritor.fx.sdk.core.utils.AppUtil;

/**
 * Names of the application meta-data keys holding the game id, game secret and channel; the
 * getters read those keys' values.
 */
public class FxParamsKey {

    private String gameId;
    private String gameSecret;
    private String platformId;

    /**
     * Takes the meta-data key name, not the value: after setGameId("GAME_ID"), getGameId reads the
     * value stored under GAME_ID.
     */
    public FxParamsKey setGameId(String key) {
        this.gameId = key;
        return this;
    }

    public FxParamsKey setGameSecret(String key) {
        this.gameSecret = key;
        return this;
    }

    public FxParamsKey setPlatformId(String key) {
        this.platformId = key;
        return this;
    }

    /**
     * The game id from the meta-data, null when absent.
     */
    public String getGameId(Context context) {
        return AppUtil.getMetaData(context, gameId, null);
    }

    /**
     * null is passed as the fallback when the key is unset or missing from the meta-data.
     */
    public String getGameSecret(Context context) {
        return AppUtil.getMetaData(context, gameSecret, null);
    }

    public String getPlatformId(Context context) {
        return AppUtil.getMetaData(context, platformId, null);
    }
}
