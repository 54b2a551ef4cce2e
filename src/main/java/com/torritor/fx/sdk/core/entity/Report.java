/*
 * Enumerates the seven role report types that PlatformInterface.reportedData receives together
 * with a RoleMessage.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Role report types.
 */
public enum Report {
    SELECT_SERVER_PAGE, CREATE_ROLE_PAGE, CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL, UPGRADE_POWER, TOTAL_RECHARGE
}
