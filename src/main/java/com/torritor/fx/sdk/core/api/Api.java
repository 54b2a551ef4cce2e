/*
 * Retrofit interface for the FX server: create builds it on a base URL through
 * AppUtil.makeRetrofit, and each method posts form-encoded fields and returns a Call wrapping the
 * server's Resp envelope.
 */
package com.torritor.fx.sdk.core.api;

import com.torritor.fx.sdk.core.utils.AppUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * FX server calls: pay pre-order and role upload.
 */
public interface Api {

    /**
     * Paths such as pay/order are relative, so they resolve against baseUrl, which Retrofit
     * requires to end in '/'.
     */
    static Api create(String baseUrl) {
        return AppUtil.makeRetrofit(baseUrl).create(Api.class);
    }

    /**
     * Creates a server order; the answer carries the notify url, nonce and sign for the platform.
     */
    @FormUrlEncoded
    @POST("pay/order")
    Call<Resp<PayResponse>> pay(@Field("user_id") String userId, @Field("channel") String channel,
                                @Field("game_id") String gameId, @Field("notify_url") String notifyUrl,
                                @Field("product_id") String productId, @Field("total_fee") String totalFee,
                                @Field("role_id") String roleId, @Field("cp_trade_no") String cpTradeNo,
                                @Field("server_id") String serverId, @Field("server_name") String serverName,
                                @Field("role_name") String roleName, @Field("tp") String tp,
                                @FieldMap Map<String, String> ext);

    /**
     * Posts device, user, channel and game ids with a sign; the content comes back as a plain
     * String. The game id goes out as xx_game_id, not game_id as in pay.
     */
    @FormUrlEncoded
    @POST("role/upload")
    Call<Resp<String>> roleUpload(@Field("device_id") String deviceId, @Field("user_id") String userId,
                                  @Field("channel") String channel, @Field("xx_game_id") String gameId,
                                  @Field("sign") String sign);
}
