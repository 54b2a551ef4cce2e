/*
 * Mutable holder for a role report: each setter stores its value unchanged and each getter returns
 * it, with no validation, defaults or conversion between the numeric and text fields.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 角色上报信息。reportType 为上报类型（1 选服 2 创角页 3 创角 4 进游戏 5 升级 7 战力 8 总充值）。
 */
public class GameRoleParams {
    /**
     * Any int is accepted, including codes outside the documented set such as 6; 0 is the value
     * before setReportType is called.
     */
    private int reportType;
    private String roleId;
    private String roleName;
    /**
     * Level and VIP level are Strings, so a level of 12 travels as the text "12".
     */
    private String roleLevel;
    private String roleUnionName;
    private String serverId;
    private String serverName;
    private String roleVipLevel;
    /**
     * The two role times are longs with no unit fixed here; both start at 0.
     */
    private long roleCreateTime;
    private long roleUpLevelTime;
    /**
     * Balance is an int, so it holds whole amounts only, unlike total_recharge, which is a double.
     */
    private int roleBalance;
    /**
     * Server creation time is text, unlike the role times, which are longs.
     */
    private String serverCreatedTime;
    private String turnLevel;
    /**
     * battle_power and total_recharge keep snake_case names, and their getters follow them as
     * getBattle_power and getTotal_recharge.
     */
    private String battle_power;
    private double total_recharge;

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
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

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setRoleBalance(int roleBalance) {
        this.roleBalance = roleBalance;
    }

    public int getRoleBalance() {
        return roleBalance;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public String getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getTurnLevel() {
        return turnLevel;
    }

    public String getBattle_power() {
        return battle_power;
    }

    public double getTotal_recharge() {
        return total_recharge;
    }
}
