package com.torritor.sy.sdk.core.exception;

/**
 * Thrown by an SDK factory to end a call at once, so no model factory runs after it.
 */
public class SyFunctionException extends RuntimeException {
}
