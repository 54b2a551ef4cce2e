package com.torritor.auto.service;

/**
 * Reports a proxy call that found no implementation.
 */
public class AutoException extends RuntimeException {

    /**
     * Unchecked, so proxy handlers can pass it on without declaring it.
     */
    public AutoException(String message) {
        super(message);
    }
}
