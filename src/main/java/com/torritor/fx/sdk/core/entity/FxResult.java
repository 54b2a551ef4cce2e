/*
 * Four login outcomes: success, failure, cancel and unknown.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Login result.
 */
public enum FxResult {
    SUCCESS, FAILURE, CANCEL, UNKNOWN
}
