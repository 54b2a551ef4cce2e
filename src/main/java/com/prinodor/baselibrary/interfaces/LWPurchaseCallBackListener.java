package com.prinodor.baselibrary.interfaces;

/**
 * @introduce 支付接口回调
 */
public interface LWPurchaseCallBackListener {
    /**
     * Values 151 to 153 do not overlap the 112 to 114 pay codes of LWCallBackListener.
     */
    int PAY_SUCCEED = 151;
    int PAY_FAILURE = 152;
    int PAY_CANCEL = 153;

    /**
     * @introduce 成功回调
     */
    void onSuccess();

    /**
     * @introduce 失败回调
     * @param code
     * @param info
     */
    void onFailure(int code,String info);
}
