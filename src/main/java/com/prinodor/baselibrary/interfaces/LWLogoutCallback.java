/*
 * A single callback, logout(), taking no arguments and returning nothing.
 */
package com.prinodor.baselibrary.interfaces;

/**
 * @introduce 注销回调
 */
public interface LWLogoutCallback {
    void logout();
}
