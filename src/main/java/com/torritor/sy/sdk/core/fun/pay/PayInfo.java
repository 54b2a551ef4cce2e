/*
 * Holds one order as plain mutable fields with void setters, so unlike SdkInfo the calls cannot be
 * chained. Every field starts null until set, including the boxed rate.
 */
package com.torritor.sy.sdk.core.fun.pay;

import java.math.BigDecimal;

/**
 * An order handed to the channel's billing: extra carries the order signature.
 */
public class PayInfo {

    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productId;
    private String productName;
    private String notifyUrl;
    /**
     * rate is a boxed Integer, so null means not set. Unboxing a null rate into an int throws
     * NullPointerException.
     */
    private Integer rate;
    /**
     * BigDecimal keeps a decimal amount such as 0.10 exactly, where a double would round it in
     * binary.
     */
    private BigDecimal amount;
    private String extra;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getRate() {
        return rate;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
