package com.prinodor.baselibrary.interfaces;

/**
 * @introduce  接口回调类
 */
public interface LWCallBackListener<T> {
    /**
     * @introduce 初始化—消息类型
     */
    int INIT_FAILURE = 99;

    /**
     *@introduce  登录—消息类型
     */
    int LOGIN = 100;
    /**
     * Login results follow LOGIN in order 101 to 103; later groups keep this base, success,
     * failure, cancel pattern.
     */
    int LOGIN_SUCCESS = 101;
    int LOGIN_FAILURE = 102;
    int LOGIN_CANCEL= 103;

    /**
     * @introduce 切换账号—消息类型
     */
    int SWITCH_ACCOUNT = 104;
    /**
     * Codes 99 to 114 form one range, so each new value must not reuse an existing number.
     */
    int SWITCH_ACCOUNT_SUCCESS = 105;
    int SWITCH_ACCOUNT_FAILURE = 106;
    int SWITCH_ACCOUNT_CANCEL = 107;

    /**
     * @introduce 注销—消息类型
     */
    int LOGOUT = 108;
    int LOGOUT_SUCCESS = 109;
    int LOGOUT_FAILURE = 110;
    int LOGOUT_CANCEL = 111;

    /**
     * @introduce  支付回调—消息类型
     */
    int PAY_SUCCESS = 112;
    /**
     * Separate from LWPurchaseCallBackListener, whose pay codes are 151 to 153.
     */
    int PAY_FAILURE = 113;
    int PAY_CANCEL = 114;

    /**
     * @introduce 成功回调
     * @param data
     */
    void onSuccess(T data);
    /**
     * @introduce 失败回调
     * @param code
     * @param info
     */
    void onFailure(int code, String info);

}
