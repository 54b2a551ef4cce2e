/*
 * Two screen orientations, landscape and portrait, and no other value.
 */
package com.prinodor.lssuedsdk.bean.info;

/**
 * 游戏横竖屏
 */
public enum Orientation {
    LANDSCAPE, PORTRAIT
}
