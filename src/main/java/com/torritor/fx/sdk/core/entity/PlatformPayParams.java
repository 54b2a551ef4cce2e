/*
 * Holds the order a platform plug-in receives in PlatformInterface.pay, as a mutable bean with
 * server, role, fee, product, notify address, nonceStr and sign fields. All fields start null, and
 * every setter stores its argument as given. Nothing here builds, formats or verifies nonceStr or
 * sign, so whoever fills the object owns their values and their consistency with the other fields.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Signed order handed to the platform's pay.
 */
public class PlatformPayParams {

    private String cpTradeNo;
    private String serverId;
    private String serverName;
    private String appRoleId;
    private String appRoleLevel;
    private String appRoleVipLevel;
    private String appRoleName;
    /**
     * This is a nullable Integer, so unboxing it while unset throws NullPointerException. No sign
     * or range check stops a zero or negative amount.
     */
    private Integer totalFee;
    /**
     * Follows the same nullable Integer rules as totalFee, and this class does not relate the two
     * values in any way.
     */
    private Integer exchangeRate;
    private String body;
    private String productId;
    private String product;
    private String productNumber;
    private String notifyUrl;
    private String tp;
    private String nonceStr;
    /**
     * Plain text held verbatim. Changing other fields after setSign does not touch it.
     */
    private String sign;

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public void setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
    }

    public void setAppRoleVipLevel(String appRoleVipLevel) {
        this.appRoleVipLevel = appRoleVipLevel;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public void setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
