/*
 * Builds a one-button dialog from the global SyUtil proxy and shows it at once. The button only
 * closes the dialog.
 */
package com.torritor.sy.sdk.core.fun;

import android.app.AlertDialog;
import android.content.Context;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.listener.SyUtil;

/**
 * Shows the SDK settings in use: app key and channel.
 */
public class UriTipDialog {

    public static void show(Context context) {
        SyUtil util = SyGlobalUtils.syUtil();
        // A channel plug-in that claims the channel wins. Otherwise the J_CHANNEL_ID meta-data is
        // read, and when that is missing the concatenation below shows the text null.
        String channel = util.interceptChannelGet() ? util.channel() : util.getMetaData("J_CHANNEL_ID", null);
        new AlertDialog.Builder(context)
                .setTitle("SDK 配置")
                .setMessage("appKey: " + util.appKey() + "\n渠道: " + channel)
                .setPositiveButton("确定", null)
                .show();
    }
}
