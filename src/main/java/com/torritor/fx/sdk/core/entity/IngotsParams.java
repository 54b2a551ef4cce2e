/*
 * Collects one virtual-currency trade through eleven setters, one per String field; the class
 * declares no getters or constructor, and each setter just stores its argument.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Virtual currency consumption event.
 */
public class IngotsParams {

    /**
     * Field names are camel case, such as roleId and tradeCount, where the lssuedsdk IngotsParams
     * uses role_id and trade_count.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String type;
    /**
     * Counts and the trade time are Strings, so numbers go in as text with no parsing or range
     * check.
     */
    private String tradeCount;
    private String remainCount;
    private String itemName;
    private String itemCount;
    private String tradeDesc;
    private String tradeTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
