/*
 * Builds a channel string from the channel HumeSDK reads for the app context. interceptChannelGet
 * turns this on only when the YW_USE_TT_CHANNEL metadata is "true", and channel() returns the
 * string getTTChannel builds.
 */
package com.torritor.sy.yw.sdk.plugin.tt.channel.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.torritor.auto.service.SingleInstance;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMsgFactory;

@SingleInstance(implPackageName = "com.torritor.sy.sdk.core.listener", implSimpleName = "ChannelIntercept", name = "ChannelMessage", packageName = "com.torritor.sy.channel")
public class TTChannelId extends ChannelMsgFactory implements ChannelIntercept {

    public static final String TAG = "sy-tt-sdk";

    public static final String TT_CHANNEL = "YW_USE_TT_CHANNEL";

    @Override
    public boolean interceptChannelGet() {
        // A missing metadata entry falls back to "false", so only an exact "true" value turns
        // interception on.
        String value = utilFactory.activity().getMetaData(TT_CHANNEL,"false");
        return "true".equals(value);

    }

    @Override
    public String channel() {
        return getTTChannel(getContext()) ;
    }

    private String getTTChannel(Context context) {
        // The literal text "null" is returned when the channel is empty, has no "_", or does not
        // split into exactly two parts.
        String source = "null";
        //头条获取渠道号
        String ttChannel = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(ttChannel)&& ttChannel.contains("_") ) {
            String[] arr = ttChannel.split("_");
            // For example, "tt01_abc" gives "tt01#abc" and "xy_abc" gives "abc#null#xy". "tt_"
            // splits to one element, because split drops trailing empty strings, so it stays
            // "null".
            if (2 == arr.length) {
                if (!TextUtils.isEmpty(arr[0])&& arr[0].contains("tt")) {
                    source = arr[0] + "#" + arr[1];
                } else {
                    source = arr[1] + "#" + "null" + "#" + arr[0];
                }
            }
        }
        Log.d(TAG, "getTTChannel: 从头条获取：" + source);

        return source ;
    }
}
