/*
 * Carries a game's pay request as a mutable bean: product, amount, role, server, notify address,
 * extension text and the game's own trade number. Every field starts null, and each setter stores
 * its argument as given, with no checks, trimming or defaults, so any rule about required fields
 * has to live in whoever reads the object. Setters return void, so values are set one statement at
 * a time rather than chained.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * The game's pay request.
 */
public class PayParams {

    private String productID;
    private String productName;
    private String productDesc;
    /**
     * Held as text, so any numeric meaning has to be parsed by the reader.
     */
    private String productNumber;
    private String accessToken;
    /**
     * This is a boxed Integer, so it stays null until set. Reading it into an int, whether for
     * arithmetic or for a primitive parameter, throws NullPointerException while it is unset. No
     * unit or range is enforced here.
     */
    private Integer money;
    /**
     * This is also a nullable Integer with no range check, so zero or negative values are stored
     * exactly as given.
     */
    private Integer rate;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String roleVipLevel;
    private String serverID;
    private String serverName;
    /**
     * Stored as plain text, with no URL parsing or validation on set.
     */
    private String notifyUrl;
    private String extension;
    /**
     * Stored verbatim. Nothing here generates the number or checks that it is unique, so a
     * duplicate trade number passes through unchanged.
     */
    private String cpTradeNo;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }
}
