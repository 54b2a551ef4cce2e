/*
 * Gson-mapped content of the pay order answer; @SerializedName maps the snake_case JSON keys
 * notify_url and nonce_str onto camel-case fields.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the pay pre-order answer.
 */
public class PayResponse {

    @SerializedName("notify_url")
    private String notifyUrl;

    @SerializedName("nonce_str")
    private String nonceStr;

    @SerializedName("sign")
    private String sign;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }
}
