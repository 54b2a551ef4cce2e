/*
 * Carries who asks for a rewarded ad and which ad code, as the object passed to
 * PlatformInterface.showStimulateAd. Fields start null, and each setter stores its value as given,
 * with no checks. Setters return void, so they cannot be chained.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Rewarded ad request.
 */
public class RequestParams {

    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Stored verbatim; a null or empty ad code id is not rejected here.
     */
    private String adCodeId;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }
}
