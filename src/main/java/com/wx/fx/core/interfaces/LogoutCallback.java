/*
 * Declares one no-argument call telling that the player has logged out.
 */
package com.wx.fx.core.interfaces;

/**
 * 注销回调
 */
public interface LogoutCallback {
    void logout();
}
