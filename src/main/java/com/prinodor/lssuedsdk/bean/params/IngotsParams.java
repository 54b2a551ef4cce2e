/*
 * Holds one virtual-currency trade as eleven String fields, each read through a getter named after
 * it in snake_case, such as getRole_id; the class declares no setters or constructor.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * FX 虚拟币消费信息。
 */
public class IngotsParams {
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String type;
    /**
     * Counts are Strings, so a value like trade_count reaches callers as text that they must parse
     * themselves.
     */
    private String trade_count;
    private String remain_count;
    private String item_name;
    private String item_count;
    private String trade_desc;
    private String trade_time;

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getType() {
        return type;
    }

    public String getTrade_count() {
        return trade_count;
    }

    public String getRemain_count() {
        return remain_count;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_count() {
        return item_count;
    }

    public String getTrade_desc() {
        return trade_desc;
    }

    public String getTrade_time() {
        return trade_time;
    }
}
