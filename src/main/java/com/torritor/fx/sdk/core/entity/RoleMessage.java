/*
 * Holds a role's state for a report and is passed with a Report value to
 * PlatformInterface.reportedData. Every setter stores its argument and returns this, so a message
 * can be built in one chained expression such as new RoleMessage().setRoleId(id).setLevel(10).
 * Fields start null, and nothing is checked or defaulted. Numbers stay boxed, so an unset level or
 * battlePower is null rather than 0.
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Role data sent with a role report.
 */
public class RoleMessage {

    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * This is a nullable Integer, so a role that never had its level set reports null, not 0.
     */
    private Integer level;
    private String guild;
    /**
     * BigDecimal keeps the exact decimal value given, scale included, so 1.0 and 1.00 stay
     * distinct under equals.
     */
    private BigDecimal money;
    /**
     * A Long rather than an Integer, so values above 2147483647 fit; it is null when unset.
     */
    private Long battlePower;
    /**
     * Uses the same BigDecimal handling as money, with no rounding or sign check applied.
     */
    private BigDecimal totalRecharge;
    private String accessToken;
    private Integer vipLevel;
    /**
     * The Date object is kept by reference, so later changes to the Date passed in show through
     * here.
     */
    private Date serverCreatedTime;
    private Integer turnLevel;

    public RoleMessage setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Integer getLevel() {
        return level;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public String getGuild() {
        return guild;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }
}
