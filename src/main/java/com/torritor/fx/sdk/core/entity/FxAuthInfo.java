/*
 * Holds a login's account data: the authorize code, user id and user name are fixed at
 * construction, while ext info, game id, secret and channel are filled in afterwards.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Account data of a successful platform login, with the game's ids added.
 */
public class FxAuthInfo {

    private final String authorizeCode;
    private final String userId;
    private final String userName;
    private String extInfo;
    private String gameId;
    private String gameSecret;
    private String channel;

    /**
     * No argument is checked, so null values are stored as given.
     */
    public FxAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * Each setter returns this, so the extra data chains: new FxAuthInfo(code, id,
     * name).setGameId(g).setGameSecret(s).setChannel(c).
     */
    public FxAuthInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public FxAuthInfo setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getGameSecret() {
        return gameSecret;
    }

    public FxAuthInfo setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FxAuthInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
