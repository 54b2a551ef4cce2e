package com.torritor.fx.sdk.core.api;

/**
 * FX server answer: ret 1 means success, content holds the data.
 */
public class Resp<T> {

    /**
     * Only 1 counts as success; check it before reading content.
     */
    private int ret;
    private String msg;
    private T content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
