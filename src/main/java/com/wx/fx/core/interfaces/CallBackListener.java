/*
 * Ends a call either with typed data or with a numeric code and a message.
 */
package com.wx.fx.core.interfaces;

/**
 * 接口回调类
 */
public interface CallBackListener<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
