package com.torritor.sy.sdk.core.entity;

/**
 * Outcome of a login or a payment.
 */
public enum ResultCode {
    /**
     * A switch over this must handle NONE as well as the other three.
     */
    SUCCESS, FAILURE, CANCEL, NONE
}
