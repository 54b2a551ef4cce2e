package com.torritor.sy.sdk.core.entity;

/**
 * The moments of a role the SDK is told about.
 */
public enum Report {
    /**
     * Same constants in the same order as the fx Report, but a separate type.
     */
    SELECT_SERVER_PAGE, CREATE_ROLE_PAGE, CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL, UPGRADE_POWER, TOTAL_RECHARGE
}
