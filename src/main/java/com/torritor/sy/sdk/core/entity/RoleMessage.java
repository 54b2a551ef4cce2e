/*
 * Holds a role's data for the SDK as a fluent bean. Each setter stores its argument and returns
 * this, so new RoleMessage().setAppKey(key).setRoleId(id).setLevel(5) builds a message in one
 * expression. Unlike the fx RoleMessage, it carries appKey instead of userId, and every field has
 * both a getter and a setter. Fields start null, nothing is validated or defaulted, and toString
 * is not overridden, so logging an instance shows only the class name and hash.
 */
package com.torritor.sy.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A role's data reported to the SDK.
 */
public class RoleMessage {

    private String appKey;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private Integer level;
    private String guild;
    /**
     * BigDecimal keeps the exact scale given, so 2.5 and 2.50 are not equal under equals.
     */
    private BigDecimal money;
    /**
     * A Long, so battle power beyond the int range fits; it stays null when unreported.
     */
    private Long battlePower;
    /**
     * Uses the same BigDecimal rules as money, with no rounding or sign check on set.
     */
    private BigDecimal totalRecharge;
    /**
     * Held as plain text and returned unchanged by getAccessToken.
     */
    private String accessToken;
    private Integer vipLevel;
    /**
     * The Date is stored by reference, so mutating the caller's Date afterwards changes what this
     * message reports.
     */
    private Date serverCreatedTime;
    /**
     * This is a nullable Integer, so a caller unboxing it while unset gets a NullPointerException.
     */
    private Integer turnLevel;

    public RoleMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public Integer getLevel() {
        return level;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public String getGuild() {
        return guild;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }
}
