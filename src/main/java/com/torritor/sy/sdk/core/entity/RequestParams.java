/*
 * Builds a rewarded ad request fluently: each setter stores its argument and returns this, as in
 * new RequestParams().setUserId(id).setAdCodeId(code). Fields start null and are stored without
 * checks.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * Who asks for a rewarded ad, and which ad.
 */
public class RequestParams {

    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String adCodeId;

    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RequestParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RequestParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RequestParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RequestParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    /**
     * Stores the id as given, whether null or empty, and returns this so the chain can continue.
     */
    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }

    public String getAdCodeId() {
        return adCodeId;
    }
}
