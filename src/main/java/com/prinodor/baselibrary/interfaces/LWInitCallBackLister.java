package com.prinodor.baselibrary.interfaces;

/**
 * @introduce 初始化回调类
 */
public interface LWInitCallBackLister {

    /**
     * @introduce 初始化成功回调
     */
    void onSuccess();

    /**
     * @introduce 初始化失败回调
     * @param info
     */
    void onFailure(String info);
}
