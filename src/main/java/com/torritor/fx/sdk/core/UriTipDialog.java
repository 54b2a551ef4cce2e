/*
 * Pops a one-button alert showing the host currently returned by FxGlobalUtil; the button has no
 * listener, so it only dismisses.
 */
package com.torritor.fx.sdk.core;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the FX server address in use.
 */
public class UriTipDialog {

    public static void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("发行配置")
                .setMessage("FX_SERVER: " + FxGlobalUtil.instance().getHost())
                .setPositiveButton("确定", null)
                .show();
    }
}
