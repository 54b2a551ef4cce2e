/*
 * Four pay outcomes: success, failure, cancel and NONE.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Pay result.
 */
public enum FxPayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
