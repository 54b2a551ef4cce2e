package com.wx.fx.core.interfaces;

/**
 * Marks the game-facing facade whose lifecycle calls the host activity forwards.
 */
public interface LifeCycleInterface {
}
