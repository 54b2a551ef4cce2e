/*
 * Mutable holder for one pay request: each setter stores its value unchanged and each getter
 * returns it, with no checks, so unset fields stay null or 0.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 支付信息。gorder 为游戏订单号，money 为金额，rate 为兑换比例。
 */
public class PayParams {
    /**
     * Written by setProductId but read by getProductID; only the getter spells ID in capitals.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String productNumber;
    /**
     * Amount as an int with no unit fixed here; zero and negative values are accepted.
     */
    private int money;
    /**
     * Rate is an int too, so a fractional exchange ratio cannot be held.
     */
    private int rate;
    /**
     * Kept as text, so order numbers with letters or leading zeros pass through intact.
     */
    private String gorder;
    /**
     * Server and role ids use the ID spelling in both setter and getter, unlike productId.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Role level and VIP level are Strings here, while money and rate are ints.
     */
    private String roleLevel;
    private String roleVipLevel;
    /**
     * notifyUrl and accessToken are plain Strings carried with the order; nothing here formats or
     * checks them.
     */
    private String notifyUrl;
    private String accessToken;
    /**
     * Free text passed along unchanged.
     */
    private String extension;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductID() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }

    public void setGorder(String gorder) {
        this.gorder = gorder;
    }

    public String getGorder() {
        return gorder;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
